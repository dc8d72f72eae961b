/*
 * Serializable bean that describes an image by pixel width and height, a format string and an int
 * size.
 */
package com.huawei.android.klt.core.utility.obs;

import com.huawei.android.klt.core.data.BaseBean;

public class ImageInfo extends BaseBean {

    public static final long serialVersionUID = 4338313491925786096L;

    public int width;

    public int height;

    public String format;

    public int size;

}
