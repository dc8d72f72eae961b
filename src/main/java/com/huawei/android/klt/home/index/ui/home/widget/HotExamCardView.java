/*
 * Home card for a hot exam, built on the standard card layout. It has 12 dp rounded corners, a
 * title of up to two lines, a tested-count text, a blurred cover and a status badge, and each
 * setter returns the view for chaining. Loading a cover calls the ViewSnapshot helper's
 * scheduleUpdate when the image load reports back.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import home.util.GroupNavigator;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

public class HotExamCardView extends BaseCardViewNew {
    public final ViewSnapshot blurHelper;

    public HotExamCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotExamCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clips the whole card to 12 dp corners, then gives the base class's blur layout fixed
        // cover and blur sizes.
        ViewUtils.clipToRoundRect(this, dpToPx(12));
        getBlurLayout().setCoverAndBlurSizesAuto(12, 0x98, 0x56, 0, 0x44);
        ImageView blurView = findViewById(IdRes.iv_blur);
        blurHelper = new ViewSnapshot(blurView, this);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_standard_card_item;
    }

    public HotExamCardView setTitle(String title) {
        TextView tvTitle = findViewById(IdRes.tv_card_title);
        // The title may wrap to at most two lines.
        tvTitle.setMaxLines(2);
        tvTitle.setText(title);
        return this;
    }

    public HotExamCardView setViewCount(String viewCount) {
        // A null or empty count becomes "0", so the tested-count string is filled even without
        // data.
        String count = TextUtils.isEmpty(viewCount) ? "0" : viewCount;
        TextView tvViewCount = findViewById(IdRes.tv_view_count);
        tvViewCount.setText(getContext().getString(HomeStringIds.home_card_tested_count, GroupNavigator.formatCount(count)));
        return this;
    }

    public HotExamCardView setCoverImage(String coverUrl) {
        // Loads the cover into the blur layout's cover and blur views with the common placeholder,
        // calling scheduleUpdate when loading reports back.
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(), coverUrl,
                DrawableIds.common_placeholder, blurHelper::scheduleUpdate);
        return this;
    }

    public HotExamCardView setStatus(String status) {
        // Hides the live icon, fills the status badge with defaultOverlayColor, writes the status
        // text and shows the blur image.
        View imgStatus = findViewById(IdRes.iv_living);
        imgStatus.setVisibility(View.GONE);
        ShapeConstraintLayout cslStatus = findViewById(IdRes.scl_status);
        cslStatus.setFillColor(defaultOverlayColor, false);
        TextView tvStatus = findViewById(IdRes.tv_status);
        tvStatus.setText(status);
        ImageView ivBlur = findViewById(IdRes.iv_blur);
        setImageVisible(ivBlur, true);
        return this;
    }
}
