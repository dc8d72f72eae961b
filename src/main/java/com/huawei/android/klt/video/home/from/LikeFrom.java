package com.huawei.android.klt.video.home.from;

import com.huawei.android.klt.video.http.dto.AbstractDto;

/**
 * The like form: 1 likes and 0 takes the like back; field names are the server's keys.
 */
public class LikeFrom extends AbstractDto {
    public static final long serialVersionUID = -4207651953340113580L;

    public int like_flag;
    public String resource_id;
    public String resource_type;
    public String module_id;
    public String owner_id;
}
