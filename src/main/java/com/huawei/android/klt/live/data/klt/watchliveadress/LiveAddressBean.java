/*
 * Carries a live's pull-address reply: a result code, a details text and a nested Data holding
 * four URL fields (rtmp, flv, hls, m3u8), exposed through getData().
 */
package com.huawei.android.klt.live.data.klt.watchliveadress;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Pull addresses of a live: resultCode 20000 on success.
 */
public class LiveAddressBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String rtmpUrl;

        public String flvUrl;

        public String hlsUrl;

        public String m3u8Url;
    }
}
