package com.huawei.android.klt.widget.web.jsbridge.course;

/**
 * One track of a course's audio playlist, as the web page sends it (Gson reads the field names).
 * time and duration are in seconds; status is 1 while playing and 0 while paused.
 */
public class CourseAudioBean {
    public String audioId;
    public String audioUrl;
    public String cardImageUrl;
    public String displayName;
    public int duration;
    public float rate = 1f;
    public boolean selected;
    public int status;
    public int time;
    public String url;
    public int index;
    public String uuid;
    public String resourceApplyId;
    public String blockType;
    public String blockId;
}
