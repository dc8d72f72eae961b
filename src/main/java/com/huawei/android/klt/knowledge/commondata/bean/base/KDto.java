package com.huawei.android.klt.knowledge.commondata.bean.base;

import java.io.Serializable;

/**
 * 作为实体对应的数据类型
 *
 */
public class KDto<T> implements Serializable {
    public static final long serialVersionUID = -3857013254185122940L;
    //成功码200
    public static final int SUCCESS_CODE = 200;

    public Integer code;
    public String message;
    public T data;

    public boolean isSuccess() {
        // code is a boxed Integer, so comparing it to an int unboxes it; a null code
        // returns false before that comparison.
        return code != null && SUCCESS_CODE == code;
    }

    @Override
    public String toString() {
        return "KDto{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }


}
