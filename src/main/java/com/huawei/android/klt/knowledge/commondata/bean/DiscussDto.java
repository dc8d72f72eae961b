package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;

import java.util.ArrayList;

/**
 * One page of discussions: {code, message, data: {totalCount, data: [...]}}.
 */
public class DiscussDto extends KDto<KListDto<ArrayList<DiscussEntity>>> {
    public static final long serialVersionUID = -3315829140011223301L;

    /**
     * Never null; a missing level gives a new empty list.
     */
    public ArrayList<DiscussEntity> getShowData() {
        if (data == null || data.data == null) {
            return new ArrayList<>();
        }
        return data.data;
    }
}
