/*
 * Holds the reply of a lecturer update; data is typed Object, so its payload has no fixed shape.
 */
package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer of updateRealLecturer: resultCode 20000 on success.
 */
public class LectureUpdateBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public Object data;
}
