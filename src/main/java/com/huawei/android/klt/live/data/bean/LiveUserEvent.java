/*
 * User enter or leave event carrying profile fields, nullable Boolean online-remind and lecturer
 * flags, and time and status strings. Identity is the id alone, as with the online user record.
 */
package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.Objects;

/**
 * 用户事件
 */
public class LiveUserEvent extends BaseBean {
    /** userId */
    public String id;

    /** 本名 */
    public String realName;

    /** 别名 */
    public String nickName;

    /** 头像 */
    public String avatarUrl;

    public String gender;

    /** 是否在线提醒 */
    public Boolean onlineRemind;

    /** 是否为讲师 */
    public Boolean lecturer;

    public String enterTime;

    public String leaveTime;

    public String liveStatus;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so subclass instances are never equal.
        if (o == null || LiveUserEvent.class != o.getClass()) {
            return false;
        }
        LiveUserEvent user = (LiveUserEvent) o;
        return Objects.equals(id, user.id);
    }

    @Override
    public int hashCode() {
        // Hashes id only, matching equals, so events for the same user fall into one set or map
        // slot.
        return Objects.hash(id);
    }
}
