package com.huawei.android.klt.core.chat;

/**
 * The websocket implementation a chat socket runs on: JWS (a Java-WebSocket style client) or
 * OKHTTP. Both are served by OkHttp's websocket here.
 */
public enum EProvider {
    JWS,
    OKHTTP
}
