/*
 * Generic page body made of a total count and a payload; totalCount is boxed, so an absent count
 * stays null rather than reading as 0.
 */
package com.huawei.android.klt.knowledge.commondata.bean.base;

import java.io.Serializable;

/**
 * list [code:,message:,{totalCount:,data:[]}]
 * <br/>
 * 注: 后台返回的实体类型
 *
 */
public class KListDto<T> implements Serializable {
    public static final long serialVersionUID = 1685743238163247054L;
    public Integer totalCount;
    public T data;

    @Override
    public String toString() {
        return "KDataDto{" +
                "totalCount=" + totalCount +
                ", data=" + data +
                '}';
    }
}
