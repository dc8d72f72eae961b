/*
 * Extends ModifyNameBean with a showMessageTip flag. Callers can build an extended copy of a plain
 * result and later read the flag from any ModifyNameBean.
 */
package com.huawei.android.klt.me.bean;

import app.core.common.base.util.json.JsonUtils;

public class ModifyNameBeanExt extends ModifyNameBean {
    public static final long serialVersionUID = -7456857659477492064L;

    public boolean showMessageTip;

    /**
     * 通过 JSON 复制生成扩展对象，并设置 showMessageTip
     */
    public static ModifyNameBeanExt create(ModifyNameBean result, boolean showMessageTip) {
        // The copy goes through a JSON round trip, so only fields that JsonUtils serializes are
        // carried into the new object. A null input yields null.
        ModifyNameBeanExt bean = result != null ? JsonUtils.fromJson(JsonUtils.toJson(result), ModifyNameBeanExt.class) : null;
        if (bean != null) {
            bean.showMessageTip = showMessageTip;
        }
        return bean;
    }

    /**
     * 是否显示提示信息
     */
    public static boolean showMessageTip(ModifyNameBean bean) {
        // Any bean that is not this subclass, including null, gives false.
        if (bean instanceof ModifyNameBeanExt) {
            return ((ModifyNameBeanExt) bean).showMessageTip;
        }
        return false;
    }
}
