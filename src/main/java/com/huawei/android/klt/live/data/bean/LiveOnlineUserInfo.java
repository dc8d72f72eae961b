/*
 * Online viewer record whose identity is its id alone: equals and hashCode read only id, so two
 * entries with the same id but different names count as one in sets, which the viewer adapter uses
 * to drop duplicates. compareTo orders by the lecturer flag only.
 */
package com.huawei.android.klt.live.data.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.Objects;

/**
 * 在线用户
 */
public class LiveOnlineUserInfo extends BaseBean implements Comparable<LiveOnlineUserInfo> {
    public String id;

    /**
     * 本名
     */
    public String realName;

    /**
     * 别名
     */
    public String nickName;

    /**
     * 头像
     */
    public String avatarUrl;

    public String gender;

    public int vip;

    public boolean anonymous;

    /** 是否为讲师 */
    public boolean lecturer;

    /** 是否为当前用户 */
    public boolean myself;

    public LiveOnlineUserInfo(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so an instance of a subclass never equals this one.
        if (o == null || LiveOnlineUserInfo.class != o.getClass()) {
            return false;
        }
        LiveOnlineUserInfo user = (LiveOnlineUserInfo) o;
        return Objects.equals(id, user.id);
    }

    /**
     * 获取显示名字
     *
     * @return 返回名字
     */
    public String getShowName() {
        // Same fallback as the chat sender: realName, then nickName, then an empty string.
        if (!TextUtils.isEmpty(realName)) {
            return realName;
        }
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return "";
    }

    @Override
    public int hashCode() {
        // Null ids hash consistently, and two users with null ids are equal.
        return Objects.hash(id);
    }

    /**
     * Lecturers order before non-lecturers; users with the same lecturer flag compare as 0.
     */
    @Override
    public int compareTo(LiveOnlineUserInfo o) {
        /** 讲师排在最前面 */
        return Boolean.compare(o.lecturer, lecturer);
    }
}
