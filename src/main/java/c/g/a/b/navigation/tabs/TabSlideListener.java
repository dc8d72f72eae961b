/*
 * Reports a tab panel's slide offset while it moves and when it settles.
 */
package c.g.a.b.navigation.tabs;

public interface TabSlideListener {
    void onTabSlideOffset(float slideOffset);

    void onTabSlideSettle(float slideOffset);
}
