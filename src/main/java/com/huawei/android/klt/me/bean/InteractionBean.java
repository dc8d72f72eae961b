/*
 * Flat record of one interaction. It holds author, target-user and replied-resource fields,
 * points, a type code, and an optional nested interaction of the same class in interactionVo.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class InteractionBean extends BaseBean {
    public static final long serialVersionUID = 199499423002351763L;
    public String content;
    public String createdBy;
    public String createdByImageUrl;
    public String createdByName;
    public String createdByUrl;
    public String createdTime;
    public String id;
    public String imageUrl;
    public String interactionContent;
    /**
     * Uses the same class, so one record can carry a second, nested interaction with all the same
     * fields. The nesting can repeat to any depth.
     */
    public InteractionBean interactionVo;
    public boolean isValid;
    public String jumpingParams;
    public String modifiedBy;
    public String modifiedTime;
    public int points;
    public String replyResourceContent;
    public String replyResourceId;
    public String replyResourceImg;
    public String replyResourceType;
    public String replyResourceUserId;
    public String replyToReplyContent;
    public String replyToReplyId;
    public String replyToUserId;
    public String replyToUserName;
    public String replyToUserUrl;
    public String resourceId;
    public String resourceType;
    public String tenantId;
    public String title;
    public int type;
    public String userId;
    public String userName;
    public String userUrl;
    public int vip;
}
