package com.huawei.android.klt.widget.imagepicker.model;

/**
 * A picture that did not come from the media store (such as a screenshot just taken), handed to
 * screens that take picked media.
 */
public class ImageMediaItem extends MediaItem {
    public ImageMediaItem() {
        type = TYPE_IMAGE;
    }
}
