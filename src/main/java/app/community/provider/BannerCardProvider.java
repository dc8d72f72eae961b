/*
 * Binds the banner card of a community preview list. A card without banners shows a state view;
 * otherwise it gets a gallery-style carousel with a dot indicator and click routing. bannerViews
 * is pruned on each bind before the current Banner is added, so a view appears at most once and
 * detached views are dropped.
 */
package app.community.provider;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import c.g.a.b.a1.n.f.BannerPlayUtils;
import app.common.lib.shared.widget.banner.listener.OnBannerItemListener;
import host.route.base.router.Router;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.core.android.lib.knowledge.util.LogUtils;
import com.app.android.modules.knowledge.business.community.navigation.PreviewNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.compre.banner.Banner;
import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;
import com.huawei.android.klt.compre.banner.config.IndicatorConfig;
import com.huawei.android.klt.compre.banner.indicator.CircleIndicator;
import com.huawei.android.klt.knowledge.business.community.adapter.ComPreviewHomePageBannerItemAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Banner card; every bound banner still in the window is kept so startBanners and stopBanners can drive autoplay for
 * all of them.
 */
public class BannerCardProvider extends BaseItemProvider<ComCardEntity> {
    /**
     * Community id passed to the preview navigator for banner links that are not web URLs.
     */
    public String sourceId;
    /**
     * Stays null until the first card with banners is bound.
     */
    public List<Banner> bannerViews = null;

    public BannerCardProvider(String sourceId) {
        this.sourceId = sourceId;
    }


    @Override
    public int getItemViewType() {
        // Item type value the host multi-type adapter uses to route cards to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.knowledge_com_preview_frg_item_banner;
    }

    public void startBanners() {
        // Before any card with banners has been bound, this passes null.
        BannerPlayUtils.start(bannerViews);
    }

    public void stopBanners() {
        BannerPlayUtils.stop(bannerViews);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ComCardEntity item) {
        // Marks the holder non-recyclable, so RecyclerView does not reuse this Banner view for
        // another position.
        holder.setIsRecyclable(false);
        // Both null and empty lists take this path. Returning early means no carousel is built and
        // nothing is added to bannerViews.
        if (item.bannerList == null || item.bannerList.size() == 0) {
            holder.setGone(IdRes.cv_state, false);
            holder.setGone(IdRes.banner, true);
            return;
        }


        holder.setGone(IdRes.cv_state, true);
        holder.setGone(IdRes.banner, false);
        Banner banner = holder.getView(IdRes.banner);

        // A new adapter is built on every bind and replaces the banner's previous one.
        BannerAdapter<ComCardEntity.BannerEntity, BaseViewHolder> bannerAdapter = new ComPreviewHomePageBannerItemAdapter(context, item.bannerList);

        banner.setAdapter(bannerAdapter);

        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorMargins(new IndicatorConfig.Margins(DensityUtils.dp2px(context, 41.0F),
                0, 0, DensityUtils.dp2px(context, 10.0F)));
        banner.setIndicatorSpace(DensityUtils.dp2px(context, 8.0F));
        banner.setIndicatorGravity(0);
        banner.setBannerGalleryEffect(6, 10, 0.825f);

        bannerAdapter.setOnBannerListener(new OnBannerItemListener<ComCardEntity.BannerEntity>() {
            @Override
            public void onBannerClick(ComCardEntity.BannerEntity data, int position) {
                // An empty redirect returns before tracking, so such clicks record no event.
                if (TextUtils.isEmpty(data.redirectUrl)) {
                    return;
                } else if (URLUtil.isNetworkUrl(data.redirectUrl)) {
                    try {
                        Router.getInstance().openUrl(context, data.redirectUrl);
                    } catch (Exception e) {
                        // A routing failure is only logged, and the click event below is still
                        // tracked.
                        LogUtils.d(getClass().getSimpleName(), e.getMessage());
                    }
                } else {
                    PreviewNavigator.open(context, sourceId, data.redirectUrl, "discuss");
                }
                EventTracker.getInstance().trackClick("0802020305", banner);
            }
        });

        // Created lazily; a rebound banner and banners no longer in the window are dropped before
        // adding.
        if (bannerViews == null) {
            bannerViews = new LinkedList<>();
        }
        Iterator<Banner> iterator = bannerViews.iterator();
        while (iterator.hasNext()) {
            Banner old = iterator.next();
            // Example: the list holds [A detached, B attached] and B is bound again. Both A and B
            // are removed, then B is re-added at the end, leaving [B].
            if (old == banner || !old.isAttachedToWindow()) {
                iterator.remove();
            }
        }
        bannerViews.add(banner);
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, ComCardEntity data, int position) {
        super.onClick(helper, view, data, position);
    }
}
