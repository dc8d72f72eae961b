package com.huawei.android.klt.compre.comment.data;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer to a like (favourite) request: data.like_flag is 1 when the resource is now liked.
 */
public class FavoriteData extends BaseBean {
    public static final long serialVersionUID = 6132850417092355731L;

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -4305128727563309841L;

        public String resource_id;
        public int like_flag;
    }
}
