/*
 * Paged note list under data, with a result code and details text. Each note record holds content,
 * author names, live-related times and ids, a redirect block and a resource type. Three of its
 * text getters turn null or empty values into "".
 */
package com.huawei.android.klt.me.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class NoteListBean extends BaseBean {
    public static final long serialVersionUID = -8718683935726679596L;

    public DataBean data;
    public String details;
    public int resultCode;

    /**
     * Paging fields: current page, pages, size and total. The hitCount, optimizeCountSql and
     * searchCount flags sit alongside the records list.
     */
    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 8094722512295892008L;

        public int current;
        public boolean hitCount;
        public boolean optimizeCountSql;
        public List<?> orders;
        public int pages;
        public List<RecordsBean> records;
        public boolean searchCount;
        public int size;
        public int total;

        public static class RecordsBean extends BaseBean {
            public static final long serialVersionUID = -4275446768961608544L;

            public String avatarUrl;
            public String certificateUrl;
            public String content;
            /**
             * Unlike the other id fields, created_by is a long. timeline is also held as a long.
             */
            public long created_by;
            public String created_time;
            public String displayName;
            public String id;
            public String isEdit;
            public boolean isOpen;
            public boolean isSelected;
            public int jumpType;
            public String liveId;
            public String liveStartTime;
            public String nickName;
            public String originLecturer;
            public String realName;
            public String replayId;
            /**
             * Starts at 2 for each new record, so the value stays 2 unless something assigns
             * another value.
             */
            public int resourceType = 2;
            public String resourceFrom;
            public ResourceRedirectParam resourceRedirectParam;
            public String screenshotUrl;
            public String tenantId;
            public long timeline;
            public String title;
            public int type;

            /**
             * A null or "" liveStartTime comes back as "". getOriginLecturer and getScreenshotUrl
             * apply the same rule to their fields.
             */
            public String getLiveStartTime() {
                return TextUtils.isEmpty(this.liveStartTime) ? "" : this.liveStartTime;
            }

            public String getOriginLecturer() {
                return TextUtils.isEmpty(this.originLecturer) ? "" : this.originLecturer;
            }

            public String getScreenshotUrl() {
                return TextUtils.isEmpty(this.screenshotUrl) ? "" : this.screenshotUrl;
            }

            /**
             * Redirect data for a note, made of activity, certificate and live ids, a certificate
             * URL, and int codes for certificate type, redirect type and scope.
             */
            public static class ResourceRedirectParam extends BaseBean {
                public String actId;
                public String certificateId;
                public int certificateType;
                public String certificateUrl;
                public String liveId;
                public int redirectType;
                public int scope;
            }
        }
    }
}
