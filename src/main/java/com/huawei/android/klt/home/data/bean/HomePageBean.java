/*
 * Holds the decoded home page response, made of a result code, details and a DataBean for one
 * page. That page's pageDetails list carries one PageDetailsBean per section. Each section holds
 * content lists of ContentsBean, ranking lists of RankingBean.Data and filter options of
 * PostValueLabelBean. Each list getter shown here replaces a null field with an empty ArrayList
 * and stores it, so later calls return that same list. A field read directly before its getter
 * runs may still be null. Cards compare by id alone, and PostValueLabelBean.findBean looks an
 * option up by value.
 */
package com.huawei.android.klt.home.data.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页Bean
 */
public class HomePageBean extends BaseBean {

    public static final long serialVersionUID = 2233965585325342645L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 2639833569401764387L;
        public int status;
        public String createdTime;
        public String createdBy;
        public String id;
        // 页面UUID
        public String pageDetailsUuid;
        public String name;
        public List<PageDetailsBean> pageDetails;
        public int pageType;
        public boolean hasRecommend;
        /**
         * Starts false on an instance built with new; nothing here sets it.
         */
        public boolean visibleSwitch = false;
        // start 装修平板独立属性
        public boolean isDecoratePlateCard;
        // end

        public List<PageDetailsBean> getPageDetails() {
            if (pageDetails == null) {
                pageDetails = new ArrayList<>();
            }
            return pageDetails;
        }

        public static class PageDetailsBean extends BaseBean {
            public static final long serialVersionUID = -7868617980277361042L;
            // 分页获取的id
            public ArrayList<String> morePageOrder;
            public List<Object> dynamic;
            /**
             * Unlike the other lists in this class, ids is created with each instance, so it is
             * non-null unless something assigns over it.
             */
            public List<String> ids = new ArrayList<>();
            public List<ContentsBean> appContents;
            public List<PostValueLabelBean> typeOptions;
            // 判断是否显示更多 是否到最后一页
            public boolean isShowMore;
            public List<ContentsBean> contents;
            public List<ContentsBean> liveContents;
            public String desc;
            public List<Object> content;
            public String coverImgurl;
            // 组件id
            public String componentId;
            // 标题组件id
            public String titleComponentId;
            public String coverDecescription;
            public String name;
            public String link;
            public String api1;
            public String api2;
            public String api3;
            public String rankingName1;
            public List<RankingBean.Data> rankingContent1;
            public String rankingName2;
            public List<RankingBean.Data> rankingContent2;
            public String rankingName3;
            public List<RankingBean.Data> rankingContent3;
            public String courseResourceId;
            public List<RankingBean.Data> hottestCurriculum;
            public List<RankingBean.Data> hottestKnowledge;
            public List<RankingBean.Data> latestCurriculum;

            public int displayLines;
            public int displayType;
            public int morePage;// pc模板跳转更多页面的参数
            public List<Object> studyCourseData;
            public List<Object> studyExamData;
            public String updateType;
            public int all;
            public int ongoing;
            public int ended;
            public int notStart;
            public List<String> status;// 课程学习内容组件传入参数
            public String orderBy;//学习执行页传入参数
            public int mode;//模块样式
            /**
             * 课程列表使用
             */
            public String moduleId;                 //课程来源模块id
            public String labelId;                  //热门标签
            public String sourceType;               // 热门榜单使用
            /**
             * 来自哪个组件
             */
            public String applicationType;

            public String cardId;                   //签到组件id
            public int total;                       //签到组件头像数量
            public String contentType;              //代表内容类型:课程 活动/考试

            public String source;                   //为课程页组件内部提供课程/考试/活动 页面
            public String pageDetailsUuid;
            public int pageType;
            public boolean feedbackStatus;
            public boolean visibleSwitch = false;
            public boolean showPostCard;

            /**
             * Delegates to RankingSourceType.findType with the raw sourceType string on every
             * call; nothing is cached, so changing sourceType changes the next result.
             */
            public RankingSourceType getRankType() {
                return RankingSourceType.findType(sourceType);
            }

            /**
             * Like every list getter below, the first call on a section with no app contents
             * stores and returns an empty list, and every later call returns that same instance.
             */
            public List<ContentsBean> getAppContents() {
                if (appContents == null) {
                    appContents = new ArrayList<>();
                }
                return appContents;
            }

            public List<Object> getContent() {
                if (content == null) {
                    content = new ArrayList<>();
                }
                return content;
            }

            public List<ContentsBean> getContents() {
                if (contents == null) {
                    contents = new ArrayList<>();
                }
                return contents;
            }

            public List<ContentsBean> getLiveContents() {
                if (liveContents == null) {
                    liveContents = new ArrayList<>();
                }
                return liveContents;
            }

            public List<Object> getDynamic() {
                if (dynamic == null) {
                    dynamic = new ArrayList<>();
                }
                return dynamic;
            }

            /**
             * Exposes studyCourseData under a shorter name, with the same lazy empty-list rule.
             */
            public List<Object> getCourseData() {
                if (studyCourseData == null) {
                    studyCourseData = new ArrayList<>();
                }
                return studyCourseData;
            }

            /**
             * Exposes studyExamData under a shorter name, with the same lazy empty-list rule.
             */
            public List<Object> getExamData() {
                if (studyExamData == null) {
                    studyExamData = new ArrayList<>();
                }
                return studyExamData;
            }

            /**
             * These three getters mirror the ones on RankingBean.DataBean; rankingContent1 to
             * rankingContent3, typeOptions and morePageOrder have no getter and can still be null.
             */
            public List<RankingBean.Data> getHottestCurriculum() {
                if (hottestCurriculum == null) {
                    hottestCurriculum = new ArrayList<>();
                }
                return hottestCurriculum;
            }

            public List<RankingBean.Data> getHottestKnowledge() {
                if (hottestKnowledge == null) {
                    hottestKnowledge = new ArrayList<>();
                }
                return hottestKnowledge;
            }

            public List<RankingBean.Data> getLatestCurriculum() {
                if (latestCurriculum == null) {
                    latestCurriculum = new ArrayList<>();
                }
                return latestCurriculum;
            }

            /**
             * One content card inside a section; HomePostMoreBean.PostBean.convert builds these
             * and MivoVexBean holds lists of them.
             */
            public static class ContentsBean extends BaseBean {
                public static final long serialVersionUID = 5223957470291236110L;
                public String applicationRelationId;        //培训对象id
                public String applicationType;              //培训对象类型
                public String cardId;
                public String cover;
                public String coverUrl;
                public String id;
                public String courseResourceId;             //应用来源id
                public String name;
                public String title;
                public String description;
                public String owner;
                public String ownerId;
                public long duration;
                public String watchUrl;
                public String image;
                public String imageUrl;
                public String startTime;
                public String endTime;
                public String createdTime;
                public String avatar;
                public String summary;
                public int certificationTime;//完成后n(month)天可获得证书
                public String type;// 签到类型
                public String modifiedTime;
                public String deptName;
                public String viewCount;        //浏览数
                public String resourceType;     //类型
                public String price;//价格
                public String hightlights;//亮点
                public String actualPrice;
                public int likeCount;//点赞数
                public String authorId;
                public String sortType;//组件样式
                public String source;//哪个来源
                public String enrollmentsNum;//报名人数
                public int mapType;
                public String orderBy;
                public boolean reservation;
                public String reservationCount;
                public int register;
                public String purchaseCount;//人气
                public String replayViewCount;//回放次数
                public boolean existMember;
                public String memberCount;
                public String score;
                public String relatedLink;
                public String status; // 活动/考试状态
                public String author;
                public int enrollStatus;
                public String introduction;
                public String linker;
                public String pageDetailsUuid;
                public String participant;
                public long ongoingScnd;
                public String stepCount;                            //计步数
                /**
                 * 更新类型
                 */
                public String updateType;
                // 直播类型：1 全球直播
                public int liveProdType;
                public String iconBackgroundUrl;
                public String iconCoverUrl;
                public String numberOfReservations;

                /**
                 * 是否是全球直播
                 *
                 * @return true or false
                 */
                public boolean isGlobalLive() {
                    // Any other value, including the default 0 when unset, counts as not global.
                    return liveProdType == 1;
                }

                /**
                 * Two cards are equal only when both are exactly ContentsBean (a subclass never
                 * matches) and their ids are equal, with two null ids counting as equal. Every
                 * other field is ignored, so List.contains, List.remove or a HashSet treat
                 * differently filled cards with the same id as one.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }

                    if (obj == null || obj.getClass() != ContentsBean.class) {
                        return false;
                    }
                    ContentsBean other = (ContentsBean) obj;
                    return Objects.equals(this.id, other.id);
                }

                @Override
                public int hashCode() {
                    return Objects.hash(id);
                }
            }

            /**
             * A value and label pair, the element type of PageDetailsBean.typeOptions.
             */
            public static class PostValueLabelBean extends BaseBean {
                public static final long serialVersionUID = 8033172464667102841L;
                public String value;
                public String label;

                /**
                 * Scans the list in order and returns the first option whose value matches under
                 * TextUtils.equals, where two nulls match. A null list or no match returns null,
                 * so callers must check the result; with duplicate values the earlier entry wins.
                 */
                public static PostValueLabelBean findBean(List<PostValueLabelBean> typeOptions, String value) {
                    if (typeOptions != null) {
                        for (PostValueLabelBean optionsBean : typeOptions) {
                            if (TextUtils.equals(optionsBean.value, value)) {
                                return optionsBean;
                            }
                        }
                    }
                    return null;
                }
            }
        }
    }
}
