/*
 * Holder for app sharing details: the download QR code, Chinese and English app names, app store
 * id, tenant and version. These sit under data with a code, message and processing time.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class ShareAppQRCDodeBean extends BaseBean {
    public static final long serialVersionUID = -1751606025222377601L;
    public int code;
    public DataBean data;
    public String msg;
    public String processingTime;
    /**
     * result is a String here, whereas SchoolNumBean's result is a boolean.
     */
    public String result;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 4243772010172759379L;
        public String appDownloadQrCode;
        public String appNameCn;
        public String appNameEn;
        public String appStoreId;
        public String tenantId;
        public String version;
    }
}
