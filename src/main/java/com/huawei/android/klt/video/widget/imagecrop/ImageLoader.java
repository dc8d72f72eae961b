package com.huawei.android.klt.video.widget.imagecrop;

import java.io.Serializable;

/**
 * 图片加载类
 *
 */
public interface ImageLoader extends Serializable {
}
