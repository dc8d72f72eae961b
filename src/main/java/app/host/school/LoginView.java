/*
 * Contract for a view that reloads, shows a loading state, and gets or sets a LoginBean.
 */
package app.host.school;

import com.huawei.android.klt.core.login.bean.LoginBean;

public interface LoginView {
    void reload();

    LoginBean getLoginData();

    void setLoading(boolean loading);

    void setLoginData(LoginBean loginBean);
}
