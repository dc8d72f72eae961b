/*
 * Holds hottest, latest and ranking list responses. DataBean carries a display type, three
 * numbered ranking lists, and the hottestCurriculum, hottestKnowledge and latestCurriculum lists,
 * all of the shared Data item. Only the last three have getters that store an empty list on a null
 * read, so the numbered lists may be null. PageDetailsBean in HomePageBean reuses Data for its
 * matching fields.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 最热/最新，榜单
 */
public class RankingBean extends BaseBean {

    public static final long serialVersionUID = -4655738637880603724L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -3391897950349748088L;

        public int showType; // 榜单展示类型
        public List<Data> rankingContent1; //榜单专门处理
        public List<Data> rankingContent2;
        public List<Data> rankingContent3;

        public List<Data> hottestCurriculum;
        public List<Data> hottestKnowledge;
        public List<Data> latestCurriculum;

        public List<Data> getHottestCurriculum() {
            if (hottestCurriculum == null) {
                hottestCurriculum = new ArrayList<>();
            }
            return hottestCurriculum;
        }

        public List<Data> getHottestKnowledge() {
            if (hottestKnowledge == null) {
                hottestKnowledge = new ArrayList<>();
            }
            return hottestKnowledge;
        }

        public List<Data> getLatestCurriculum() {
            if (latestCurriculum == null) {
                latestCurriculum = new ArrayList<>();
            }
            return latestCurriculum;
        }
    }

    /**
     * The shared item type for every list here. Counts such as viewCount, downloadCount and
     * commentCount are strings, while number, type and itemType are ints that default to 0.
     */
    public static class Data extends BaseBean {
        public static final long serialVersionUID = -223903923225035618L;

        public String id;
        public String name;
        public String endTime;
        public String description;
        public String startTime;
        public String downloadCount;//下载次数
        public String cover;
        public String content;
        public String viewCount; //点击量
        public String status;
        public String nid; // 榜单专门处理
        public int number;
        public int type; //知识考试课程
        public String actualPrice;
        public String price;
        public String author;
        public String applicationType;
        public String courseResourceId;
        public String applicationRelationId;
        public String avatar;
        public String deptName;
        public String purchaseCount;
        public String score;
        public boolean existMember;
        public String commentCount;
        public String feedbackCount;
        public int itemType;

    }
}
