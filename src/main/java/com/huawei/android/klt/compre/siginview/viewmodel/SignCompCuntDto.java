package com.huawei.android.klt.compre.siginview.viewmodel;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's clock-ins of today: how many there are and the avatars of the first members.
 */
public class SignCompCuntDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public int totalClockNumber;

    public List<String> avatarUrls = new ArrayList<>();
}
