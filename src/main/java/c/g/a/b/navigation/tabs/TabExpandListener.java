/*
 * Callback that receives the CustomTabView being expanded.
 */
package c.g.a.b.navigation.tabs;

import com.huawei.android.klt.view.navigation.CustomTabView;

public interface TabExpandListener {
    void onTabExpand(CustomTabView tabView);
}
