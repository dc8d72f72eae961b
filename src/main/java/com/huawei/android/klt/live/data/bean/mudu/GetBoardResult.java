package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A whiteboard of a document page: its id and the strokes as JSON text. errcode 1000 means success.
 */
public class GetBoardResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String id;

        public String docid;

        public String content;
    }
}
