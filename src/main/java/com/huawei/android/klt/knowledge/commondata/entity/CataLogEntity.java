package com.huawei.android.klt.knowledge.commondata.entity;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.ArrayList;

/**
 * A catalog (folder) of a library or of a community's discussions, with its sub-catalogs.
 */
public class CataLogEntity extends KEntity {
    public static final long serialVersionUID = -1794367129630751212L;

    public String catalogName;

    /**
     * Number of documents under the catalog, sub-catalogs included; may be absent.
     */
    public Integer resourceCount;

    public boolean hasSubCatalog;

    public ArrayList<CataLogEntity> childLibCatalogList;

    /**
     * Library or community the catalog belongs to.
     */
    public String moduleId;

    public String getTitle() {
        return catalogName == null ? "" : catalogName.trim();
    }

    public int getDocumentCount() {
        return resourceCount == null ? 0 : resourceCount;
    }
}
