/*
 * Article list holder with a code, message and data block. Its inner article records implement
 * ListItem, so a list screen can show them through the shared interface. DataBeanX.getData
 * converts the stored typed list into a fresh List of ListItem on every call, and it never returns
 * null.
 */
package com.huawei.android.klt.me.bean;

import app.core.common.base.module.resource.list.ListItem;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MyArticleListBean extends BaseBean {
    public static final long serialVersionUID = -2034022766320891113L;

    public int code;
    public DataBeanX data;
    public String message;

    public static class DataBeanX extends BaseBean {
        public static final long serialVersionUID = 6443565606558114018L;

        public List<DataBean> data;
        public int totalCount;

        /**
         * Each call builds a new list, so changes made to the returned list do not reach the data
         * field. A null or empty field gives a new empty list. Three stored articles give a new
         * three-element list in the same order.
         */
        public List<ListItem> getData() {
            if (data == null || data.isEmpty()) {
                return new ArrayList<>();
            } else {
                List<ListItem> list = new ArrayList<>();
                for (DataBean dataBean : data) {
                    list.add(dataBean);
                }
                return list;
            }
        }

        /**
         * Article record that maps its fields onto ListItem. Title, id, cover, created time,
         * library id and resource type are returned as stored, and the count comes from viewCount.
         */
        public static class DataBean extends BaseBean implements ListItem {
            public static final long serialVersionUID = 122638548945780286L;

            public String author;
            public String authorId;
            public String avatarUrl;
            public int commentCount;
            public String course;
            public String coverUrl;
            public String createdTime;
            public int downloadCount;
            public int favorCount;
            public boolean favorFlag;
            public String id;
            public String issueTime;
            public String issuerId;
            public String libId;
            public String libName;
            public int likeCount;
            public boolean likeFlag;
            public String resourceType;
            public String source;
            public int status;
            public String summary;
            public String title;
            public int viewCount;
            public List<?> attachmentInfo;
            public List<?> subtitleInfo;
            public List<?> tag;

            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getTitle() {
                return title;
            }

            public String getAuthorName() {
                return author;
            }

            @Override
            public String getCoverUrl() {
                return coverUrl;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            @Override
            public String getCreatedTime() {
                return createdTime;
            }

            /**
             * ListItem's count is backed by viewCount here. likeCount, favorCount, commentCount
             * and downloadCount are not exposed through the interface.
             */
            @Override
            public int getCount() {
                return viewCount;
            }

            @Override
            public String getLibId() {
                return libId;
            }

            public String getLibName() {
                return libName;
            }

            @Override
            public String getResourceType() {
                return resourceType;
            }
        }
    }
}
