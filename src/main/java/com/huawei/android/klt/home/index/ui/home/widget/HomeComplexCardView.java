/*
 * Home card view for a complex item: a rounded card whose setters fill the background, title,
 * approval count, tag icon and approval status, each returning the view so calls can be chained. A
 * ViewSnapshot helper bound to the iv_blur image is asked to schedule an update when the
 * background image load reports back.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import home.util.GroupNavigator;
import com.huawei.android.klt.core.image.ImageLoader;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

public class HomeComplexCardView extends BaseCardViewNew {
    public final ViewSnapshot blurHelper;

    public HomeComplexCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeComplexCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clips the rootView child to a 12 dp rounded outline.
        ViewUtils.clipToRoundRect(findViewById(IdRes.rootView), dpToPx(12));
        ImageView blurView = findViewById(IdRes.iv_blur);
        blurHelper = new ViewSnapshot(blurView, this);
    }

    public HomeComplexCardView setBackgroundImage(String backgroundImage) {
        ImageView ivBg = findViewById(IdRes.ivBg);
        // home_complex_card_bg is the default drawable, and blurHelper::scheduleUpdate is passed
        // as the load callback so the snapshot helper is asked to refresh once loading reports
        // back.
        ImageLoader.loadWithCallback(ivBg, backgroundImage, DrawableIds.home_complex_card_bg, blurHelper::scheduleUpdate);
        return this;
    }

    public HomeComplexCardView setTitle(String title) {
        setTextById(IdRes.tvTitle, title);
        return this;
    }

    public HomeComplexCardView setApproveCount(String count) {
        // A null or empty count leaves the previous text; otherwise the count is formatted by
        // GroupNavigator.formatCount and inserted into the approve-count string.
        if (!StringUtils.isEmpty(count)) {
            String complexCount = getContext().getResources().getString(HomeStringIds.home_complex_approve_count, GroupNavigator.formatCount(count));
            TextView tvCompCount = findViewById(IdRes.tvCompCount);
            tvCompCount.setText(complexCount);
        }
        return this;
    }

    public HomeComplexCardView setTagIcon(String tag) {
        ImageView ivTag = findViewById(IdRes.ivTag);
        ImageLoader.load(ivTag, tag, DrawableIds.home_complex_tag);
        return this;
    }

    public HomeComplexCardView showApproveStatus() {
        // Sets the approval title as the status text and makes the blur image visible.
        setTextById(IdRes.tv_status, getContext().getString(HomeStringIds.home_complex_approve_title));
        ImageView ivBlur = findViewById(IdRes.iv_blur);
        setImageVisible(ivBlur, true);
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_complex_card_view;
    }
}
