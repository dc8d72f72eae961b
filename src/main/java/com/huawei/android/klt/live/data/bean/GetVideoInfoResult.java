/*
 * Holds a video info response: an error code, a message and a Result describing one recording with
 * its timing, size, status, key-frame data and playback messages. Content is the one type that
 * fills itself from a JSON string; Result, KeyFrameDesc and PlayBackMessage only declare public
 * fields.
 */
package com.huawei.android.klt.live.data.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class GetVideoInfoResult extends BaseBean {
    public int errcode;
    public String msg;
    public Result result;

    /** 回放内容 */
    public static class Content extends BaseBean {

        public String docid;

        public String url;

        /** 文档索引 */
        public String doc_index;

        /** 操作时间 */
        public String board_operation_time;

        /** 类型 */
        public String type;

        /**
         * Keys missing from the JSON become empty strings through optString rather than null; a
         * null or empty argument, or text that is not a JSON object, leaves every field null since
         * the exception is swallowed.
         */
        public Content(String json) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns every value as text, so numeric doc_index or
                    // board_operation_time values arrive as strings.
                    docid = jsonObject.optString("docid");
                    url = jsonObject.optString("url");
                    doc_index = jsonObject.optString("doc_index");
                    board_operation_time = jsonObject.optString("board_operation_time");
                    type = jsonObject.optString("type");
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        /**
         * Leaves all fields null, unlike the JSON constructor's empty-string defaults.
         */
        public Content() {
        }
    }

    public static class Result extends BaseBean {

        public int id;

        /** 活动ID */
        public int act_id;

        /** 名字 */
        public String name;

        /** 地址 */
        public String url;

        /** 时长 */
        public long duration;

        /** 开始时间 */
        public long start_at;

        /** 结束时间 */
        public long end_at;

        public String create_at;

        /** 大小 */
        public long size;

        /** 状态 */
        public int status;

        /** 关键帧信息 */
        public KeyFrameDesc key_frame_desc;

        public int import_doc_kfd;

        public int watch_times;

        public String sourcefrom;

        public String thumburl;

        public int hubuser_id;

        public int hub_id;

        /** 回放消息 */
        public List<PlayBackMessage> play_back_messages;

        /**
         * Elements are untyped, so readers must cast them themselves.
         */
        public List<Object> playset;
    }

    public static class KeyFrameDesc extends BaseBean {
        public String content;
        public int offset;
        public int id;
    }

    public static class PlayBackMessage extends BaseBean {
        public String content;
        public int offset;
        public int id;
        public String title;
    }
}
