/*
 * Holds portal search results for exams, courses and activities: per-type counts plus the matching
 * SearchDataBean items. Items can arrive in either data or list. Each has its own getter that
 * swaps null for a stored empty list, and neither falls back to the other, so callers must read
 * the one their response fills.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 门户考试，课程，活动搜索实体类
 */
public class PortalSearchBean extends BaseBean {
    public static final long serialVersionUID = 1469777503600705865L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -7447324042521113105L;

        public int count;
        public int liveCount;
        public int curriculumCount;
        public int knowledgeCount;
        public int examCount;
        public int classCount;
        public List<SearchDataBean> data;
        public List<SearchDataBean> list;
        public boolean feedbackStatus;

        public List<SearchDataBean> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }

        public List<SearchDataBean> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }
    }

    /**
     * 考试，课程，活动搜索实体类
     */
    public static class SearchDataBean extends BaseBean {
        public static final long serialVersionUID = 8265974500757047836L;

        public String description;
        public int type;
        public String price;
        public long duration;
        public String author;
        public String id;//唯一id
        public String applicationType;//类型
        public String name;//名称
        public String cover;//封面
        public String replayViewCount;//回放次数
        public String avatar;//头像
        public String viewCount;//浏览量
        public String startTime; //活动开始时间 活动考试才有
        public String endTime;   //活动结束时间 活动考试才有
        public int likeCount;//点赞
        public String status;
        public String authorId;//作者id
        public String courseResourceId;//课程/考试 资源id
        public String deptName;//部门名字
        public String score;//评分
        public String applicationRelationId;
        public String reservationCount;//预约次数
    }
}
