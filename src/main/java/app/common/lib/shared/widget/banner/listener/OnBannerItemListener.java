package app.common.lib.shared.widget.banner.listener;

/**
 * A tap on a banner page: its item and its position among the banner's items.
 */
public interface OnBannerItemListener<T> {
    void onBannerClick(T data, int position);
}
