/*
 * Plain serializable record of one attachment: its size, name, resource id, service type, uid and
 * URL, with no logic.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 附件表
 *
 */
public class AttachmentInfoDto extends BaseBean {
    public static final long serialVersionUID = 2458204670045078545L;
    public String docSize;
    public String name;
    public String resourceId;
    public String servType;
    public String uid;
    public String url;
}
