/*
 * Holds a paged list of knowledge points with a code and message, and gives value equality to the
 * outer bean and to each record. The outer bean compares code, message and data. DataBean declares
 * no equals of its own, so data is compared with whatever equals it inherits. Records compare by
 * id and name only.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;
import java.util.Objects;

public class ExerciseKnowledgeListBean extends BaseBean {
    public static final long serialVersionUID = 5096573984498313756L;

    public int code;
    public String message;
    public DataBean data;

    /**
     * getClass is compared rather than instanceof, so a subclass instance never equals an instance
     * of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExerciseKnowledgeListBean that = (ExerciseKnowledgeListBean) o;
        return code == that.code && Objects.equals(message, that.message) && Objects.equals(data, that.data);
    }

    /**
     * Hashes the same three fields that equals compares, so equal beans give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code, message, data);
    }

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -6075816388831939105L;

        public int total;
        public int size;
        public int current;
        public boolean optimizeCountSql;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;
        public List<RecordsBean> records;

        public static class RecordsBean extends BaseBean {
            public static final long serialVersionUID = 2385895980806450100L;

            public String knowledgeId;
            public String knowledgeName;
            public long addTime;

            /**
             * Two records with the same knowledgeId and knowledgeName are equal even when addTime
             * differs, so a set keeps one record per id and name pair.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                RecordsBean that = (RecordsBean) o;
                return Objects.equals(knowledgeId, that.knowledgeId) && Objects.equals(knowledgeName, that.knowledgeName);
            }

            /**
             * Leaves addTime out, matching equals.
             */
            @Override
            public int hashCode() {
                return Objects.hash(knowledgeId, knowledgeName);
            }

            /**
             * Unlike equals, this includes addTime, so two equal records can print differently.
             */
            @Override
            public String toString() {
                return "RecordsBean{" +
                        "knowledgeId='" + knowledgeId + '\'' +
                        ", knowledgeName='" + knowledgeName + '\'' +
                        ", addTime=" + addTime +
                        '}';
            }
        }
    }
}
