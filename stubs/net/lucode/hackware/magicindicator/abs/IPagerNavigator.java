/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab-strip library that no
 * registry reachable here serves. Only the members the app's code uses are written.
 */
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator hosts: it is told when it is attached and gets the pager's events.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator from its adapter. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
