/*
 * Carries the fields sent when publishing an illustrated article, from title and content to cover,
 * author and visibility.
 */
package com.huawei.android.klt.video.publish.from;

import com.huawei.android.klt.video.http.dto.AbstractDto;

public class ArticleImageFrom extends AbstractDto {

    /**
     * 发布图文文章
     */

    public static final long serialVersionUID = 8883722773290108699L;

    public String title;
    public String summary;
    public String content;
    public String coverUrl;
    public String authorId;
    /**
     * Unless the caller overrides them, source and visibleRange are sent as the string "0" and
     * terminalType as 0.
     */
    public String source = "0";
    public String issuePlace;
    public int terminalType = 0;
    public String visibleRange = "0";
    public String id;
    public int status;
}
