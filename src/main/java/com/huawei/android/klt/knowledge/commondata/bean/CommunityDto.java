package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import java.util.ArrayList;

/**
 * One page of communities: {code, message, data: {totalCount, data: [...]}}.
 */
public class CommunityDto extends KDto<KListDto<ArrayList<CommunityEntity>>> {
    public static final long serialVersionUID = -6120947385517712004L;

    /**
     * Never null; a missing level gives a new empty list.
     */
    public ArrayList<CommunityEntity> getShowData() {
        if (data == null || data.data == null) {
            return new ArrayList<>();
        }
        return data.data;
    }
}
