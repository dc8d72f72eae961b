package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import java.util.ArrayList;

/**
 * Facet tree of a filter template: {code, message, data: [group, ...]}.
 */
public class FacetDto extends KDto<ArrayList<FacetEntity>> {
    public static final long serialVersionUID = -8338601471553364532L;

    /**
     * Never null; a missing list gives a new empty one.
     */
    public ArrayList<FacetEntity> getShowData() {
        return data == null ? new ArrayList<>() : data;
    }
}
