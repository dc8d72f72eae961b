package com.huawei.android.klt.video.publish.from;

import com.huawei.android.klt.video.http.dto.AbstractDto;

/**
 * Text sent for moderation before a video or picture is published.
 */
public class ContentModerationDto extends AbstractDto {
    public static final long serialVersionUID = 7310659204573102733L;

    public String content;
}
