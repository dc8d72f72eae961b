/*
 * Fills a home-page resource card: a cover image with a blurred layer, the title, an author or
 * price row, a status badge, a live indicator and one shared count line. Every setter except
 * resetContent and setComplexVisi returns the card, so callers can chain them, and each setter
 * looks its child view up again by id. All count setters write the same tv_view_count text, so the
 * last one called wins. The inherited bgColor links setCardBackgroundColor to setBlurCover, which
 * paints the cover with the next palette entry, so the background colour should be set before the
 * blurred cover. resetContent returns a reused card to the plain state: no price and not VIP.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.ui.display.ColorPalette;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;
import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;
import home.util.GroupNavigator;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

/**
 * 资源卡片
 */
public class ResourceCardView extends BaseCardViewNew {
    /**
     * Snapshot helper built over the iv_blur overlay and this card; its scheduleUpdate is handed
     * to both cover loaders as their callback.
     */
    public final ViewSnapshot blurHelper;

    public ResourceCardView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so the three-argument constructor does all the
        // setup.
        this(context, attrs, 0);
    }

    public ResourceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clips the whole card to 12 dp rounded corners.
        ViewUtils.setRoundCorner(this, dpToPx(12.0F));
        getBlurLayout().setCoverAndBlurSizesAuto(12, 128, 72, 128, 28);
        // Blur overlay
        ImageView overlay = findViewById(IdRes.iv_blur);
        // Runs after super(...), so the iv_blur overlay must already exist in the card's layout
        // for the lookup to find it.
        blurHelper = new ViewSnapshot(overlay, this);
    }

    /**
     * 显示直播动画
     *
     * @param drawableId 直播动画
     */
    public ResourceCardView showLivingAnimation(int drawableId) {
        ((LottieAnimationView) findViewById(IdRes.iv_living)).cancelAnimation();
        // The running Lottie animation is cancelled first, so the static drawable set next
        // replaces it instead of being drawn over by the next frame.
        findViewById(IdRes.iv_living).setVisibility(VISIBLE);
        ((LottieAnimationView) findViewById(IdRes.iv_living)).setImageResource(drawableId);
        return this;
    }


    /**
     * 作者
     *
     * @param authorName 作者
     */
    public ResourceCardView setAuthorText(String authorName) {
        ((TextView) findViewById(IdRes.tv_author)).setText(TextUtils.isEmpty(authorName) ? "" : getResources().getString(HomeStringIds.home_learning_map_term_new) + " " + authorName);
        // Null or empty names give blank text; otherwise the localized prefix, a space and the
        // name are joined, e.g. "Li" becomes "<prefix> Li".
        return this;
    }


    /**
     * 封面模糊
     *
     * @param cover 封面
     * @return ResourceCardView
     */
    public ResourceCardView setBlurCoverDefault(String cover) {
        // 设置封面 模糊方式
        setBlurCover(cover, DrawableIds.common_placeholder);
        // Same as setBlurCover with the common placeholder drawable.
        return this;
    }


    /**
     * 封面模糊
     *
     * @param cover                 封面
     * @param placeHolderResourceId 加载封面的默认资源
     * @return ResourceCardView
     */
    public ResourceCardView setBlurCover(String cover, int placeHolderResourceId) {
        //隐藏增加的view
        findViewById(IdRes.tv_head_view_count).setVisibility(View.GONE);
        //展示覆盖的view
        getBlurLayout().getCoverLittleView().setVisibility(VISIBLE);
        //加载模糊图片
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverLittleView(), getBlurLayout().getBlurView(), cover, placeHolderResourceId, blurHelper::scheduleUpdate);
        //重置另外一个图片
        Glide.with(getBlurLayout().getCoverView()).clear(getBlurLayout().getCoverView());
        // Glide is cleared from the main cover view so a late load cannot land there, and its
        // background takes palette entry bgColor + 1, e.g. pickColor(4) after
        // setCardBackgroundColor(3).
        getBlurLayout().getCoverView().setBackgroundColor(ColorPalette.pickColor(bgColor + 1));
        return this;
    }


    /**
     * 浏览数量
     *
     * @param viewCount 浏览数量
     */
    public ResourceCardView setViewCountText(String viewCount) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(viewCount);
        // Plain text with no format string; setViewCountPlain does the same.
        return this;
    }


    /**
     * 设置直播状态
     *
     * @param status 0 表示直播中
     */
    public ResourceCardView setLivingState(int status) {
        LottieAnimationView lottieView = findViewById(IdRes.iv_living);
        lottieView.setVisibility(VISIBLE);
        // Status 0 plays the bundled "ic_living.json" animation, 1 shows the static play drawable,
        // and any other value hides the indicator again after the VISIBLE above.
        if (status == 0) {
            lottieView.setAnimation("ic_living.json");
            lottieView.playAnimation();
        } else if (status == 1) {
            lottieView.setImageResource(DrawableIds.home_card_video_play);
        } else {
            lottieView.setVisibility(GONE);
        }

        return this;
    }


    /**
     * 直播状态是否显示
     *
     * @param status boolean 状态
     */
    public ResourceCardView setLivingVisible(boolean visible) {
        // Only toggles visibility, so the last animation or image set is kept for when it is shown
        // again.
        findViewById(IdRes.iv_living).setVisibility(visible ? VISIBLE : GONE);

        return this;
    }


    /**
     * 成员数量
     *
     * @param count String 数量
     */
    public ResourceCardView setMemberCountText(String count) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(String.format(getContext().getString(HomeStringIds.home_card_member_count), GroupNavigator.formatCount(count)));
        // The member-count string resource is used as a format pattern, and the count is run
        // through GroupNavigator.formatCount first.
        return this;
    }


    /**
     * 设置订单数量
     *
     * @param count String 获取订单数量 需要转换
     */
    public ResourceCardView setOrderCountText(String count) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(String.format(getContext().getString(HomeStringIds.home_card_order_count), GroupNavigator.formatCount(count)));
        return this;
    }

    /**
     * 设置已购课人数
     *
     * @param count String 获取订单数量 需要转换
     */
    public ResourceCardView setPurchasedCountText(String count) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(getContext().getString(HomeStringIds.home_card_purchased_count, GroupNavigator.formatCount(count)));
        // getString with a format argument gives the same result as the String.format form in the
        // other count setters.
        return this;
    }


    /**
     * 处理前 设置状态 default常见的颜色
     *
     * @param status 状态
     * @return ResourceCardView
     */
    public ResourceCardView setStatusDefault(String status) {
        // 设置状态
        setStatus(status, defaultOverlayColor);

        // Passing defaultOverlayColor means setStatus also shows the blur overlay behind the
        // badge.
        return this;
    }


    /**
     * 设置状态
     */
    public ResourceCardView setStatus(String status, int color) {
        // 隐藏动画
        findViewById(IdRes.iv_living).setVisibility(GONE);
        ((TextView) findViewById(IdRes.tv_status)).setText(status);
        // 设置背景颜色
        ((ShapeConstraintLayout) findViewById(IdRes.scl_status)).setShapeColor(color, false);
        //设置覆盖的高斯模糊层
        setImageVisible(findViewById(IdRes.iv_blur), color == defaultOverlayColor);
        // Any call hides the live indicator, and the iv_blur overlay is visible only when color
        // equals defaultOverlayColor, so a custom badge colour removes the blur layer.
        return this;
    }


    /**
     * 设置状态的最大宽度
     */
    public ResourceCardView setStatusMaxWidth(int maxWidth) {
        ((TextView) findViewById(IdRes.tv_status)).setMaxWidth(maxWidth);
        // resetContent sets this to 50 dp, so a wider badge must be set again after each reset.
        return this;
    }


    /**
     * 浏览数量
     *
     * @param viewCount 浏览数量
     */
    public ResourceCardView setViewCountPlain(String viewCount) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(viewCount);
        return this;
    }


    @Override
    public int getLayoutId() {
        // Layout inflated for this card.
        return LayoutRes.home_long_horizontal_card_item;
    }

    /**
     * Clears price, VIP, complex icon and text state so a recycled card shows nothing from its
     * last binding.
     */
    public void resetContent() {
        //设置默认不是vip
        setPriceInfo("", "");
        // setPriceInfo("", "") runs first; it hides the price row and shows tv_author, whose text
        // is then blanked below.
        setVipStatusVisible(false);
        setComplexVisi(false);
        ((TextView) findViewById(IdRes.tv_author)).setText("");
        ((TextView) findViewById(IdRes.tv_current_price)).setText("");
        ((TextView) findViewById(IdRes.tv_original_price)).setText("");
        // Resets the badge width that setStatusMaxWidth may have widened.
        setStatusMaxWidth(dpToPx(50.0F));
    }


    /**
     * 作者
     *
     * @param authorName 作者
     */
    public ResourceCardView setAuthorName(String authorName) {
        ((TextView) findViewById(IdRes.tv_author)).setText(authorName);
        // Sets the name as given, without the prefix that setAuthorText adds.
        return this;
    }


    /**
     * 设置是否显示头像
     *
     * @param status boolean
     */
    public ResourceCardView setHeadVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden avatar gives up its space.
        findViewById(IdRes.iv_head).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 报名人数
     *
     * @param enrolledCount 报名人数，为空时按 0 显示
     */
    public ResourceCardView setEnrolledCountText(String enrolledCount) {
        // Null or empty counts become "0", so formatCount always gets a digit string from this
        // path.
        enrolledCount = TextUtils.isEmpty(enrolledCount) ? "0" : enrolledCount;
        ((TextView) findViewById(IdRes.tv_view_count)).setText(String.format(getContext().getString(HomeStringIds.home_card_enrolled_count), GroupNavigator.formatCount(enrolledCount)));
        return this;
    }

    public ResourceCardView setComplexIcon(String complexIconUrl, int placeholder) {
        // The icon is made visible before loading, so the placeholder shows while the image is
        // fetched.
        setComplexVisi(true);
        ImageRequest request = ImageLoader.getInstance().load(complexIconUrl);
        request.with(getContext());
        request.placeholder(placeholder);
        // The request takes its context and placeholder before into() names the target icon view.
        request.into((ImageView) findViewById(IdRes.iv_complex_icon));
        return this;
    }

    /**
     * 设置卡片的标题
     */
    public ResourceCardView setCardTitle(Spanned cardTitle) {
        ((TextView) findViewById(IdRes.tv_card_title)).setMaxLines(2);
        ((TextView) findViewById(IdRes.tv_card_title)).setText(cardTitle);
        // Caps the title at two lines each time, so an earlier maxLines value on this view is
        // overridden.
        return this;
    }


    /**
     * 设置卡片的标题
     */
    public ResourceCardView setCardTitleText(String cardTitle) {
        ((TextView) findViewById(IdRes.tv_card_title)).setMaxLines(2);
        ((TextView) findViewById(IdRes.tv_card_title)).setText(cardTitle);
        return this;
    }

    /**
     * 设置学习数量或者购买数
     *
     * @param isLive true 显示已购人数，false 显示学习人数
     */
    public ResourceCardView setPurchaseOrStudyCount(String studyCount, String purchaseCount, boolean isLive) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(
                isLive ? getContext().getString(HomeStringIds.home_card_purchased_count, GroupNavigator.formatCount(purchaseCount)) :
                        getContext().getString(HomeStringIds.home_card_study_count, GroupNavigator.formatCount(studyCount)));
        // Only the count picked by isLive is used and the other argument is ignored; true uses the
        // purchased string, false the study string.
        return this;
    }


    /**
     * 设置是否为复杂课程
     *
     * @param status boolean 状态
     */
    public void setComplexVisi(boolean visible) {
        // Also called by setComplexIcon and resetContent.
        findViewById(IdRes.iv_complex_icon).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置价格相关信息
     */
    public ResourceCardView setPriceInfo(String currentPrice, String originalPrice) {
        // A non-empty current price shows the price row and hides the author; otherwise the author
        // is shown. For example ("", "99") hides the price row and ignores the original price.
        if (!TextUtils.isEmpty(currentPrice)) {
            findViewById(IdRes.ll_price_content).setVisibility(View.VISIBLE);
            findViewById(IdRes.tv_author).setVisibility(GONE);
            //校验价格数据  只有两个价格数据  没有时间数据
            findViewById(IdRes.tv_limited_time_offer).setVisibility(GroupNavigator.getOfferVisibility(currentPrice, originalPrice));
            GroupNavigator.showPrice(findViewById(IdRes.tv_current_price),
                    findViewById(IdRes.tv_original_price),
                    false,
                    currentPrice,
                    originalPrice);
        } else {
            findViewById(IdRes.ll_price_content).setVisibility(View.GONE);
            findViewById(IdRes.tv_limited_time_offer).setVisibility(GONE);
            findViewById(IdRes.tv_author).setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 封面图
     */
    public ResourceCardView setCoverDefault(String cover) {
        // Same as setCoverImage with the common placeholder drawable.
        setCoverImage(cover, DrawableIds.common_placeholder);
        return this;
    }

    /**
     * 封面图
     */
    public ResourceCardView setCoverImage(String cover, int placeHolderResourceId) {
        //隐藏增加的view
        findViewById(IdRes.tv_head_view_count).setVisibility(View.GONE);
        //隐藏覆盖的view
        getBlurLayout().getCoverLittleView().setVisibility(View.GONE);
        //加载图片
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(), getBlurLayout().getBlurView(), cover, placeHolderResourceId, blurHelper::scheduleUpdate);
        // Unlike setBlurCover, this hides the small cover view and loads straight into the main
        // cover view, with the same snapshot callback.
        return this;
    }

    /**
     * 报名人数
     *
     * @param enrollmentCount 报名人数
     */
    public ResourceCardView setEnrollmentCountText(String enrollmentCount) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(String.format(getContext().getString(HomeStringIds.home_card_enrollment_count), GroupNavigator.formatCount(enrollmentCount)));
        // Enrollment count is formatted like the other counts, but unlike setEnrolledCountText an
        // empty value is not replaced with "0".
        return this;
    }

    /**
     * 考试人数
     *
     * @param testedCount 考试的人数
     */
    public ResourceCardView setTestedCountText(String testedCount) {
        ((TextView) findViewById(IdRes.tv_view_count)).setText(String.format(getContext().getString(HomeStringIds.home_card_tested_count), GroupNavigator.formatCount(testedCount)));
        // Tested count uses its own string resource and shares tv_view_count.
        return this;
    }

    /**
     * 设置是否展示vip内容
     */
    public ResourceCardView setVipStatusVisible(boolean visible) {
        // The normal status badge and the VIP badge are exclusive: one is always GONE while the
        // other is VISIBLE.
        findViewById(IdRes.scl_status).setVisibility(visible ? GONE : VISIBLE);
        findViewById(IdRes.scl_vip_status).setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置卡片的背景图颜色
     */
    public ResourceCardView setCardBackgroundColor(int position) {
        // The index is kept in bgColor so that setBlurCover can later pick the neighbouring
        // palette colour.
        this.bgColor = position;
        findViewById(IdRes.iv_card_bg).setBackgroundColor(ColorPalette.pickColor(position));
        return this;
    }
}
