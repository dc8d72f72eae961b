/*
 * Defines the three live-type string constants and holds one of them, defaulting to LIVE.
 */
package com.huawei.android.klt.live.player.util;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveTypeModel {
    /**
     * 直播类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LiveType.LIVE, LiveType.PLAYBACK, LiveType.OPEN_LIVE})
    public @interface LiveType {
        String LIVE = "live";
        String PLAYBACK = "playback";
        String OPEN_LIVE = "openLive";
    }

    protected String liveType = LiveType.LIVE;

    /**
     * get liveType
     *
     * @return liveType
     */
    public @LiveType String getLiveType() {
        return liveType;
    }

    public @LiveType String getPlayType() {
        return liveType;
    }

    public @LiveType String getType() {
        return liveType;
    }

    /**
     * set liveType
     *
     * @param liveType liveType
     */
    public void setLiveType(@LiveType String liveType) {
        // Stores the value unchecked, so strings outside LiveType are kept as given.
        this.liveType = liveType;
    }
}
