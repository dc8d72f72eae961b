/*
 * Paged response listing learning maps. Each RecordsBean is a MultiItemEntity of type 2, so map
 * records can appear in one multi-type list with classes (type 0) and operation items (type 5).
 * Certificate state is derived from the integer certificated field.
 */
package com.huawei.android.klt.center.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class MapListBean extends BaseBean {

    public static final long serialVersionUID = -2561860508022255518L;

    public String details;
    public int resultCode;
    public DataBean data;

    public static class DataBean extends BaseBean{
        public static final long serialVersionUID = 3495025614690058860L;

        /**
         * current, pages, size and total carry the paging state, together with the paged-query
         * flags around them.
         */
        public int current;
        public boolean hitCount;
        public boolean optimizeCountSql;
        public List<?> orders;
        public int pages;
        public boolean searchCount;
        public int size;
        public int total;
        public List<RecordsBean> records;

        public static class RecordsBean extends BaseBean implements MultiItemEntity {
            public static final long serialVersionUID = 4691362708506425492L;
            /**
             * All time values in a record are strings, both the raw ones and the preformatted
             * variants such as endTimeStr and formatedEndTime.
             */
            public String nowTime;
            public boolean isJoined;
            public int targetMemberCount;
            public int complishedCount;
            public int mapStatus;
            public String tenantId;
            public int complishedStep;
            public int certificated;
            public String formatedEndTime;
            public String endTimeStr;
            public String nowTimeStr;
            public String issueTime;
            public String startTimeStr;
            public String id;
            public String type;
            public String nameEn;
            public String name;
            public String createdTime;
            public String endTime;
            public String image;
            /**
             * Step count and percentages are strings here, unlike the int and float fields in
             * MivoVexBean.
             */
            public String stepCount;
            public int status;
            public int mapType;
            public String stepPercentInt;
            public String memberPercent;
            public int template;
            public String createdBy;

            /**
             * openAll is an int here next to the boolean open2All, while MivoVexBean declares
             * openAll as a boolean.
             */
            public int openAll;
            public boolean open2All;
            public boolean overdue;
            /**
             * Only the value 1 counts as a certificate obtained, while isSetCertificate accepts
             * any nonzero value. For example, 2 makes isSetCertificate true and isGotCertificate
             * false.
             */
            public boolean isGotCertificate() {
                return certificated == 1;
            }

            public boolean isSetCertificate() {
                return certificated != 0;
            }

            @Override
            public int getItemType() {
                // Item type 2 for the MultiItemEntity list. It must differ from ClassListBean (0) and
                // OperationListBean (5).
                return 2;
            }


            public String startTime;
            public String stepPercent;
            public String certificationId;
        }
    }

}
