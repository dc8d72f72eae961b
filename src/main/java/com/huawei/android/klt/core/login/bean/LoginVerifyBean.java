/*
 * Wraps the verification response; on success, whether data.key is present decides between sending
 * the code at once and showing the verification page with its image pair.
 */
package com.huawei.android.klt.core.login.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

public class LoginVerifyBean extends BaseResultBean {
    public static final long serialVersionUID = 4262938680369267198L;

    public Data data;

    public static class Data extends BaseBean {

        public static final long serialVersionUID = 2927642124006572515L;

        public String cutImage;
        public String srcImage;
        public String key;
    }

    /**
     * 直接发验证码
     */
    public boolean isSendCodeNow() {
        // Any other code makes both checks false; with "000000", exactly one of the two checks is
        // true, depending on whether data.key is empty.
        if (!"000000".equals(code)) {
            return false;
        }
        return data == null || TextUtils.isEmpty(data.key);
    }

    /**
     * 展示验证码界面
     */
    public boolean isShowVerifyPage() {
        if (!"000000".equals(code)) {
            return false;
        }
        return data != null && !TextUtils.isEmpty(data.key);
    }
}
