package com.huawei.android.klt.common.bridge.request;

/**
 * A request to sign a user out: the id of the user whose session ends.
 */
public class LogoutRequest {
    public String userId;
}
