/*
 * Describes one participant in a link-in session, starting with sound and video on and screen
 * sharing off. isMaster matches the role text "host" in any letter case, and isOwner compares this
 * participant's id with the current visitor id from LiveHelper.
 */
package com.huawei.android.klt.live.data.bean;

import live.common.LiveHelper;

import com.huawei.android.klt.core.data.BaseBean;

public class LinkInUser extends BaseBean {
    public String audienceId;
    public String audienceName;
    public String audinceAvatar;
    public String audienceWltId;
    public String linkedInAddress;
    public String userType;
    public boolean soundOn = true;
    public boolean videoOn = true;
    public boolean shareScreenOn = false;

    public boolean isMaster() {
        return "host".equalsIgnoreCase(userType);
    }

    public boolean isOwner() {
        // The visitor id is turned into text before comparing, so a null audienceId always gives
        // false.
        return String.valueOf(LiveHelper.getInstance().getVisitorId()).equals(audienceId);
    }

    @Override
    public String toString() {
        // Text form lists every field except shareScreenOn.
        return "LinkInUser{" + "audienceId='" + audienceId + '\'' + ", audienceName='" + audienceName + '\''
                + ", audinceAvatar='" + audinceAvatar + '\'' + ", audienceWltId='" + audienceWltId + '\''
                + ", linkedInAddress='" + linkedInAddress + '\'' + ", userType='" + userType + '\'' + ", soundOn="
                + soundOn + ", videoOn=" + videoOn + '}';
    }
}
