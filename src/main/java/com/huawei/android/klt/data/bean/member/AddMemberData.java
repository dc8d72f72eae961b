package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Answer to adding a member: the member's record.
 */
public class AddMemberData extends BaseResultBean {
    public static final long serialVersionUID = -3920548162731008615L;

    public MemberBean data;
}
