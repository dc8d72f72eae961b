/*
 * Carries a login-restriction check made of the current user's login type, the tenant's login type
 * and the boolean outcome, all held in a nested serializable Data. create builds the bean with a
 * fresh Data holding both login types and checkResult set to false, so the outcome must be written
 * afterwards for a check to count as passed.
 */
package com.huawei.android.klt.core.http.data;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 校验登录限制
 */
public class HttpLoginLimitBean extends BaseResultBean {
    public static final long serialVersionUID = -1341004371692896815L;
    public Data data;

    public static HttpLoginLimitBean create(String currentLoginType, String tenantLoginType) {
        HttpLoginLimitBean httpCheckLoginBean = new HttpLoginLimitBean();
        Data reqData = new Data();
        httpCheckLoginBean.data = reqData;
        reqData.currentLoginType = currentLoginType;
        reqData.tenantLoginType = tenantLoginType;
        // 初始状态，都为不允许登录
        reqData.checkResult = false;
        return httpCheckLoginBean;
    }

    public static class Data extends BaseBean {
        public static final long serialVersionUID = -7147230772909005407L;
        /**
         * 当前用户登录方式
         */
        public String currentLoginType;
        /**
         * 租户登录方式
         */
        public String tenantLoginType;
        /**
         * 校验登录结果
         */
        public boolean checkResult;
    }
}
