/*
 * Serializable query holding tags, a limit, a page number and a sorting string for topic details.
 */
package com.huawei.android.klt.video.http.dto;

import java.util.ArrayList;

public class TopicDetailsDto extends AbstractDto {
    public static final long serialVersionUID = -5062427794902458408L;

    public ArrayList<String> tags;
    public int limit;
    public int page;
    public String sorting;
}
