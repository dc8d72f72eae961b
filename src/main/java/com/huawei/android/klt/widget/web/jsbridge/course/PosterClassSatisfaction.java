package com.huawei.android.klt.widget.web.jsbridge.course;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Poster parameters of a class satisfaction survey card: the class cover, its time span and the
 * link the QR code opens.
 */
public class PosterClassSatisfaction extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String coverUrl;

    public String qrCodeUrl;

    public String startTime;

    public String endTime;
}
