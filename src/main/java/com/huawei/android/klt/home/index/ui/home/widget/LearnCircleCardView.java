/*
 * Builds a learning-circle post card on a shadow layout by inflating its layout in the
 * constructor. Chainable setters then fill in the author, time, text, likes, a linked cover item
 * with a type tag, and an optional recommended image. Two palettes exist, a dark live style and a
 * light grey style. Each replaces the gradient background, two view backgrounds and the text
 * colors of the same seven views, and setCardStyle picks one. setRecommend loads a resized image
 * asynchronously, keeps a loading view up until the load ends, then samples the bitmap down to the
 * view size.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.base.display.util.DpUtils;
import app.route.school.BridgeHolder;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.core.util.DateUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.image.ImageUrlHelper;
import com.klt.android.modules.home.R;
import com.klt.android.modules.home.common.util.ImageHelper;
import app.util.media.PictureUtil;
import app.host.shared.base.ui.span.TagSpan;
import app.util.support.TimeSource;

import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.widget.custom.LocalShadowLayout;
import com.huawei.android.klt.widget.custom.RadiusImageView;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.widget.loading.KltLoadingView;

public class LearnCircleCardView extends LocalShadowLayout {

    public LearnCircleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates home_learn_circle_card into this layout. Every findViewById call in the setters
     * depends on this having run, which the constructor ensures.
     */
    public final void initView() {
        FrameLayout.inflate(getContext(), R.layout.home_learn_circle_card, this);
    }

    /**
     * Live posts get the live background image and all other posts get the experience one.
     */
    public LearnCircleCardView setExperienceBackground(boolean isLearnLive) {
        if (isLearnLive) {
            ((ImageView) findViewById(R.id.ivExperienceBg)).setImageResource(R.drawable.learn_common_live_bg);
        } else {
            ((ImageView) findViewById(R.id.ivExperienceBg)).setImageResource(R.drawable.learn_common_experience_bg);
        }
        return this;
    }

    /**
     * Null or empty content shows as an empty string rather than leaving old text.
     */
    public LearnCircleCardView setContent(String content) {
        ((TextView) findViewById(R.id.tvContent)).setText(StringUtils.isEmpty(content) ? "" : content);
        return this;
    }

    /**
     * Prefixes all with keyword and draws the keyword as a rounded tag with padding 8, the given
     * radius and text color, on a fill whose alpha byte is 0x40. For example, keyword "Live" and
     * all "Intro" give "LiveIntro" with the tag over the first four characters.
     */
    public void applySpanText(TextView textView, String keyword, String all, int radius, int textColor) {
        //1.拼接关键字与正文,转成可编辑对象
        SpannableString sp = new SpannableString(keyword + all);
        TagSpan tagSpan = new TagSpan(keyword);
        tagSpan.setPadding(8);
        tagSpan.setRadius(radius);
        tagSpan.setTextColor(textColor);
        tagSpan.setBackgroundColor(Color.parseColor("#40F4EDCC"));
        //2.为文本指定关键字符串
        sp.setSpan(tagSpan, 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //3.把已被加工过的字符串重新写到TextView当中.
        textView.setText(sp);
    }

    public LearnCircleCardView setRecommend(String coverUrl) {
        // Loading style 11 is applied. The loading view stays visible and the image stays
        // invisible until the listener reports that the load finished.
        KltLoadingView loadingView = findViewById(R.id.ivLoading);
        loadingView.setLoadingStyle(11);
        loadingView.setVisibility(VISIBLE);

        RadiusImageView imageView = findViewById(R.id.ivCoverRecommend);
        imageView.setStyleType(3);
        // The text alternative to the recommendation is hidden whenever this image path is used.
        findViewById(R.id.tvContentRecommend).setVisibility(GONE);

        imageView.setVisibility(INVISIBLE);
        // The cover URL is resized to the course_dp_240 dimension. That resized URL is both loaded
        // here and opened by the preview on click.
        String url = ImageUrlHelper.getInstance().getResizedUrl(coverUrl,
            (int) getContext().getResources().getDimension(R.dimen.course_dp_240));
        ImageRequest request = ImageLoader.getInstance().load(url);
        request.with(getContext());
        request.listener(new ImageLoadListener() {
            @Override
            public boolean onFinish(boolean success, Exception e) {
                // Runs on success and failure alike. It reveals the image and hides the loading
                // view, and on failure it also puts the common placeholder behind the image.
                imageView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                if (!success) {
                    imageView.setBackgroundResource(R.drawable.common_placeholder);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, ImageRequest request) {
                try {
                    int imageViewHeight = imageView.getHeight();
                    int imageViewWidth = imageView.getWidth();
                    // A view not yet measured reports 0, so the target size falls back to
                    // course_dp_132 high by course_dp_240 wide before sampling.
                    int showIconHeight = (imageViewHeight <= 0) ? (int) getContext().getResources()
                        .getDimension(R.dimen.course_dp_132) : imageViewHeight;
                    int showIconWidth = (imageViewWidth <= 0) ? (int) getContext().getResources()
                        .getDimension(R.dimen.course_dp_240) : imageViewWidth;
                    Bitmap sampleBitmap = PictureUtil.sampleBitmap(bitmap, showIconHeight, showIconWidth);
                    // The bitmap is set only when sampling returned one and AppContext does not
                    // report the context as destroyed. An exception in this block is swallowed,
                    // which leaves the view without the bitmap.
                    if (sampleBitmap != null && !AppContext.isDestroyed(getContext())) {
                        imageView.setImageBitmap(sampleBitmap);
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }
        });
        request.submit();
        // Tapping the image opens the navigator's image preview with a one-element array holding
        // the resized URL.
        imageView.setOnClickListener(view ->
            BridgeHolder.getNavigator().previewImages(view.getContext(), new String[]{url}, true));
        return this;
    }

    /**
     * The avatar view receives the creator, the avatar URL and the value TimeSource derives from
     * date.
     */
    public LearnCircleCardView setHeadInfo(HomePageLearnCircleBean.DataBean.RecordBean recordBean, String date) {
        ((HeadIconView) findViewById(R.id.ivHead)).loadAvatar(recordBean.created_by, recordBean.avatarUrl,
            TimeSource.getInstance().getCurrentTime(date));
        return this;
    }

    public final void applyGreyStyle() {
        // Light palette: a two-color vertical gradient plus grey backgrounds for the
        // recommendation block and the edit label, then text colors for the seven views.
        int[] colors = new int[]{0xFFF3FDFD, 0xFFFFFFFF};
        setGradientDrawable(colors);
        findViewById(R.id.rlRecommend).setBackgroundResource(R.drawable.learn_grey_round_bg);
        findViewById(R.id.tvEdit).setBackgroundResource(R.drawable.learn_grey_edit_bg);

        setTextColorById(R.id.tvNiceName, "#403A33");
        setTextColorById(R.id.tvTime, "#403A33");
        setTextColorById(R.id.tvContent, "#403A33");
        setTextColorById(R.id.tvRecommend, "#403A33");
        setTextColorById(R.id.tvCoverTitle, "#999999");
        setTextColorById(R.id.tvPublishCount, "#403A33");
        setTextColorById(R.id.tvEdit, "#999999");
    }

    public LearnCircleCardView setLikeState(boolean like) {
        // Starts from the unliked icon and switches to the liked one only when like is true.
        int resId = R.drawable.learn_common_like_default;
        if (like) {
            resId = R.drawable.learn_common_like;
        }
        ((ImageView) findViewById(R.id.ivLearnLike)).setImageResource(resId);
        return this;
    }

    /**
     * A count of zero or less shows the localized like label instead of a number, so 0 gives the
     * label and 7 gives "7". The text color depends only on like.
     */
    public LearnCircleCardView setLikeCount(int likeCount, boolean like) {
        (((TextView) findViewById(R.id.tvLikeCount)))
            .setText(likeCount <= 0 ? getContext().getString(R.string.learn_circle_like) : "" + likeCount);
        if (like) {
            setTextColorById(R.id.tvLikeCount, "#F36F64");
        } else {
            setTextColorById(R.id.tvLikeCount, "#B3F4EDCC");
        }
        return this;
    }

    public final void applyLiveStyle() {
        // Dark palette: recolors the same gradient, backgrounds and seven text views as
        // applyGreyStyle, using the live variants.
        int[] colors = new int[]{0xFF17243C, 0xFF334366};
        setGradientDrawable(colors);
        findViewById(R.id.rlRecommend).setBackgroundResource(R.drawable.learn_live_grey_round_bg);
        findViewById(R.id.tvEdit).setBackgroundResource(R.drawable.learn_live_grey_edit_bg);
        setTextColorById(R.id.tvNiceName, "#B3F4EDCC");
        setTextColorById(R.id.tvTime, "#B3F4EDCC");
        setTextColorById(R.id.tvContent, "#F4EDCC");
        setTextColorById(R.id.tvRecommend, "#F4EDCC");
        setTextColorById(R.id.tvCoverTitle, "#B3F4EDCC");
        setTextColorById(R.id.tvPublishCount, "#B3F4EDCC");
        setTextColorById(R.id.tvEdit, "#B3F4EDCC");
    }

    public LearnCircleCardView setNiceName(String name) {
        ((TextView) findViewById(R.id.tvNiceName)).setText(StringUtils.isEmpty(name) ? "" : name);
        return this;
    }

    /**
     * publishCount fills the learn_circle_publish_view_count format string.
     */
    public LearnCircleCardView setPublishCount(int publishCount) {
        ((TextView) findViewById(R.id.tvPublishCount))
            .setText(getContext().getString(R.string.learn_circle_publish_view_count, publishCount));
        return this;
    }

    public LearnCircleCardView setCover(String cover) {
        // Loads the cover into ivCover with the common placeholder drawable.
        ImageHelper.loadImage(findViewById(R.id.ivCover), cover, R.drawable.common_placeholder);
        return this;
    }

    public LearnCircleCardView setCoverTitle(String type, String title) {
        TextView titleTv = findViewById(R.id.tvCoverTitle);
        // The type label from getTypeLabel becomes a radius-10 tag in front of the title. A null
        // or empty title leaves only the tag.
        applySpanText(titleTv, getTypeLabel(type), TextUtils.isEmpty(title) ? "" : title, 10,
            Color.parseColor("#F4EDCC"));
        return this;
    }

    public LearnCircleCardView setTime(String dateStamp) {
        // dateStamp is converted by DateUtils.formatTime before it is shown.
        String date = DateUtils.formatTime(dateStamp);
        ((TextView) findViewById(R.id.tvTime)).setText(date);
        return this;
    }

    /**
     * textColor must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
     * Otherwise it throws IllegalArgumentException.
     */
    public void setTextColorById(int resId, String textColor) {
        ((TextView) findViewById(resId)).setTextColor(Color.parseColor(textColor));
    }

    public LearnCircleCardView setTextTypeface(Typeface typeface, int resId) {
        // A null typeface leaves the view's current typeface unchanged.
        if (typeface != null) {
            ((TextView) findViewById(resId)).setTypeface(typeface);
        }
        return this;
    }

    /**
     * Single entry point for the palette: true applies the live style and false the grey one.
     */
    public void setCardStyle(boolean isLearnLive) {
        if (isLearnLive) {
            applyLiveStyle();
        } else {
            applyGreyStyle();
        }
    }

    @SuppressLint("WrongConstant")
    public void setGradientDrawable(int[] colors) {
        // Builds a two-stop top-to-bottom linear gradient with 12 dp corners and hands it to
        // setLayoutBg.
        GradientDrawable drawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(DpUtils.dp2px(12));
        setLayoutBg(drawable);
    }

    public String getTypeLabel(String type) {
        // A null or empty type gives empty tag text. "0" maps to the live label and any other
        // value to the knowledge label.
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type.equals("0") ? getContext().getResources().getString(R.string.learn_live)
            : getContext().getResources().getString(R.string.learn_knowledge);
    }
}
