/*
 * Models a template's category tree. Data carries the template's metadata and a list of
 * TermCategory facets. Each facet holds ChildCategory terms, and each ChildCategory may nest
 * further ChildCategory children to any depth. TermCategory and ChildCategory take all their
 * descriptive fields from Category and differ only in the name of their list.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

public class TemplateCategoryBean extends BaseResultBean {
    public static final long serialVersionUID = -2360004691039858985L;

    public Data data;

    /**
     * createdTime and modifiedTime are long here, not the String timestamps used by the study
     * beans.
     */
    public static class Data extends BaseBean{
        public static final long serialVersionUID = 4085434809367888718L;

        public String id;
        public String title;
        public String description;
        public long createdTime;
        public String createdBy;
        public String modifiedBy;
        public String tenantId;
        public long modifiedTime;
        public int type;
        public List<TermCategory> facets;
    }

    public static class TermCategory extends Category {
        public static final long serialVersionUID = -819791277253054744L;

        public List<ChildCategory> terms;
    }

    public static class ChildCategory extends Category{
        public static final long serialVersionUID = -4236418331302878704L;

        /**
         * This list is recursive. Nothing here marks a leaf, so a traversal must stop when
         * children is null or empty.
         */
        public List<ChildCategory> children;
    }

    public static class Category extends BaseBean {
        public static final long serialVersionUID = -7455255495333526765L;

        public String id;
        public String title;
        public String path;
        public String key;
        public String parentTermId;
        public int facetType;

        /**
         * The only accessor in the hierarchy; every other field is read directly.
         */
        public String getTitle() {
            return title;
        }

        public String description;
        public String synonym;
        public String titleEn;
        public String sourceOriginal;
        public String relatedName;
        public long createdTime;
        public String createdBy;
        public String modifiedBy;
        public String tenantId;
        public long modifiedTime;
        public String pathName;
        public int source;
        public String facetId;
        public int rankValue;
        public int level;
        public String facetName;
        public String remark;
    }
}
