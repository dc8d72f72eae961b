package app.nav.core;

import com.huawei.android.klt.view.navigation.NavBean;

/**
 * Told when a tab of a host navigation bar is chosen, by a click or by code.
 */
public interface OnTabClickListener {

    /**
     * @param navBean  the chosen tab
     * @param index    its position in the bar
     * @param entrance extra data passed on to the tab (a link that opened it, or "")
     */
    void onTabClick(NavBean navBean, int index, String entrance);
}
