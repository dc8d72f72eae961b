package com.huawei.android.klt.widget.imagepicker.model;

/**
 * What the image picker lists: pictures, videos, or both.
 */
public enum ImagePickerMode {
    IMAGE,
    VIDEO,
    ALL
}
