/*
 * Mirrors the tab panel's slide progress onto the root view's cover overlay. Any offset above zero
 * shows the cover with alpha equal to the offset, and zero or less hides it. Moving and settling
 * use the same rule, so 0.4 shows the cover at 40% opacity.
 */
package c.g.a.b.navigation.tabs;

import android.view.View;

import app.mobile.client.host.R;

public class CoverSlideListener implements TabSlideListener {

    public final NavigationManager manager;

    public CoverSlideListener(NavigationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTabSlideOffset(float slideOffset) {
        NavigationManager.getRootView(manager).findViewById(R.id.w3_host_cover).setVisibility(slideOffset > 0 ? View.VISIBLE : View.GONE);
        NavigationManager.getRootView(manager).findViewById(R.id.w3_host_cover).setAlpha(slideOffset);
    }

    @Override
    public void onTabSlideSettle(float slideOffset) {
        NavigationManager.getRootView(manager).findViewById(R.id.w3_host_cover).setVisibility(slideOffset > 0 ? View.VISIBLE : View.GONE);
        NavigationManager.getRootView(manager).findViewById(R.id.w3_host_cover).setAlpha(slideOffset);
    }
}
