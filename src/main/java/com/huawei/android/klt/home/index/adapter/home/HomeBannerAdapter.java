/*
 * Shows every item of a home section as one carousel. getItemCount is fixed at 1, so bindItem runs
 * once per holder and gives the whole item list to a new BannerImageAdapter. bindItem turns off
 * nested scrolling in the pager's inner RecyclerView, sets up the indicator and posts a
 * "post_banner_select" event with the image URL for banner type 2, first on bind and then on each
 * page change. Every bound Banner is collected in banners; startBanner, pauseBanner and
 * destroyBanner hand that list to BannerManager, and destroy resets it to null so a later bind
 * starts a new list.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.DeviceInfo;
import app.klt.shared.lib.compre.banner.control.BannerManager;
import app.klt.shared.lib.compre.banner.listener.BannerPageListener;
import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.analytics.EventTracker;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.compre.banner.Banner;
import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;
import com.huawei.android.klt.compre.banner.indicator.CircleIndicator;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.ContentsBean;

import java.util.LinkedList;
import java.util.List;

public class HomeBannerAdapter extends HomeBaseAdapter<ContentsBean> {

    /**
     * Stays null until the first bind and again after destroyBanner.
     */
    public List<Banner> banners = null;
    /**
     * banner类型
     */
    public int bannerType;

    /**
     * Ensures the first page's select event is posted on only one bind; it is cleared after that
     * post.
     */
    public boolean needReport = true;

    public HomeBannerAdapter(int viewType, String tag, int bannerType) {
        super.viewType = viewType;
        super.tag = tag;
        this.bannerType = bannerType;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_banner;
    }

    /**
     * Gives the anonymous page listener access to this adapter's banner type.
     */
    public static int getBannerType(HomeBannerAdapter adapter) {
        return adapter.bannerType;
    }

    /**
     * Always 1, even with no items; the base onBindViewHolder then finds no item at position 0 and
     * binds nothing.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, ContentsBean item, int position, int type) {
        Banner banner = holder.rootView.findViewById(IdRes.banner);
        // The inner RecyclerView is found among the pager's direct children, so the carousel does
        // not scroll nested with the outer list.
        ViewGroup viewPager2 = banner.getViewPager2();
        // 关闭内部RecyclerView的嵌套滑动
        for (int i = 0; i < viewPager2.getChildCount(); i++) {
            View view = viewPager2.getChildAt(i);
            if (view instanceof RecyclerView) {
                view.setNestedScrollingEnabled(false);
            }
        }
        // A new adapter is built on each bind over the list returned by getItems, so it shows all
        // items, not only the one at position 0.
        BannerAdapter bannerAdapter = new BannerImageAdapter(context, getItems());
        banner.setAdapter(bannerAdapter);
        // 显示首页banner指示器
        banner.setIndicator(new CircleIndicator(context));
        banner.setIndicatorGravity(2);
        banner.setIndicatorStyle(11, 0, 0.825f);
        // type is the adapter's viewType from getItemViewType, and item is the one at position 0.
        // The event fires only for viewType 0 with bannerType 2, and only once.
        if (needReport && type == 0) {
            if (bannerType == 2) {
                String imageUrl = item.imageUrl;
                EventBusHelper.post(new EventBusData("post_banner_select", imageUrl));
                needReport = false;
            }
        }
        // 点击事件
        bannerAdapter.setOnBannerListener((bannerItem, bannerPosition) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.BANNER_CARD_CLICK.first, holder.rootView);
            GroupNavigator.openLink(context, ((ContentsBean) bannerItem).relatedLink, true);
        });
        // 轮播滑到每一页监听
        banner.addOnPageChangeListener(new BannerPageListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected page position is used directly as an index into the item list.
                String imageUrl = getItems().get(position).imageUrl;
                if (type == 0) {
                    if (HomeBannerAdapter.getBannerType(HomeBannerAdapter.this) == 2) {
                        EventBusHelper.post(new EventBusData("post_banner_select", imageUrl));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Each Banner is kept once, however often it is rebound; start, pause and destroy act on
        // all of them.
        if (banners == null) {
            banners = new LinkedList<>();
        }
        // Rebinding the same holder does not add its Banner twice.
        if (!banners.contains(banner)) {
            banners.add(banner);
        }
    }

    /**
     * banner开始轮播
     */
    public void startBanner() {
        BannerManager.start(banners);
    }

    /**
     * banner暂停轮播
     */
    public void pauseBanner() {
        BannerManager.pause(banners);
    }

    /**
     * banner停止轮播
     */
    public void destroyBanner() {
        BannerManager.destroy(banners);
        // Reset to null so the next bind starts a new list of banners.
        banners = null;
    }

    /**
     * Binds one image page per ContentsBean inside the carousel.
     */
    public static class BannerImageAdapter extends BannerAdapter<ContentsBean, BaseViewHolder> {

        public Context context;

        public BannerImageAdapter(Context context, List<ContentsBean> data) {
            super(data);
            this.context = context;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params are set explicitly to fill the page.
            View view = LayoutInflater.from(context).inflate(LayoutRes.home_banner_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindView(BaseViewHolder holder, ContentsBean data, int position, int size) {
            // Requests 656x232dp on tablets and 320x116dp on other devices.
            int width = DensityUtils.dpToPx(context, DeviceInfo.isTablet() ? 656 : 320);
            int height = DensityUtils.dpToPx(context, DeviceInfo.isTablet() ? 232 : 116);
            ImageLoader.loadImage((ImageView) holder.getView(IdRes.banner_image), data.imageUrl,
                DrawableIds.common_placeholder,
                DrawableIds.common_load_failed, width, height);
            // This listener on the page view only tracks the click; navigation is set up through
            // setOnBannerListener in bindItem.
            holder.itemView.setOnClickListener(view -> EventTracker.getInstance().trackClick(TrackingEvents.BANNER_CARD_CLICK.first, view));
        }
    }
}
