/*
 * NavigationManager calls it with the index after accepting a tab change.
 */
package c.g.a.b.navigation.tabs;

/**
 * 切换Tab事件回调
 */
public interface TabSelectedListener {

    void onNavigationSelected(int position);
}
