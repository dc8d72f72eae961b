package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;

import java.util.ArrayList;

/**
 * Catalog tree of a library or community: {code, message, data: [catalog, ...]}.
 */
public class CataLogDto extends KDto<ArrayList<CataLogEntity>> {
    public static final long serialVersionUID = 5408842930931402279L;

    /**
     * Never null; a missing list gives a new empty one.
     */
    public ArrayList<CataLogEntity> getShowData() {
        return data == null ? new ArrayList<>() : data;
    }
}
