/*
 * Shows image advertisement cards in a home list. Each item gets a background color picked by
 * position, rounded 12dp corners, a cover image 320dp wide with a height from a fixed ratio, and a
 * click that is tracked and then opens the item's relatedLink. The view type and tag go to the
 * base adapter's fields. setLayoutType should be called before binding, because layoutType picks
 * the ratio.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.display.ColorPalette;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.ContentsBean;

/**
 * 广告的适配器
 *
 */
public class HomeAdvertiseAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {

    /**
     * Value 2 selects the wider 1416 base in the height ratio; every other value uses 928.
     */
    public int layoutType;

    public HomeAdvertiseAdapter(int viewType, String tag) {
        super.viewType = viewType;
        super.tag = tag;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_advertise_list_item;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder viewHolder, ContentsBean item, int position,
        int viewType) {
        ImageView iv = viewHolder.getView(IdRes.iv_cover);
        viewHolder.rootView.setBackgroundColor(ColorPalette.pickColor(position));
        // Corner radius and background are applied to the whole card root, not only to the image.
        ViewUtils.setCornerRadius(viewHolder.rootView, dpToPx(context, 12));

        int width = dpToPx(context, 320);
        // The multiplication comes before the integer division to keep precision. At density 3,
        // width is 960px, so layoutType 2 gives 960*336/1416 = 227px and any other type gives
        // 960*336/928 = 347px.
        int height = width * (layoutType == 2 ? 336 : 336) / (layoutType == 2 ? 1416 : 928);
        ImageLoader.loadImage(viewHolder.getView(IdRes.iv_cover), item.imageUrl,
            DrawableIds.common_placeholder,
            DrawableIds.common_load_failed, width, height);

        // The view is given the same size that the image loader was asked for, so the cover keeps
        // the computed ratio.
        setImageSize(iv, width, height);
        viewHolder.setOnClick(IdRes.iv_cover, view -> {
            // Rapid repeat taps are dropped before tracking, so each accepted tap is tracked and
            // navigated once.
            if (ClickUtils.isFastClick()) {
                return;
            }

            EventTracker.getInstance().trackClick(TrackingEvents.IMAGE_TEXT_AD_CARD_CLICK.first, view);
            GroupNavigator.openLink(context, item.relatedLink, true);
        });
    }

    public final void setImageSize(ImageView iv, int width, int height) {
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iv.setLayoutParams(layoutParams);
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
