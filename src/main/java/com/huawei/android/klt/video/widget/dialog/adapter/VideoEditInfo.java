package com.huawei.android.klt.video.widget.dialog.adapter;

import java.io.Serializable;

/**
 * One frame picture taken from a video, offered as a cover; isCurrent marks the chosen one.
 */
public class VideoEditInfo implements Serializable {
    private static final long serialVersionUID = 5119713658271474303L;

    public String path;
    /** Where in the video the frame is, in milliseconds. */
    public long time;
    public boolean isCurrent;
}
