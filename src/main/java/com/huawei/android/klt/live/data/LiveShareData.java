package com.huawei.android.klt.live.data;

import android.graphics.Bitmap;

/**
 * What a live share carries: title, description, link and the cover thumbnail.
 */
public class LiveShareData {
    public String title;

    public String des;

    public String url;

    public Bitmap bitmap;
}
