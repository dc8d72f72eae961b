/*
 * Holds a search result list; Data carries the total, per-type counts and a list of Card items.
 * The list has no getter and is read straight from the field, so it can be null when a response
 * has no items. Card is one flat record for every kind counted in Data. It keeps most values as
 * strings, including duration, enrollStatus and reservation, which ContentsBean holds as a long,
 * an int and a boolean.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * 搜索返回列表
 */
public class SearchAndCategoryBean extends BaseBean {
    public static final long serialVersionUID = 2206668112834961497L;

    public int resultCode;
    public String details;
    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = -3367781557244012467L;

        public int classCount;
        public int examCount;
        public int knowledgeCount;
        public int curriculumCount;
        public int liveCount;
        public int count;

        public List<Card> list;
    }

    public static class Card extends BaseBean {
        public static final long serialVersionUID = 614260768542796571L;

        public String id;
        public String replayId;
        public String createdBy;
        public String stepCount;
        public String participant;
        public String realStartTime;
        public String code;
        public String enrollmentsNum;
        public String enrollStatus;
        public String viewCount;
        public String status;
        public String watchUrl;
        public String name;
        public String endTime;
        public String description;
        public String startTime;
        public String image;
        public String content;
        public String score;
        public int type;
        public String duration;
        public String cover;
        public String deptName;
        public String language;
        public String purchaseCount;
        public String tenantId;
        public String actualPrice;
        public boolean existMember;
        public String actId;
        public String author;
        public String avatar;
        public String replayViewCount;
        public String price;
        public String courseResourceId;
        public String authorId;
        public String applicationType;
        public String thirdType;
        public String applicationRelationId;
        public String schoolId;
        public String memberCount;
        public String iconCoverUrl;
        public String reservation;
        public String createdTime;
        public String secondType;
        public int mapType;
        public String modifiedTime;
        public String reservationCount;
        public String tag;
        public String modifiedBy;
        public int liveProdType;
        public String iconBackgroundUrl;    //直播背景图

        /**
         * 是否是全球直播
         *
         * @return true or false
         */
        public boolean isGlobalLive() {
            return this.liveProdType == 1;
        }
    }
}
