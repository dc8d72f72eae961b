package app.platform.shared.modules.base.host;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.learning.client.kit.core.route.RouteCallback;

import com.klt.android.lib.core.page.BackPressInterceptor;

/**
 * The main screen as its tab pages see it: a page reports that it became current, asks for the
 * bottom tab bar to be shown or hidden, and hands back the route callback once it is ready for the
 * main screen's pending address.
 */
public interface FragmentHost {

    void onFragmentChanged(Fragment fragment);

    void setBottomNavEnabled(boolean enabled);

    void onRouteCallback(RouteCallback callback);

    void onTabVisible(int position);

    default void notifyFragmentChanged(Fragment fragment) {
        onFragmentChanged(fragment);
    }

    /**
     * A page registers itself as the current one (clearing what the host shows for it, such as
     * its red dot).
     */
    default void setMainFragment(Fragment fragment) {
        onFragmentChanged(fragment);
    }

    default void setTabBarVisible(boolean visible) {
        setBottomNavEnabled(visible);
    }

    default void setPageVisible(boolean visible) {
        setBottomNavEnabled(visible);
    }

    default void setBarVisible(boolean visible) {
        setBottomNavEnabled(visible);
    }

    default void setBottomBarVisibility(int visibility) {
        setBottomNavEnabled(visibility == View.VISIBLE);
    }

    default void addRouteCallback(RouteCallback callback) {
        onRouteCallback(callback);
    }

    /**
     * A page offers itself for the back key. The host asks its current page on each back press
     * (see BackPressInterceptor.interceptBackPressed); the page is reported as the current one so
     * that the host refreshes what it shows for it.
     */
    default void setBackPressInterceptor(BackPressInterceptor interceptor) {
        if (interceptor instanceof Fragment && ((Fragment) interceptor).isAdded()) {
            onFragmentChanged((Fragment) interceptor);
        }
    }
}
