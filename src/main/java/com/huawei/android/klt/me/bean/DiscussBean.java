/*
 * List of module and resource id pairs with a code and a message. The item getters turn null or
 * empty ids into "".
 */
package com.huawei.android.klt.me.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class DiscussBean extends BaseBean {
    public static final long serialVersionUID = -7738902835483468465L;
    public int code;
    public List<DataBean> data;
    public String message;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 128136912969516603L;
        public String moduleId;
        public String moduleName;
        public String resourceId;

        /**
         * A null or "" moduleId both come back as "", so callers can compare the result without a
         * null check.
         */
        public String getModuleId() {
            return TextUtils.isEmpty(this.moduleId) ? "" : this.moduleId;
        }

        public String getResourceId() {
            return TextUtils.isEmpty(this.resourceId) ? "" : this.resourceId;
        }
    }
}
