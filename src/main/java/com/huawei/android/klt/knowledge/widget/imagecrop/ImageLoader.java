/*
 * A serializable interface that declares no methods of its own.
 */
package com.huawei.android.klt.knowledge.widget.imagecrop;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
}
