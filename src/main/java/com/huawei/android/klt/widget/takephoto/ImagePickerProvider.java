/*
 * Subclasses FileProvider with no added behavior.
 */
package com.huawei.android.klt.widget.takephoto;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
