/*
 * Snapshot of playback state sent to the notification service; status fields use 1 for playing or
 * enabled, and the time fields hold preformatted text.
 */
package com.huawei.android.klt.widget.notification;

import com.huawei.android.klt.core.data.BaseBean;

public class VideoInfo extends BaseBean {
    public static final long serialVersionUID = -1335834753737280375L;
    public int btnFastForwardStatus;
    public int btnFastRewindStatus;
    public String cover;
    public int playbackStatus;
    public String playbackTime;
    public String title;
    public String totalTime;
}
