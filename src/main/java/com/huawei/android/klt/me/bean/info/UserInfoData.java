package com.huawei.android.klt.me.bean.info;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A user's profile as the personal centre shows it: the account data, the school membership
 * (department and position) and the personal space (counts, VIP, privacy settings).
 */
public class UserInfoData extends BaseBean {
    public static final long serialVersionUID = 7766913720871834402L;

    public UserResBean userRes;
    public MemberDetailBean memberDetail;
    public PersonSpaceBean personSpaceVo;
}
