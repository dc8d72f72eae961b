package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;
import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;

import java.util.ArrayList;

/**
 * Libraries the user can see: {code, message, data: {totalCount, data: [library, ...]}}.
 */
public class ResourceLibDto extends KDto<KListDto<ArrayList<ResourceLibEntity>>> {
    public static final long serialVersionUID = 4863355307912170335L;

    /**
     * Never null; a missing level gives a new empty list.
     */
    public ArrayList<ResourceLibEntity> getShowData() {
        if (data == null || data.data == null) {
            return new ArrayList<>();
        }
        return data.data;
    }
}
