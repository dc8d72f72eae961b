package com.huawei.android.klt.video.home.widget.dialog.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a video's viewers with the total number of views.
 */
public class VideoCountDataBean implements Serializable {
    private static final long serialVersionUID = 2476101386934398170L;

    public List<VideoCountList> data = new ArrayList<>();
    public long totalCount;

    public List<VideoCountList> getData() {
        return data;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
