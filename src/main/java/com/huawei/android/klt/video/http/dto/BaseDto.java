package com.huawei.android.klt.video.http.dto;

/**
 * The envelope of a plain server answer: a numeric code (200 for success) and its message.
 */
public class BaseDto extends AbstractDto {
    public static final long serialVersionUID = 3305190263390416402L;

    public int code;
    public String message;
}
