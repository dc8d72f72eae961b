/*
 * Copies the resource count and child catalog list from a newly supplied catalog entity onto the
 * one a catalog fragment already holds. The copy happens only when both are non-null, are
 * different objects, and share the same id.
 */
package app.catalog.util;

import com.huawei.android.klt.knowledge.business.catalog.CataLogFrg;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;

public class CatalogUpdater {
    /**
     * Precondition: fragment.cataLogEntity and its id are non-null, otherwise this throws
     * NullPointerException; updateCatalog checks the entity for null before calling.
     */
    public static void updateIfSameId(CataLogFrg fragment, CataLogEntity catalogEntity) {
        CataLogEntity cur = fragment.cataLogEntity;
        if (cur.id.equals(catalogEntity.id)) {
            cur.resourceCount = catalogEntity.resourceCount;
            cur.childLibCatalogList = catalogEntity.childLibCatalogList;
        }
    }

    public static void updateCatalog(CataLogFrg fragment, CataLogEntity catalogEntity) {
        if (fragment.cataLogEntity == null) {
            return;
        }
        if (catalogEntity == null) {
            return;
        }
        if (fragment.cataLogEntity == catalogEntity) {
            return;
        }
        updateIfSameId(fragment, catalogEntity);
    }
}
