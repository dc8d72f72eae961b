/*
 * Base for school-guide fragments that read the selected SchoolBean from a host implementing
 * SchoolSelectView and push the current step index back to it. With any other host, or none, the
 * getter returns null and the setter does nothing.
 */
package com.huawei.android.klt.login.ui.base;

import app.host.school.SchoolSelectView;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

public class BaseGuideFragment extends BaseMvvmFragment {

    public SchoolBean getSchoolBean() {
        if (getActivity() instanceof SchoolSelectView) {
            return ((SchoolSelectView) getActivity()).getSelectedSchool();
        }
        return null;
    }

    public void setGuideStep(int index) {
        if (getActivity() instanceof SchoolSelectView) {
            ((SchoolSelectView) getActivity()).setSchoolIndex(index);
        }
    }

    @Override
    public void initView() {
    }
}
