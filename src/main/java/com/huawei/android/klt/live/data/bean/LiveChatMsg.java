/*
 * Carries one live-room chat message: type, text, room id, sender and recipient ids, school id,
 * delivery time string, and a nested sender profile. The four-argument constructor fills only
 * content, room, sender and time, leaving the rest null.
 */
package com.huawei.android.klt.live.data.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 直播聊天消息
 */
public class LiveChatMsg extends BaseBean {
    public String id;

    /** 消息类型 */
    public String messageType;

    /** 内容 */
    public String messageContent;

    /** 直播间id */
    public String liveStreamId;

    public String fromUserId;

    public String toUserId;

    public String schoolId;

    /** 投递时间 */
    public String deliveryTimeStr;

    /** 发送用户信息 */
    public FromUserInfo fromUserInfo;

    /**
     * id, messageType, toUserId, schoolId and fromUserInfo stay null after this constructor.
     */
    public LiveChatMsg(String messageContent, String liveStreamId, String fromUserId, String deliveryTimeStr) {
        this.messageContent = messageContent;
        this.liveStreamId = liveStreamId;
        this.fromUserId = fromUserId;
        this.deliveryTimeStr = deliveryTimeStr;
    }

    public LiveChatMsg() {
    }

    /**
     * Sender profile; onlineRemind and lecturer are Boolean objects, so they can be null and
     * unboxing them then throws.
     */
    public static class FromUserInfo extends BaseBean {
        /** userId */
        public String id;

        /** 本名 */
        public String realName;

        /** 别名 */
        public String nickName;

        /** 头像 */
        public String avatarUrl;

        public String gender;

        public int vip;

        /** 是否在线提醒 */
        public Boolean onlineRemind;

        /** 是否为讲师 */
        public Boolean lecturer;

        public String liveStreamId;

        public String enterTime;

        public String leaveTime;

        public String liveStatus;

        /**
         * 获取显示名字
         *
         * @return 返回名字
         */
        public String getShowName() {
            // Returns realName, else nickName, else an empty string, so callers never get null
            // here.
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            }
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
            return "";
        }
    }
}
