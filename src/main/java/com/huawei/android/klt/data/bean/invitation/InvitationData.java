/*
 * Reply that carries one invitation join request, an InvitationBean, in data.
 */
package com.huawei.android.klt.data.bean.invitation;

import com.huawei.android.klt.core.data.BaseResultBean;

public class InvitationData extends BaseResultBean {
    public static final long serialVersionUID = 2957313408827216630L;

    public InvitationBean data;
}
