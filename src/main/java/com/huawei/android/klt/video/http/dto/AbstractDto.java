/*
 * Common Serializable base for the video HTTP data transfer objects.
 */
package com.huawei.android.klt.video.http.dto;

import java.io.Serializable;

public abstract class AbstractDto implements Serializable {
    public static final long serialVersionUID = -5265538729654704162L;

}
