/*
 * Fills a long horizontal card with an author, avatar, title, view count, status chip and an
 * optional cover. The cover decides the layout. setCoverImage either loads the cover and its
 * blurred copy through ImageSaveUtils, handing blurHelper.scheduleUpdate over as the callback, or
 * clears both image views, hides the blur layout and moves the view count next to the avatar.
 * Every setter returns this so calls can be chained. setTitle and setSpannedTitle reset the title
 * to two lines, so call them before setCoverImage or they undo the one-line limit a missing cover
 * sets.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.klt.android.modules.home.R;
import com.klt.android.modules.home.common.util.ImageHelper;
import com.klt.android.modules.home.common.util.TimeUtils;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;
import app.ui.display.ColorPalette;

import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

/**
 * 知识卡片
 */
public class KnowledgeCardView extends BaseCardViewNew {

    /**
     * Snapshot helper built from iv_blur and this card. setCoverImage calls update directly when
     * the cover is cleared and passes scheduleUpdate as the load callback otherwise.
     */
    public final ViewSnapshot blurHelper;

    public KnowledgeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnowledgeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // set corner
        ViewUtils.setRoundCorner(this, dpToPx(12));
        // The first argument matches the 12 dp corner radius set on the card just above.
        getBlurLayout().setCoverAndBlurSizesAuto(12, 128, 72, 128, 28);

        ImageView blurView = findViewById(R.id.iv_blur);
        this.blurHelper = new ViewSnapshot(blurView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_long_horizontal_card_item;
    }

    public KnowledgeCardView setAuthor(String author) {
        TextView authorView = findViewById(R.id.tv_author);
        authorView.setText(author);
        return this;
    }

    public KnowledgeCardView setHeadIcon(String headIcon) {
        ImageView headView = findViewById(R.id.iv_head);
        // The avatar is requested at 16 by 16 dp, with the default avatar drawable given as the
        // fallback.
        ImageHelper.loadSizedImage(headView, headIcon, R.drawable.common_default_avatar_fill,
            dpToPx(16), dpToPx(16));
        return this;
    }

    public KnowledgeCardView setSpannedTitle(Spanned title) {
        ((TextView) findViewById(R.id.tv_card_title)).setMaxLines(2);
        ((TextView) findViewById(R.id.tv_card_title)).setText(title);
        return this;
    }

    public KnowledgeCardView setTitle(String title) {
        ((TextView) findViewById(R.id.tv_card_title)).setMaxLines(2);
        ((TextView) findViewById(R.id.tv_card_title)).setText(title);
        return this;
    }

    public KnowledgeCardView setViewCount(String count) {
        // The count goes through String.valueOf and TimeUtils.formatCount before filling the
        // home_card_view_count string. This text is visible only when a cover is present, as set
        // in setCoverImage.
        String viewCount = getContext().getString(R.string.home_card_view_count,
            TimeUtils.formatCount(String.valueOf(count)));
        ((TextView) findViewById(R.id.tv_view_count)).setText(viewCount);
        return this;
    }

    public KnowledgeCardView setCoverImage(String cover) {
        // With a null or empty cover the card collapses. The in-cover count and blur layout are
        // hidden and the head count is shown instead. The title drops to one line with a top
        // margin of 32, and the avatar and author margins are moved to 7 and 7.5.
        if (TextUtils.isEmpty(cover)) {
            findViewById(R.id.tv_view_count).setVisibility(GONE);
            findViewById(R.id.custom_blur_layout).setVisibility(GONE);

            findViewById(R.id.tv_head_view_count).setVisibility(VISIBLE);

            setTitleParams(false);
            TimeUtils.setMarginTop(findViewById(R.id.iv_head), 7f);
            TimeUtils.setMarginTop(findViewById(R.id.tv_author), 7.5f);

            // Clearing both Glide targets cancels pending loads and drops images left from an
            // earlier cover, so nothing stale remains behind the hidden layout.
            Glide.with(getContext()).clear(getBlurLayout().getCoverView());
            Glide.with(getContext()).clear(getBlurLayout().getBlurView());

            blurHelper.update();
        } else {
            setTitleParams(true);

            findViewById(R.id.tv_view_count).setVisibility(VISIBLE);
            findViewById(R.id.custom_blur_layout).setVisibility(VISIBLE);

            findViewById(R.id.tv_head_view_count).setVisibility(GONE);

            // The cover and its blurred copy go to the two views of the blur layout.
            // common_knowledge_place_holder is the placeholder, and the snapshot update is the
            // callback.
            ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(), cover, R.drawable.common_knowledge_place_holder,
                this.blurHelper::scheduleUpdate);
        }
        return this;
    }

    private void setTitleParams(boolean isCoverExist) {
        TextView title = findViewById(R.id.tv_card_title);
        // titleTextSize holds a top margin for setMarginTop. It is 13 with a cover, which also
        // allows two title lines, and 32 without one, which allows one line.
        float titleTextSize = isCoverExist ? 13F : 32F;
        TimeUtils.setMarginTop(title, titleTextSize);
        int lines = isCoverExist ? 2 : 1;
        title.setMaxLines(lines);
    }

    /**
     * Same formatting as setViewCount, but for the count beside the avatar, which is visible only
     * when the card has no cover.
     */
    public KnowledgeCardView setHeadViewCount(String count) {
        String viewCount = getContext().getString(R.string.home_card_view_count,
            TimeUtils.formatCount(String.valueOf(count)));
        ((TextView) findViewById(R.id.tv_head_view_count)).setText(viewCount);
        return this;
    }

    public KnowledgeCardView setCardBackgroundColor(int bg) {
        // The raw value is kept in the inherited bgColor field, while the view receives the color
        // ColorPalette.pickColor returns for it.
        bgColor = bg;
        ImageView cardBg = findViewById(R.id.iv_card_bg);
        cardBg.setBackgroundColor(ColorPalette.pickColor(bg));
        return this;
    }

    /**
     * Passing -1 for bg or textColor leaves that color unchanged, so an opaque white color int,
     * which also equals -1, is not applied here. The live icon is always hidden on this card.
     */
    public KnowledgeCardView setStatusDetail(int textColor, int bg, String statusViewText) {
        findViewById(R.id.iv_living).setVisibility(GONE);
        ((TextView) findViewById(R.id.tv_status)).setText(statusViewText);

        if (bg != -1) {
            ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setFillColor(bg, false);
        }

        if (textColor != -1) {
            ((TextView) findViewById(R.id.tv_status)).setTextColor(textColor);
        }

        ImageView imageView = findViewById(R.id.iv_blur);
        // The flag passed for iv_blur is true only when the chip uses the default overlay color.
        // setStatus always passes that color.
        setImageVisible(imageView, bg == this.defaultOverlayColor);
        return this;
    }

    public KnowledgeCardView setStatus(int textColor, String statusViewText) {
        setStatusDetail(textColor, this.defaultOverlayColor, statusViewText);
        return this;
    }
}
