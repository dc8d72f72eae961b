/*
 * Holds the wish data read by SignInforDto and TaskInfoDto: avatar links, a participation total, a
 * type and the on/off flag.
 */
package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class WishDetailsDto extends BaseBean {
    public static final long serialVersionUID = 2043207529237568422L;

    public List<String> avatarUrls = new ArrayList<>();

    public int totalClockNumber;

    public String type;

    public boolean wished;
}
