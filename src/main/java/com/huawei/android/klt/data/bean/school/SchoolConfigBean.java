package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * The school's configuration: the introduction video shown on the management screen.
 */
public class SchoolConfigBean extends BaseBean {
    public static final long serialVersionUID = -8227041353520127013L;

    public String videoUrl;
    public String videoName;
}
