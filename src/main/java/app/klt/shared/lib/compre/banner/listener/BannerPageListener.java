package app.klt.shared.lib.compre.banner.listener;

import app.host.module.main.widget.banner.listener.PageChangeListener;

/**
 * Page changes of a banner, with the real (not looped) page position.
 */
public interface BannerPageListener extends PageChangeListener {
}
