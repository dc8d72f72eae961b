package com.huawei.android.klt.widget.web.jsbridge.course;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Poster parameters of an invitation QR card, as a page passes them: who invites, the school's
 * name and icon, and the link the QR code opens.
 */
public class PosterQrCodeBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String name;

    public String tenantName;

    public String tenantIcon;

    public String shareQrCode;

    public String getShareQrCode() {
        return shareQrCode;
    }

    public String getTenantIcon() {
        return tenantIcon;
    }
}
