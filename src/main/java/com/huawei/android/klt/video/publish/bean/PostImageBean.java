/*
 * Holds an image-upload response: an integer code, a message, and its data as a single string.
 */
package com.huawei.android.klt.video.publish.bean;

import com.huawei.android.klt.video.http.dto.AbstractDto;

public class PostImageBean extends AbstractDto {


    /**
     * 上传图片接口返回实体类
     */
    public static final long serialVersionUID = -547558368250537843L;

    public int code;
    public String data;
    public String message;

}
