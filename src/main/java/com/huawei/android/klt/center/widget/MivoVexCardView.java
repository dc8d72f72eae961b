/*
 * Fills a study-map list card: title, view count, cover with blurred backdrop, author, map type,
 * certificate, finish icon, progress text and a more button. Each setter finds its child view by
 * id within the layout named by getLayoutId. Most setters return the card so calls can be chained.
 * The three-argument constructor clips the card container to rounded corners.
 */
package com.huawei.android.klt.center.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.host.base.lib.text.span.LabelSpan;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.host.base.lib.resource.MipmapIds;
import app.resource.drawable.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

public class MivoVexCardView extends BaseCardViewNew {

    /**
     * Delegates with a default style attribute of 0, so the corner clipping in the three-argument
     * constructor runs for both constructors.
     */
    public MivoVexCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When openAll is 1 the title is the plain name. For any other value the title is the point-to
     * string followed by the name.
     */
    public MivoVexCardView setRecordTitle(MapListBean.DataBean.RecordsBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (item.openAll == 1) {
            builder.append(item.name);
        } else {
            // the prefix is drawn as a label in front of the name
            String head = getContext().getString(StringRes.center_study_map_point_to);
            // The span runs from 0 to head.length(), so only the prefix is styled and the name
            // keeps the normal text style.
            SpannableString spannable = new SpannableString(head + item.name);
            spannable.setSpan(new LabelSpan(getContext(),
                    4, Color.parseColor("#FFFFFF"), 10), 0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannable);
        }
        TextView tvCardTitle = findViewById(Ids.tv_card_title);
        tvCardTitle.setText(builder);
        return this;
    }

    public MivoVexCardView setViewCount(String viewCount) {
        TextView tvViewCount = findViewById(Ids.tv_view_count);
        tvViewCount.setText(viewCount);
        return this;
    }

    /**
     * The same url feeds both the sharp cover and the blurred background view. The map cover
     * mipmap is passed to the loader as well.
     */
    public MivoVexCardView setCoverImage(String url) {
        ImageView ivCover = findViewById(Ids.host_custom_iv_cover);
        ImageView ivCard = findViewById(Ids.host_custom_blur_view);
        ImageSaveUtils.loadCoverWithBlur(ivCover, ivCard, url, MipmapIds.common_cover_type_map);
        return this;
    }

    public MivoVexCardView setUserName(String name) {
        TextView userNameView = findViewById(Ids.tv_card_user_name);
        // A null or empty name is shown as an empty string.
        userNameView.setText(TextUtils.isEmpty(name) ? "" : name);
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutResIds.center_item_study_map_card;
    }

    /**
     * Only type 2 selects the second label; every other value, including 0 or unknown types, falls
     * back to the first.
     */
    public MivoVexCardView setMapType(int type) {
        String typeText;
        if (type == 2) {
            typeText = getContext().getString(StringRes.center_map_type2);
        } else {
            typeText = getContext().getString(StringRes.center_map_type1);
        }
        ((LottieAnimationView) findViewById(Ids.iv_living)).cancelAnimation();
        ((LottieAnimationView) findViewById(Ids.iv_living)).setImageResource(DrawableIds.center_learning_left_icon);
        ((TextView) findViewById(Ids.tv_status)).setText(getContext().getString(StringRes.center_study_task) + " | " + typeText);
        ((ShapeConstraintLayout) findViewById(Ids.scl_status)).setSolidColor(Color.parseColor("#66000000"), false);
        return this;
    }

    /**
     * true hides the certificate icon with GONE, so it takes no space; false shows it.
     */
    public void setCertificateGone(boolean gone) {
        if (gone) {
            findViewById(Ids.iv_certificate).setVisibility(View.GONE);
        } else {
            findViewById(Ids.iv_certificate).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guarded for a null view so a layout without the certificate icon is skipped.
     */
    public void setCertificateResource(int drawableId) {
        ImageView vCertificate = (ImageView) findViewById(Ids.iv_certificate);
        if (vCertificate != null) {
            vCertificate.setImageResource(drawableId);
        }
    }

    public void setIvStatus(int drawableId) {
        ImageView ivStatus = findViewById(Ids.iv_is_finish);
        ivStatus.setImageResource(drawableId);
    }

    /**
     * The click handler is set even for a null listener; taps then do nothing.
     */
    public void setMoreOnClickListener(final OnMoreClickListener listener) {
        View view = findViewById(Ids.iv_study_map_more);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setMoreVisibility(int visibility) {
        findViewById(Ids.iv_study_map_more).setVisibility(visibility);
    }

    /**
     * The text is shown as given, with no formatting or clamping.
     */
    public void setProgress(String progress) {
        ((TextView) findViewById(Ids.tv_progress)).setText(progress);
    }

    /**
     * Rounds the card container's corners by 20 dp converted to pixels.
     */
    public MivoVexCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewUtils.clipRoundCorner(findViewById(Ids.rl_course_item_card), dpToPx(20f));
    }

    public interface OnMoreClickListener {
        void onClick();
    }

}
