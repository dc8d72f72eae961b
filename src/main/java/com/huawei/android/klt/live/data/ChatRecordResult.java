package com.huawei.android.klt.live.data;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.live.data.bean.LiveChatMsg;

import java.util.List;

/**
 * Recent chat records of a live room; code 200 on success.
 */
public class ChatRecordResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public List<LiveChatMsg> data;
}
