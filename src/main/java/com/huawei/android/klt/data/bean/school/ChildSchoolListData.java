package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.login.bean.SchoolListData;

/**
 * One page of the child schools of a school, as the server lists them under the parent school.
 */
public class ChildSchoolListData extends SchoolListData {
    public static final long serialVersionUID = -1923741550284611937L;
}
