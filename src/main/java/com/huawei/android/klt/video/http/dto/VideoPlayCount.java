/*
 * Serializable holder of owner, module, school, resource id and resource type, each kept as a
 * string.
 */
package com.huawei.android.klt.video.http.dto;

public class VideoPlayCount extends AbstractDto {
    public static final long serialVersionUID = 2224896406153759965L;
    public String owner_id;
    public String module_id;
    public String school_id;
    public String resource_type;
    public String resource_id;
}
