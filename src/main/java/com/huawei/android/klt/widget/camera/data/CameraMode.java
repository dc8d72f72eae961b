package com.huawei.android.klt.widget.camera.data;

/**
 * What the camera may take: pictures, videos or both.
 */
public enum CameraMode {
    IMAGE,
    VIDEO,
    ALL
}
