/*
 * Holds a paged list of videos: a code and a message wrapping DataBeanX, which carries totalCount
 * and a list of DataBean entries. Each entry stores display data, counters and author details as
 * plain fields. It also adds two derived checks: pinned when isTop equals 1, and visible to all
 * when visibleRange is "0".
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean extends BaseBean {

    public static final long serialVersionUID = -1284502194795358625L;
    public int code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        /**
         * DataBeanX and DataBean implement Serializable directly, so Java serialization compares
         * this fixed id when reading an instance back. Changing the id makes previously written
         * objects unreadable.
         */
        public static final long serialVersionUID = -5564229974638499589L;
        public int totalCount;
        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public static final long serialVersionUID = -8132078581092163176L;
            public String id;
            public String tenantId;
            public String originalUrl;
            public String videoUid;
            public String coverUrl;
            public String videoUrl;
            public String courseUrl;
            public String title;
            public String summary;
            public int source;
            public int terminalType;
            public boolean likeFlag;
            public boolean favorFlag;
            public int likeCount;
            public int favorCount;
            public int commentCount;
            public int viewCount;
            public String authorId;
            public String author;
            public String issuePlace;
            public String avatarUrl;
            public int isTop;
            public int status;
            public String visibleRange;
            public String joinedSeries;
            public String joinedSeriesName;
            public String createdTime;
            public String createdBy;
            public String modifiedTime;
            public String modifiedBy;
            public int page;
            public String playDuration; //播放时长
            public String issueTime; //发布时间

            /**
             * Only the value 1 counts as pinned. 0, 2 or any other code returns false.
             */
            public boolean isTop() { //1图标为置顶
                return isTop == 1;
            }

            /**
             * The literal is the receiver, so a null visibleRange returns false instead of
             * throwing. The comparison ignores case, and any value other than "0", such as "1",
             * also returns false.
             */
            public boolean isVisibleToAll() {
                return "0".equalsIgnoreCase(visibleRange);
            }
        }
    }
}
