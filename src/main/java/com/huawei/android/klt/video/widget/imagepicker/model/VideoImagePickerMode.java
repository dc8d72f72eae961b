package com.huawei.android.klt.video.widget.imagepicker.model;

/**
 * What the short-video picker lists: pictures (for a cover) or videos.
 */
public enum VideoImagePickerMode {
    IMAGE,
    VIDEO
}
