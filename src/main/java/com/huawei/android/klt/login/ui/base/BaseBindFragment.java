/*
 * Base for login-flow fragments that share a LoginBean, loading state and reload requests with
 * their host activity through the LoginView interface. When the fragment is detached or the
 * activity is not a LoginView, every call does nothing and getLoginBean returns null.
 */
package com.huawei.android.klt.login.ui.base;

import app.host.school.LoginView;

import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

public class BaseBindFragment extends BaseMvvmFragment {

    public LoginBean getLoginBean() {
        if (getActivity() instanceof LoginView) {
            return ((LoginView) getActivity()).getLoginData();
        } else {
            return null;
        }
    }

    public void setLoginBean(LoginBean data) {
        if (getActivity() instanceof LoginView) {
            ((LoginView) getActivity()).setLoginData(data);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (getActivity() instanceof LoginView) {
            ((LoginView) getActivity()).setLoading(visible);
        }
    }

    public void notifyLoginStateChanged() {
        if (getActivity() instanceof LoginView) {
            ((LoginView) getActivity()).reload();
        }
    }

    @Override
    public void initView() {

    }
}
