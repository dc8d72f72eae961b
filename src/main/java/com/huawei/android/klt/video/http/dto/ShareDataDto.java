/*
 * Serializable record of a shared resource: owner, tenant, resource id and type, plus creator and
 * modifier names and times, all kept as strings.
 */
package com.huawei.android.klt.video.http.dto;

public class ShareDataDto extends AbstractDto {
    public static final long serialVersionUID = 2914557633509242520L;

    public String created_by;
    public String created_time;
    public String modified_by;
    public String modified_time;
    public String owner_id;
    public String resource_id;
    public String resource_type;
    public String tenant_id;
}
