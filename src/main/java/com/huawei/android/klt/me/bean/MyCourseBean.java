/*
 * Course list holder with a code, message and a paged data block. Its content items implement
 * ListItem so a list screen can show courses in the same way as other resources.
 * DataBean.getContent returns a new List of ListItem built from content on each call, and it never
 * returns null.
 */
package com.huawei.android.klt.me.bean;

import app.core.common.base.module.resource.list.ListItem;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MyCourseBean extends BaseBean {
    public static final long serialVersionUID = 8484533582192881754L;

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -6640176412238010914L;

        public List<ContentBean> content;
        public int pageNum;
        public int pageSize;
        public int totalPages;
        public int totalSize;

        /**
         * A null or empty content field gives a new empty list. Otherwise the courses are copied
         * in order into a new list, so changes to the result do not affect the field.
         */
        public List<ListItem> getContent() {
            if (content == null || content.isEmpty()) {
                return new ArrayList<>();
            } else {
                List<ListItem> list = new ArrayList<>();
                for (ContentBean contentBean : content) {
                    list.add(contentBean);
                }
                return list;
            }
        }

        /**
         * Course record mapped onto ListItem. Only id, title, created time and cover have values
         * behind them, and the cover is read from cardImageUrl.
         */
        public static class ContentBean extends BaseBean implements ListItem {
            public static final long serialVersionUID = -810226165015319049L;

            public String cardImageUrl;
            public String code;
            public String createdBy;
            public String createdTime;
            public String curriculumPlan;
            public String description;
            public String duration;
            public String firstPublishTime;
            public String id;
            public boolean isHybridDir;
            public boolean isMindirCoursewares;
            public boolean isPrint;
            public boolean isValid;
            public String key;
            public String language;
            public String lastPublishTime;
            public String modifiedBy;
            public String modifiedTime;
            public String owner;
            public String schoolUuid;
            public String status;
            public String target;
            public String targetTrainee;
            public String title;
            public String typeId;
            public String uuid;

            @Override
            public String getId() {
                return id;
            }

            /**
             * No author is held for a course, so this returns null. getAvatarUrl, getLibName,
             * getLibId and getResourceType return null in the same way, so callers that use them
             * must handle null.
             */
            public String getAuthorName() {
                return null;
            }

            @Override
            public String getCoverUrl() {
                return cardImageUrl;
            }

            public String getAvatarUrl() {
                return null;
            }

            @Override
            public String getCreatedTime() {
                return createdTime;
            }

            /**
             * Always 0. A course shown through ListItem reports a count of zero, unlike the
             * article record, which reports views.
             */
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public String getLibId() {
                return null;
            }

            public String getLibName() {
                return null;
            }

            @Override
            public String getResourceType() {
                return null;
            }

            @Override
            public String getTitle() {
                return title;
            }
        }
    }
}
