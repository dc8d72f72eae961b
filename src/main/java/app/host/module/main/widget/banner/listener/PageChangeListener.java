package app.host.module.main.widget.banner.listener;

/**
 * Page changes of a banner, with the real (not looped) page position.
 */
public interface PageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
