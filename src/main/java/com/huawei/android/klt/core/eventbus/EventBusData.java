/*
 * Serializable event message in which an action string names the event and an optional payload
 * travels as either an Object or a Bundle. Each constructor sets the action and at most one of
 * data and extra, leaving the other null, and toString prints all three fields.
 */
package com.huawei.android.klt.core.eventbus;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 事件总线数据封装，传递参数
 */
public class EventBusData implements Serializable {
    public static final long serialVersionUID = 7137135625162901256L;

    /**
     * 事件标志
     */
    public String action;
    /**
     * 数据域
     */
    public Object data;
    /**
     * 扩展Bundle
     */
    public Bundle extra;

    public EventBusData(String action) {
        this.action = action;
    }

    public EventBusData(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public EventBusData(String action, Bundle extra) {
        this.action = action;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "EventBusData{"
            + "action='" + action + '\''
            + ", data=" + data
            + ", extra=" + extra
            + '}';
    }
}
