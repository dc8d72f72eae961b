package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A doc.sync message: the document page the lecturer shows (same keys as a playback Content).
 */
public class ChatDocBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String docid;

    public String url;

    public String doc_index;

    public String type;

    public String board_operation_time;
}
