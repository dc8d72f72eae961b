package com.huawei.android.klt.widget.web.jsbridge.network.upload;

/**
 * File details sent when an upload in parts begins: the file's name and whether it is a "video" or
 * an "audio" (unset for other files).
 */
public class UploadInitPartFileDto {
    public String fileName;
    public String mediaType;
}
