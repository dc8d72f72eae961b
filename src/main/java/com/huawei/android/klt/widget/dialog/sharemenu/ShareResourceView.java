/*
 * Renders a share card for a class, a class satisfaction survey, a live session or a course into
 * the inflated layout. setData picks a branch by cardType. Each branch shows one of the class-time
 * line, the course card or the live card and hides the others, writes the card's caption back into
 * the bean and returns the tag word for the title. Only after that does setData fill the shared
 * header, the tagged title, the cover image and the QR code, so those steps read bean fields the
 * branch may have just replaced.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.learning.mobile.client.base.config.ConfigManager;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import host.resource.HostColorRes;
import app.host.shared.base.widget.HostDrawableRes;
import host.resource.HostStringRes;
import app.analytics.events.LayoutRes;
import app.learning.mobile.client.widget.share.util.QrCodeUtils;
import app.host.shared.base.ui.span.TagSpan;

import com.google.gson.Gson;
import com.huawei.android.klt.widget.databinding.HostShareResourceDialogBinding;
import com.huawei.android.klt.widget.web.jsbridge.course.PosterClassSatisfaction;

import org.jetbrains.annotations.Nullable;

/**
 * 分享班级、班级满意度、直播、课程的卡片
 */
public class ShareResourceView extends ConstraintLayout {

    /**
     * Generated view binding, assigned once in initView during construction, so it is set for
     * every later call.
     */
    public HostShareResourceDialogBinding binding;

    public ShareResourceView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ShareResourceView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Converts dp to pixels for this view's context, e.g. 64dp at density 3.0 gives 192px; used to
     * size the QR bitmap.
     */
    public int dpToPx(float value) {
        return DensityUtils.dp2px(getContext(),value);
    }

    /**
     * Inflates the card layout with this view as parent so its children attach directly, then
     * binds them; both constructors run this before anything else uses binding.
     */
    public final void initView() {
        View rootView = ViewGroup.inflate(getContext(), LayoutRes.host_share_resource_dialog, this);
        binding = HostShareResourceDialogBinding.bind(rootView);
    }

    /**
     * Builds a title whose first characters are the tag, drawn as a rounded badge by TagSpan, and
     * then appends rawText unstyled. With tag "Live" and rawText "Java basics", the badge covers
     * indices 0 to 4 and the plain title follows it. The span is exclusive at both ends, so
     * appended text does not take on the badge style.
     */
    public void setHighlightedText(TextView view, String tag, String rawText) {
        SpannableString span = new SpannableString(tag);
        TagSpan redsp = new TagSpan(tag);
        redsp.setRadius(8);
        redsp.setBackgroundColor(getResources().getColor(HostColorRes.host_FA6400));
        redsp.setTextColor(getResources().getColor(HostColorRes.host_white));
        redsp.setStrokeColor(getResources().getColor(HostColorRes.host_00ffffff));
        span.setSpan(redsp, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
        view.append(rawText);
    }

    /**
     * Swaps in the share background drawable and reveals the background image; setData does not
     * call this, so the caller decides when the card gets it.
     */
    public void showBackground() {
        binding.rootBackground.setBackgroundResource(HostDrawableRes.host_share_bg);
        binding.backgroundImage.setVisibility(VISIBLE);
    }

    /**
     * A null bean leaves the view unchanged. Order matters: the card branch runs first because it
     * overwrites shareBean.content and, for class satisfaction, detailUrl and QRCodeURl, which the
     * header, cover and QR steps read afterwards.
     */
    public void setData(ShareBean shareBean) {
        if (shareBean == null)
            return;
        Typeface typeface = ConfigManager.getTypeface(getContext());
        // Stays empty unless a branch sets it, so an empty or unknown cardType gives an empty tag
        // and leaves every sub-card's visibility as it was.
        String titleText = "";
        // Never reassigned below, so when shareBean.title is empty the title line shows only the
        // tag.
        String content = "";
        if (!TextUtils.isEmpty(shareBean.cardType)) {
            switch (shareBean.cardType) {
                case "class":
                    binding.classTimeText.setVisibility(VISIBLE);
                    binding.courseCard.setVisibility(GONE);
                    binding.liveCard.setVisibility(GONE);
                    // The class caption replaces any incoming content, and explanation is
                    // formatted into the begin-time line.
                    shareBean.content = getResources().getString(HostStringRes.host_share_class_card_content);
                    titleText = getContext().getString(HostStringRes.host_share_class);
                    binding.classTimeText.setText(getResources().getString(HostStringRes.host_share_begin_class, shareBean.explanation));
                    break;
                case "classSatisfaction":
                    // Can return null when there are no poster params. A null title is replaced
                    // with an empty tag before it reaches setHighlightedText.
                    titleText = bindSatisfactionCard(shareBean);
                    if (titleText == null) {
                        titleText = "";
                    }
                    break;
                case "live":
                    titleText = bindLiveCard(shareBean, typeface);
                    break;
                case "course":
                    titleText = bindCourseCard(shareBean, typeface);
                    break;
                default:
                    break;
            }
        }

        // With the school closed, the personal header is hidden and the cover moves up to a fixed
        // 15px top margin. Otherwise the current user's avatar and nickname are loaded and
        // contentText shows the caption the branch wrote, so contentText is only set in this
        // branch.
        if (!BridgeHolder.getNavigator().isSchoolOpen()){
            LayoutParams layoutParams = (LayoutParams) binding.coverImage.getLayoutParams();
            binding.userAvatarView.setVisibility(GONE);
            binding.userInfoGroup.setVisibility(GONE);
            layoutParams.topMargin = 15;
            binding.coverImage.setLayoutParams(layoutParams);
        }else{
            binding.userAvatarView.setVisibility(VISIBLE);
            binding.userInfoGroup.setVisibility(VISIBLE);
            binding.userAvatarView.loadAvatar(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getAvatarUrl(),
                    System.currentTimeMillis());
            binding.userNameText.setText(UserSession.getInstance().getNickname());
            binding.contentText.setText(shareBean.content);
        }
        if (typeface != null) {
            binding.titleText.setTypeface(typeface);
        }
        // Uses shareBean.title, or the empty content string when the title is empty.
        setHighlightedText(binding.titleText, titleText, !TextUtils.isEmpty(shareBean.title) ? shareBean.title : content);

        // Runs after the branch so that a satisfaction card loads the coverUrl it copied into
        // detailUrl.
        ImageRequest imageRequest0 = ImageLoader.getInstance().load(shareBean.detailUrl);
        imageRequest0.placeholder(HostDrawableRes.common_placeholder);
        imageRequest0.centerCrop();
        imageRequest0.context(getContext());
        imageRequest0.into(binding.coverImage);

        String defaultUrl = DefaultNameUtils.getDefaultName();
        // A non-empty QRCodeURl is encoded; otherwise the QR encodes the value from
        // DefaultNameUtils.getDefaultName.
        String url = !TextUtils.isEmpty(shareBean.QRCodeURl) ? shareBean.QRCodeURl : defaultUrl;

        // A square 64dp bitmap, set on a white container behind the code.
        Bitmap qrCode = QrCodeUtils.createQrCode(url, dpToPx(64f), dpToPx(64f), true);
        binding.qrContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.qrCodeImage.setImageBitmap(qrCode);

    }

    /**
     * Shows the class-time line, hides the course and live cards and sets the satisfaction caption
     * before parsing, so those changes stay even when it returns null. jsonPosterParams is turned
     * into a string and parsed by Gson into PosterClassSatisfaction. Null params or a null parse
     * result return null and leave detailUrl, QRCodeURl and the time line untouched. On success,
     * the poster's cover and QR URLs overwrite the bean's, and the time line shows startTime and
     * endTime.
     */
    @Nullable
    public final String bindSatisfactionCard(ShareBean shareBean) {
        String titleText;
        binding.classTimeText.setVisibility(VISIBLE);
        binding.courseCard.setVisibility(GONE);
        binding.liveCard.setVisibility(GONE);
        shareBean.content = getResources().getString(HostStringRes.host_share_class_satisfaction_card_content);
        titleText = getContext().getString(HostStringRes.host_share_class);
        if (shareBean.jsonPosterParams == null) {
            return null;
        }
        PosterClassSatisfaction posterClassSatisfaction = new Gson().fromJson(shareBean.jsonPosterParams.toString(), PosterClassSatisfaction.class);
        if (posterClassSatisfaction == null) {
            return null;
        }
        shareBean.detailUrl = posterClassSatisfaction.coverUrl;
        shareBean.QRCodeURl = posterClassSatisfaction.qrCodeUrl;
        binding.classTimeText.setText(getResources().getString(HostStringRes.host_share_class_time, posterClassSatisfaction.startTime, posterClassSatisfaction.endTime));
        return titleText;
    }

    /**
     * Shows only the course card, sets the course caption and fills the course name and learner
     * count. studyNum is parsed only when it is non-empty and numeric; otherwise the count is 0.
     * For example, "1200" parses to 1200 and goes through NumberFormatUtils.formatNumber before it
     * is put into the count string. Returns the course tag for the title badge.
     */
    @NonNull
    public final String bindCourseCard(ShareBean shareBean, Typeface typeface) {
        String titleText;
        binding.classTimeText.setVisibility(GONE);
        binding.courseCard.setVisibility(VISIBLE);
        binding.liveCard.setVisibility(GONE);
        titleText = getContext().getString(HostStringRes.host_share_course);
        shareBean.content = getResources().getString(HostStringRes.host_share_course_card_content);
        if (typeface != null) {
            binding.courseTitleText.setTypeface(typeface);
            binding.learnCountText.setTypeface(typeface);
        }
        binding.courseTitleText.setText(shareBean.name);
        int count = 0;
        if (!StringUtils.isEmpty(shareBean.studyNum) && NumberFormatUtils.isNumeric(shareBean.studyNum)) {
            count = Integer.parseInt(shareBean.studyNum);
        }
        String learnCount = NumberFormatUtils.formatNumber(count);
        binding.learnCountText.setText(getResources().getString(HostStringRes.host_share_card_learn_count, learnCount));
        return titleText;
    }

    /**
     * Shows only the live card and sets the live caption. It loads headUrl into the live cover,
     * with the default avatar as placeholder, fills the title from name and the start line from
     * explanation, and returns the live tag for the title badge.
     */
    @NonNull
    public final String bindLiveCard(ShareBean shareBean, Typeface typeface) {
        String titleText;
        binding.classTimeText.setVisibility(GONE);
        binding.courseCard.setVisibility(GONE);
        binding.liveCard.setVisibility(VISIBLE);
        titleText = getContext().getString(HostStringRes.host_floating_tag_live);
        shareBean.content = getResources().getString(HostStringRes.host_share_live_card_content);
        ImageRequest imageRequest1 = ImageLoader.getInstance().load(shareBean.headUrl);
        imageRequest1.placeholder(HostDrawableRes.common_default_avatar);
        imageRequest1.centerCrop();
        imageRequest1.context(getContext());
        imageRequest1.into(binding.liveCoverImage);
        if (typeface != null) {
            binding.liveTitleText.setTypeface(typeface);
            binding.liveTimeText.setTypeface(typeface);
        }
        binding.liveTitleText.setText(shareBean.name);
        binding.liveTimeText.setText(getResources().getString(HostStringRes.host_share_begin_live, shareBean.explanation));
        return titleText;
    }
}
