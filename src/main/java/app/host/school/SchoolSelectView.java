/*
 * Contract for a view that returns the selected SchoolBean and accepts a school index.
 */
package app.host.school;

import com.huawei.android.klt.core.login.bean.SchoolBean;

public interface SchoolSelectView {
    SchoolBean getSelectedSchool();

    void setSchoolIndex(int index);
}
