/*
 * Builds a study card whose setters fill in its title, view count, cover, exam pass badge,
 * membership status block, end time and status text. Each setter returns the card, so calls can be
 * chained. The constructor rounds the corners and sizes the cover and blur areas through the base
 * class blur layout. It then creates a snapshot helper over the blur image view. setCoverImage
 * later hands that helper's scheduleUpdate to the image loader as its callback, so the helper has
 * to exist before any cover is set.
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
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

/**
 * 学习卡片
 */
public class MyStudyCardView extends BaseCardViewNew {
    /**
     * Created once in the constructor over the iv_blur view and this card, and final, so every
     * cover load on this card reports to the same helper.
     */
    public final ViewSnapshot blurHelper;

    public MyStudyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStudyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewUtils.setCornerRadius(this, dpToPx(12.0F));

        ViewUtils.setCornerRadius(findViewById(IdRes.iv_bottom_process), dpToPx(12.0F));

        getBlurLayout().setCoverAndBlurSizesAuto(12, 152,
            86, 152,
            84);
        ImageView blurView = findViewById(IdRes.iv_blur);
        blurHelper = new ViewSnapshot(blurView, this);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_standard_sudy_card_item;
    }

    public MyStudyCardView setTitle(String title) {
        ((TextView) findViewById(IdRes.tv_card_title)).setText(title);
        return this;
    }

    public MyStudyCardView setViewCount(String viewCount) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(viewCount);
        return this;
    }

    public MyStudyCardView setCoverImage(String url) {
        ImageSaveUtils.loadImage(getBlurLayout().getCoverView(), getBlurLayout().getBlurView(), url,
            DrawableIds.common_placeholder, blurHelper::scheduleUpdate);
        return this;
    }

    /**
     * 设置考试通过失败状态
     *
     * @param pass -1 不显示 0=通过 1=未通过 2=不显示
     */
    public MyStudyCardView setPassStatus(int pass) {
        ImageView ivStatus = findViewById(IdRes.iv_pass_status);
        // The badge is made visible first, so only the fallback branch has to hide it. Any value
        // other than 0 or 1, including -1 and 2, ends with the badge gone.
        ivStatus.setVisibility(View.VISIBLE);
        if (pass == 0) {
            ivStatus.setBackgroundResource(DrawableIds.home_study_pass);
        } else if (pass == 1) {
            ivStatus.setBackgroundResource(DrawableIds.home_study_fall);
        } else {
            ivStatus.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置会员状态
     *
     * @param showVipExpire true 显示会员状态 false 显示普通状态
     */
    public MyStudyCardView setVipStatus(boolean showVipExpire) {
        // The two status blocks are mutually exclusive: true shows the membership block and hides
        // the regular one, and false does the reverse.
        findViewById(IdRes.scl_status).setVisibility(showVipExpire ? View.GONE : View.VISIBLE);
        findViewById(IdRes.scl_vip_status).setVisibility(showVipExpire ? View.VISIBLE : View.GONE);
        return this;
    }

    public MyStudyCardView setRightEndTime(String endTime) {
        // Null or empty text hides the end-time view. The text is still set afterwards, so a
        // hidden view is cleared rather than keeping an earlier value.
        findViewById(IdRes.tv_right_end_time).setVisibility(TextUtils.isEmpty(endTime) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(IdRes.tv_right_end_time)).setText(endTime);
        return this;
    }

    public MyStudyCardView setStatus(String status) {
        TextView textView = findViewById(IdRes.tv_status);
        textView.setText(status);
        // Setting a status also forces the blur image visible through the base class helper.
        setImageVisible(findViewById(IdRes.iv_blur), true);
        return this;
    }
}
