package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;

/**
 * Number of documents under a whole catalog: {code, message, data: count}.
 */
public class CataLogAllResoureDto extends KDto<Integer> {
    public static final long serialVersionUID = -2651339263014375186L;
}
