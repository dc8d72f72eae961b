package com.huawei.android.klt.me.form;

import java.io.Serializable;

/**
 * Body of addOrUpdateVisitor: the signed-in user (visitorId) visited userId's space in a school.
 */
public class UpdateVisitorForm implements Serializable {
    public static final long serialVersionUID = 1L;

    public String tenantId;
    public String userId;
    public String visitorId;

    public UpdateVisitorForm(String tenantId, String userId, String visitorId) {
        this.tenantId = tenantId;
        this.userId = userId;
        this.visitorId = visitorId;
    }
}
