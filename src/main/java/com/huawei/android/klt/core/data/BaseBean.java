/*
 * Empty Serializable base class that the data beans extend.
 */
package com.huawei.android.klt.core.data;

import java.io.Serializable;

/**
 * 网络数据基础封装
 */
public class BaseBean implements Serializable {
    public static final long serialVersionUID = -6412283422265327499L;
}
