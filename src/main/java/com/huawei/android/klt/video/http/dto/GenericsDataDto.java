/*
 * Serializable wrapper that pairs a generic payload with a total count; toString prints both
 * fields, and either may be null.
 */
package com.huawei.android.klt.video.http.dto;

/**
 * 返回列表类型数据的基类
 */
public class GenericsDataDto<T> extends AbstractDto {
    public static final long serialVersionUID = -6192473664366705818L;

    public T data;

    /**
     * A boxed Integer, so it is null until set rather than zero.
     */
    public Integer totalCount;

    public T getData() {
        return data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "GenericsDataDto{" + "data=" + data + ", " + "totalCount=" + totalCount + "}";
    }
}
