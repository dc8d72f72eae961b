/*
 * Response for a subscribe call; its only payload is the boolean data, which reads as false when
 * never assigned.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

public class TemplateSubscribeBean extends BaseResultBean {
    public static final long serialVersionUID = -7107160166566384455L;

    public boolean data;  // code==200 时,表示订阅或取消成功
}
