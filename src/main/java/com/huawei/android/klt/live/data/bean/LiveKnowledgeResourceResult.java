/*
 * Nested reply holder: code and message at the top, and data naming the live and listing its
 * resources. Each resource carries its id, name, type, url and cover.
 */
package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * Knowledge resources (courses, documents) attached to a live (code 200 on success).
 */
public class LiveKnowledgeResourceResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String liveId;

        public List<Resource> resources;
    }

    public static class Resource extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String resourceId;

        public String resourceName;

        /**
         * resourceType is kept as the raw server string; no values are mapped here.
         */
        public String resourceType;

        public String url;

        public String cover;
    }
}
