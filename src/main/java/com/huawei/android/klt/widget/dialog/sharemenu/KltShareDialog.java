/*
 * Builds a share dialog fragment with a row of share channels, an optional row of extra channels
 * and, when saving to the album is enabled, a preview card picked by the share bean's card type.
 * Callers set the bean, flags and listeners through the setters before showing it. onCreateView
 * then calls initViews, setupListeners, observeCertificateResult and loadIntegralBonus in that
 * order, and initViews builds the channel list, spaces the items, adds the card and applies the
 * theme. Channel clicks go through onShareItemClick, which may restore card backgrounds, request
 * storage permission, report the channel to the ShareActionListener, open the note editor or
 * dismiss. The note editor publishes through ShareCertificateViewModel, and KltIntegralViewModel
 * supplies the bonus banner.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.analytics.EventTracker;
import app.route.school.BridgeHolder;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import klt.client.android.lib.base.image.transform.CornerTransform;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.shared.base.core.util.ColorUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.learning.mobile.client.widget.DimenRes;
import host.resource.DrawableRes2;
import host.resource.DrawableRes3;
import host.resource.HostColorRes;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;
import app.ui.dialog.PromptDialog;
import app.share.util.ShareActionListener;
import app.share.util.ShareItem;
import app.share.util.ShareLogger;
import app.share.util.ShareStateListener;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import integral.ShareIntegralHelper;
import klt.host.permission.PermissionHelper;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.resource.util.ScreenUtils;
import app.share.util.ShareImageUtils;
import app.ui.toast.ShadowDrawable;
import app.ui.toast.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.dialog.KltBaseRxDialogFragment;
import com.huawei.android.klt.widget.dialog.viewmodel.ShareCertificateViewModel;
import com.huawei.android.klt.widget.integral.model.KltIntegralShareBonusBean;
import com.huawei.android.klt.widget.integral.model.KltIntegralViewModel;
import com.huawei.android.klt.widget.loading.KltLoadingView;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.suggestions.HorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 各频道分享弹窗.
 * 分享内容类型说明：
 * class type 班级
 * course type 课程
 * resource type 资源
 * live type 直播
 * qrinvite type 二维码邀请
 * clockin type 打卡 sign
 * knowledge type 知识
 * learningcircle type 学习圈
 * certificate type 证书
 * classSatisfaction type 课堂满意度
 * video type 视频
 * exerciseResult type 签到练习
 * qrCode type 邀请二维码
 * learningresult type学习成果
 */
public class KltShareDialog extends KltBaseRxDialogFragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Lottie asset name that showCardBackground plays over the qrCode card background in mode 3.
     */
    private static final String TITLE_LOTTIE = "widgetlib_animation_star.json";

    /**
     * 分享中间项集合
     */
    public List<ShareItem> shareItems;
    /**
     * Second row of channels, bound by ExtraItemBinder. It starts as an empty list so initViews
     * can submit it and test isEmpty without a null check. Only setShareData and updateExtraItems
     * replace it.
     */
    public List<ShareItem> extraItems = new ArrayList<>();
    /**
     * Gets the channel number and card type for main-row clicks, for the poster shortcut in
     * initViews and for the storage grant in onPermissionsGranted, and it is told when the dialog
     * is dismissed. The shortcut and the grant call it directly, so it must be set before those
     * paths run.
     */
    public ShareActionListener shareListener;
    /**
     * Gets the channel of a clicked extra-row item. It is set only together with extraItems, by
     * setShareData.
     */
    public ShareStateListener shareCallback;
    public LinearLayout bgLayout;
    public TextView cancelText;
    /**
     * rvShare holds the main channels and rvShareExtra the extra ones. Both get horizontal
     * LinearLayoutManagers in initViews.
     */
    public RecyclerView rvShare, rvShareExtra;
    /**
     * Separator between the two rows. It is shown only when extraItems is not empty and
     * showShareList is true.
     */
    public View divider;
    /**
     * Card type keys compared with shareBean.cardType. An exerciseResult card keeps dark text
     * under the bottom-bar theme and, with showPoster on, is forwarded straight to the poster
     * channel.
     */
    private static final String MARK_EXERCISE_RESULT_KEY = "exerciseResult";
    private static final String MARK_QR_CODE_KEY = "qrCode";
    /**
     * Adapter for the main row. bindItemLayout reads its list size to decide whether items are
     * spread out with shareMargin.
     */
    public BaseKltAdapter<ShareItem> bottomAdapter;
    public BaseKltAdapter<ShareItem> extraAdapter;
    /**
     * Data for the card and for every share callback. Its cardType picks the card in
     * showCardByType and the restore step in refreshCardContent. getCardTitleText,
     * updateCertificateImage and the publish click read it directly, so they assume it has been
     * set.
     */
    public ShareBean shareBean;
    /**
     * Holds the single card view added by showCardByType. It is hidden when showSaveAlbum is
     * false.
     */
    public FrameLayout shareImageContainer;
    /**
     * Thumbnail in the note editor. updateCertificateImage fills and sizes it, and a click opens a
     * preview of the image.
     */
    public ImageView ivCertificate;
    public TextView publishText;

    /**
     * Note input. initViews limits it with MaxLengthFilter(1001) and EmojiFilter, and its length
     * is mirrored in wordCountText.
     */
    public EditText commentEdit;

    public TextView wordCountText;

    /**
     * Lottie view that only background mode 3 of showCardBackground makes visible.
     */
    public LottieAnimationView animationView;

    /**
     * Confirmation that showExitConfirm opens when the note has text; its confirm button hides the
     * editor. onCreateView creates it before setupListeners attaches that listener.
     */
    public PromptDialog exitDialog;
    // 分享card区域
    public ConstraintLayout clShareCard;
    /**
     * Full background behind the card, used by modes 1, 2, 3 and the default case of
     * showCardBackground.
     */
    public ImageView signBgImage;
    public ImageView ivCourseBg;

    /**
     * Wraps ivCourseBg and is shown only for background mode 0.
     */
    public ConstraintLayout courseBgLayout;
    public ImageView ivBack;
    public ImageView ivCloseButton;
    /**
     * Shown when a note is published and hidden when observeCertificateResult receives the result.
     */
    public KltLoadingView loadingView;
    /**
     * Backdrop shown and hidden together with editDialogLayout.
     */
    public View editBgView;

    /**
     * Learning-circle card variants. addLearningCircleView creates at most one of them per dialog,
     * based on shareBean.shareFrom.
     */
    public ShareLearningCircleView learningCircleView;
    public ShareLearningCircleCourseView learningCircleCourseView;
    public ShareLearningCircleCredentialsView learningCircleCredentialsView; // 学圈证书分享
    public ShareVideoView videoView; //视频card分享卡片
    public ShareExerciseView exerciseView; // 签到练习分享卡片
    public ShareQrCodeView qrCodeView; // 邀请二维码分享
    /**
     * Certificate card created by addCertificateView and restored by resumeCertificateView.
     */
    public ShareCertificateView certificateView;

    // view
    public RelativeLayout integralLayout;
    /**
     * Close icon inside the bonus banner. bindViews routes its click to onClick, which hides
     * integralLayout.
     */
    public ImageView closeIcon;
    /**
     * Banner text, filled with the bonus point count in showIntegralBonus.
     */
    public TextView integralTipsText;

    /**
     * Channel panel. showEditDialog makes it invisible and hideEditDialog shows it again;
     * showCardByType bottom-aligns it when a card is shown.
     */
    public RelativeLayout shareDialogLayout;
    /**
     * Note editor panel. Its height is the base editor dimension plus the keyboard height.
     */
    public ConstraintLayout editDialogLayout;
    /**
     * Created in onCreate with KltViewModelFactory, so onCreateView can already fetch view models
     * from it.
     */
    public ViewModelProvider viewModelProvider;
    /**
     * Kept so the previous keyboard listener can be unregistered before a new one is registered,
     * and once more in onDismiss.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    // control
    /**
     * 是否展示学圈分享
     */
    public boolean showStudyCircle = false;
    /**
     * 是否展示系统分享
     */
    public boolean showSystemShare = true;
    /**
     * 是否展示poster
     */

    public boolean showPoster = false;
    /**
     * 是否展示qrcode
     */

    public boolean showQrCode = false;
    /**
     * 分享入口的分享内容类型处理
     */
    public boolean enableShare = true;
    /**
     * 是否展示保存到相册模板卡片
     */
    public boolean showSaveAlbum = false;

    /**
     * Assigned in observeCertificateResult, which runs after setupListeners. The publish click
     * reads it only when tapped, and by then it is set.
     */
    public ShareCertificateViewModel certificateViewModel;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all
     * configuration goes through the setters.
     */
    public KltShareDialog() {
        // empty
    }

    /**
     * Gap between main-row items, computed in initViews as the screen width minus all button
     * widths, divided by one more than the item count. Example: a 1080 px screen with 5 buttons of
     * 180 px gives (1080 - 900) / 6 = 30 px.
     */
    public int shareMargin;
    // 控制是否展示上半部分分享弹框
    public boolean showShareList = true;

    /**
     * 设置额外分享渠道及其点击回调
     */
    public void setShareData(List<ShareItem> shareItems, ShareStateListener callback) {
        // If either argument is null, the old items and callback both stay, so the two are always
        // replaced together.
        if (shareItems == null || callback == null) {
            return;
        }

        // Only stores the list. initViews submits it to the adapter, so after the view exists,
        // updateExtraItems is the way to change the row.
        this.extraItems = shareItems;

        this.shareCallback = callback;

    }

    /**
     * 根据类型展示卡片
     */
    public void showCardByType() {
        // With showSaveAlbum off, no card is added and the container is hidden. The restore
        // helpers then find null card fields and do nothing.
        if (!showSaveAlbum) {
            shareImageContainer.setVisibility(View.GONE);
            return;
        }
        shareImageContainer.setVisibility(View.VISIBLE);
        // Bottom-aligns the channel panel and the editor panel inside their RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shareDialogLayout.setLayoutParams(layoutParams);
        // The copy constructor gives the editor panel its own params carrying the same bottom
        // rule.
        editDialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        // Needs a non-empty cardType and an attached activity, because most card views are built
        // from the activity. An unknown type adds nothing, which leaves the visible container
        // empty.
        if (shareBean != null && getActivity() != null && !TextUtils.isEmpty(shareBean.cardType)) {
            // class, live, resource and classSatisfaction all share the resource card. knowledge,
            // video and qrinvite cast the bean to a subclass, so the bean must be of that subclass
            // or a ClassCastException is thrown.
            switch (shareBean.cardType) {
                // 学习成果
                case "learningresult":
                    addLearningResultView();
                    break;
                // 证书
                case "certificate":
                    addCertificateView();
                    break;
                // 学圈
                case "learningcircle":
                    addLearningCircleView();
                    break;
                // 研训
                case "class":
                    // 直播
                case "live":
                    // 资源
                case "resource":
                    // 课堂满意度
                case "classSatisfaction":
                    addResourceView();
                    break;
                // 课程
                case "course":
                    addCourseView();
                    break;
                // 二维码
                case "qrCode":
                    addQrCodeView();
                    break;
                // 打卡
                case "clockin":
                    addSignView();
                    break;
                // 邀请
                case "qrinvite":
                    addQrInviteView();
                    break;
                // 视频
                case "video":
                    addVideoView();
                    break;
                // 知识
                case "knowledge":
                    addKnowledgeView();
                    break;
                // 签到练习结果
                case MARK_EXERCISE_RESULT_KEY:
                    addExerciseView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A non-null list here makes buildShareItems keep it as given instead of adding the default
     * channels.
     */
    public void setShareItems(List<ShareItem> items) {
        this.shareItems = items;
    }

    /**
     * 绑定item的布局
     */
    public final void bindItemLayout(BaseKltAdapter.ViewHolder holder, int position) {
        // In landscape the item layout stays as inflated, because adjustLayoutForOrientation
        // spaces the rows with decorations and padding.
        Configuration configuration = getResources().getConfiguration();
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        // At most six items with a positive margin are spread over the screen. The first item gets
        // a full start margin, the last a full end margin and every inner side half, so two
        // neighbouring halves make one full gap. Example: shareMargin 30 with three items gives
        // start/end margins of 30/15, 15/15 and 15/30.
        if (shareMargin > 0 && bottomAdapter.getDataList().size() <= 6) {
            ImageView imageView = holder.itemView.findViewById(IdRes.iv_share_item);
            ConstraintLayout.LayoutParams itemLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            if (position == 0) {
                itemLayoutParams.setMarginStart(shareMargin);
            } else {
                itemLayoutParams.setMarginStart(shareMargin / 2);
            }

            if (position + 1 == bottomAdapter.getDataList().size()) {
                itemLayoutParams.setMarginEnd(shareMargin);
            } else {
                itemLayoutParams.setMarginEnd(shareMargin / 2);
            }

            imageView.setLayoutParams(itemLayoutParams);
        } else {
            // Otherwise each item gets a fixed 70 dp width, and the horizontal row holds as many
            // as fit.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(70);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing unless addKnowledgeView created the knowledge card.
     */
    public final void resumeKnowledgeView() {
        if (knowledgeView != null) {
            knowledgeView.showShareBackground();
        }
    }

    public void setShareListener(ShareActionListener listener) {
        this.shareListener = listener;
    }

    /**
     * Reverses showEditDialog by hiding the editor and its backdrop, showing the channel panel and
     * closing the keyboard. The typed text stays until showEditDialog overwrites it.
     */
    public final void hideEditDialog() {
        editDialogLayout.setVisibility(View.GONE);
        editBgView.setVisibility(View.GONE);
        shareDialogLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(commentEdit);
    }

    /**
     * 恢复二维码背景
     */
    public final void resumeQrCodeView() {
        if (qrCodeView != null) {
            qrCodeView.showContent();
        }
    }

    /**
     * When isBottomBarShown is true, the bottom panel gets the dark background and the card area
     * becomes visible. The title and cancel text turn white, except for exerciseResult, which gets
     * dark gray text and keeps the cancel button's default background.
     */
    public final void applyCardTheme(TextView titleTextView) {
        if (isBottomBarShown()) {
            bgLayout.setBackgroundResource(DrawableRes3.bg_share_black_dialog);
            titleTextView.setTextColor(getResources().getColor(
                    MARK_EXERCISE_RESULT_KEY.equals(shareBean.cardType) ? HostColorRes.host_gray_33 : HostColorRes.host_white));
            cancelText.setTextColor(getResources().getColor(
                    MARK_EXERCISE_RESULT_KEY.equals(shareBean.cardType) ? HostColorRes.host_gray_33 : HostColorRes.host_white));
            if (!MARK_EXERCISE_RESULT_KEY.equals(shareBean.cardType)) {
                cancelText.setBackground(getResources().getDrawable(DrawableRes2.host_shape_grey_stroke_black_button));
            }
            clShareCard.setVisibility(View.VISIBLE);
        }

        // The 12 dp top padding is applied whether or not the theme was switched.
        bgLayout.setPadding(0, DensityUtils.dpToPx(12), 0, 0);
    }

    /**
     * 刷新存在背景的card类型 防止绘制到viewBitmap时无背景图
     */
    public final void resumeResourceView() {
        if (resourceView != null) {
            resourceView.showBackground();
        }
    }

    public ShareResourceView resourceView;

    /**
     * 设置分享图标渐变文字背景颜色
     */
    public final void setupGradientBackground() {
        // Styles the bonus banner with a two-color gradient, a stroke and rounded corners, and
        // gives wordCountText a white shadowed background. initViews calls it after wordCountText
        // is found and after bindViews has found integralLayout.
        int[] colors = {getResources().getColor(HostColorRes.host_FF914C), getResources().getColor(HostColorRes.host_FF4C4C)};
        // 构建背景视图样式，设置渐变色和圆角等属性
        ViewStyleBuilder builder = ViewStyleBuilder.create();
        builder.setGradientColors(colors);
        builder.setStrokeColor(getResources().getColor(HostColorRes.host_40ff5252));
        builder.setStrokeWidth(DensityUtils.dpToPx(8));
        builder.setRadius(DensityUtils.dpToPx(6));
        builder.applyTo(integralLayout);
        ShadowDrawable.setShadowDrawable(wordCountText, Color.WHITE, Color.parseColor("#0C000000"), DensityUtils.dpToPx(getActivity(), 4), 4, 0, -DensityUtils.dpToPx(getContext(), 2));
    }

    /**
     * Returns for a missing bean or an empty card type; otherwise it calls the restore helper for
     * the type. qrCode is matched through MARK_QR_CODE_KEY, and learningresult and qrinvite have
     * no case, so nothing is restored for them.
     */
    public final void refreshCardContent() {
        if (shareBean == null || TextUtils.isEmpty(shareBean.cardType)) {
            return;
        }
        switch (shareBean.cardType) {
            case "class":
            case "live":
            case "resource":
            case "classSatisfaction":
                resumeResourceView();
                break;
            case "course":
                resumeCourseView();
                break;
            case "video":
                resumeVideoView();
                break;
            case "clockin":
                refreshCardContentClockin();
                break;
            case "learningcircle":
                refreshLearningCircleView();
                break;
            case "knowledge":
                resumeKnowledgeView();
                break;
            case "certificate":
                resumeCertificateView();
                break;
            case MARK_EXERCISE_RESULT_KEY:
                updateExerciseViewBg();
                break;
            case MARK_QR_CODE_KEY:
                resumeQrCodeView();
                break;
            default:
                break;
        }
    }

    /**
     * 更新学圈信息
     */
    public final void refreshLearningCircleView() {
        // Uses the same shareFrom split as addLearningCircleView, so it reaches the variant that
        // was actually created. refreshCardContent has already checked that shareBean is not null.
        if (shareBean.shareFrom == 4) {
            if (learningCircleCourseView != null) {
                learningCircleCourseView.showShareBackground();
            }
        } else if (shareBean.shareFrom == 3) {
            if (learningCircleCredentialsView != null) {
                learningCircleCredentialsView.showShareBackground();
            }
        } else {
            if (learningCircleView != null) {
                learningCircleView.showShareBackground();
            }
        }
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * Clockin card created by addSignView and restored by refreshCardContentClockin.
     */
    public ShareSignView bindShareItem;

    /**
     * 添加打卡部分的UI
     */
    public final void addSignView() {
        // Clockin cards use background mode 1, the detail image loaded from shareBean.detailUrl.
        bindShareItem = new ShareSignView(getContext());
        bindShareItem.setData(shareBean);
        applyBottomBg(1);
        shareImageContainer.addView(bindShareItem);
    }

    public void setShowPoster(boolean showPoster) {
        this.showPoster = showPoster;
    }

    public ShareCourseView courseView;

    /**
     * 添加课程部分的UI
     */
    public final void addCourseView() {
        // Course cards use background mode 0, the rounded detailUrl image inside courseBgLayout.
        courseView = new ShareCourseView(getActivity());
        courseView.setData(shareBean);
        applyBottomBg(0);
        shareImageContainer.addView(courseView);
    }

    public void setShowQrCode(boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    /**
     * 添加签到练习结果编辑弹窗卡片
     **/
    public final void addExerciseView() {
        // bgColorStatus 1 selects the green drawable and any other value the orange one. Both are
        // drawn as local resources through mode 2.
        exerciseView = new ShareExerciseView(getActivity());
        exerciseView.setData(shareBean);
        showCardBackground(shareBean.bgColorStatus == 1 ? DrawableRes2.host_shape_exercise_green_bg : DrawableRes2.host_shape_exercise_orange_bg, "", 2);
        shareImageContainer.addView(exerciseView);
    }

    public void setShowSaveAlbum(boolean showSaveAlbum) {
        this.showSaveAlbum = showSaveAlbum;
    }

    public ShareKnowledgeView knowledgeView;

    /**
     * 添加知识部分的UI
     */
    public final void addKnowledgeView() {
        // Knowledge cards use the shared bottom drawable through mode 2.
        knowledgeView = new ShareKnowledgeView(getActivity());
        knowledgeView.setData((ShareKnowledgeBean) shareBean);
        applyBottomBg(2);
        shareImageContainer.addView(knowledgeView);
    }

    public void setShowStudyCircle(boolean showStudyCircle) {
        this.showStudyCircle = showStudyCircle;
    }

    /**
     * 添加学圈部分的UI
     */
    public final void addLearningCircleView() {
        // shareFrom 4 picks the course variant, 3 the credentials variant and any other value the
        // plain view. Only the chosen field is set, which refreshLearningCircleView relies on.
        if (shareBean.shareFrom == 4) {
            learningCircleCourseView = new ShareLearningCircleCourseView(getActivity());
            learningCircleCourseView.setData(shareBean);
            shareImageContainer.addView(learningCircleCourseView);
        } else if (shareBean.shareFrom == 3) {
            learningCircleCredentialsView = new ShareLearningCircleCredentialsView(getActivity());
            learningCircleCredentialsView.setData(shareBean);
            shareImageContainer.addView(learningCircleCredentialsView);
        } else {
            learningCircleView = new ShareLearningCircleView(getActivity());
            learningCircleView.setData(shareBean);
            shareImageContainer.addView(learningCircleView);
        }
        applyBottomBg(2);
    }

    public void setShowSystemShare(boolean showSystemShare) {
        this.showSystemShare = showSystemShare;
    }

    /**
     * 添加证书部分的UI
     */
    public final void addCertificateView() {
        // Uses the shared bottom drawable through mode 2. resumeCertificateView later calls
        // showCertificateBg on this view.
        certificateView = new ShareCertificateView(getActivity());
        certificateView.setData(shareBean);
        shareImageContainer.addView(certificateView);
        applyBottomBg(2);
    }

    public final void addLearningResultView() {
        // Not kept in a field, so refreshCardContent has no restore step for it.
        // updateCertificateImage and the thumbnail click instead find its host_share_cl_01 child
        // in shareImageContainer and take a bitmap of it.
        ShareLearningCircleLearningResultView learningResultView = new ShareLearningCircleLearningResultView(getActivity());
        learningResultView.setData(shareBean);
        shareImageContainer.addView(learningResultView);
        showCardBackground(DrawableRes2.host_share_learning_result_bg, "", 2);
    }

    public void setShowShareList(boolean showShareList) {
        this.showShareList = showShareList;
    }

    /**
     * 展示邀请二维码
     */
    public final void addQrCodeView() {
        // The card's back button dismisses the whole dialog. Mode 3 shows the night-sky drawable
        // with the star Lottie looping on top.
        qrCodeView = new ShareQrCodeView(getActivity());
        qrCodeView.setOnBackClickListener(this::dismiss);
        qrCodeView.setData(shareBean);
        showCardBackground(DrawableRes2.host_share_qr_code_night_sky_bg, TITLE_LOTTIE, 3);
        shareImageContainer.addView(qrCodeView);
        // The status bar color of the dialog window is changed only when the dialog already
        // exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            StatusBarUtils.setStatusBarColor(dialog.getWindow(), ColorUtils.parseColor("#00000000"));
        }

    }

    /**
     * 恢复打卡的背景
     */
    public final void refreshCardContentClockin() {
        // Makes the clockin card's background visible again if the card exists.
        if (bindShareItem != null) {
            bindShareItem.setSignViewBgVisibility(View.VISIBLE);
        }
    }

    public final void addQrInviteView() {
        // showCardBackground is not called for this card, so the background views keep their
        // inflated state. The bean must be a ShareQRInviteBean for the cast, and an analytics
        // event is recorded each time the card is added.
        ShareQRInviteView qrInviteView = new ShareQRInviteView(getActivity());
        qrInviteView.setData((ShareQRInviteBean) shareBean);
        shareImageContainer.addView(qrInviteView);
        EventTracker.getInstance().trackEvent("0217030301", ShareQRInviteView.class.getSimpleName());
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    /**
     * 添加资源部分的UI
     */
    public final void addResourceView() {
        // Uses the shared bottom drawable through mode 2 for every type that maps here.
        resourceView = new ShareResourceView(getActivity());
        resourceView.setData(shareBean);
        applyBottomBg(2);
        shareImageContainer.addView(resourceView);
    }

    /**
     * 恢复视频背景
     */
    public final void resumeVideoView() {
        // Shows the video card's play icon again before sharing, if the card exists.
        if (videoView != null) {
            videoView.showPlayIcon();
        }
    }

    /**
     * 添加视频CARD
     */
    public final void addVideoView() {
        videoView = new ShareVideoView(getActivity());
        // The bean must be a ShareVideoBean for the cast. Mode 1 draws the detailUrl image behind
        // it.
        videoView.setData((ShareVideoBean) shareBean);
        applyBottomBg(1);
        shareImageContainer.addView(videoView);
    }

    /**
     * 更新时候刷新背景图片
     */
    public final void applyBottomBg(int type) {
        // Passes the shared bottom drawable to showCardBackground. Modes 0 and 1 ignore that id
        // and load shareBean.detailUrl instead, so the drawable only matters for mode 2.
        showCardBackground(DrawableRes3.host_share_bg_bottom, "", type);
    }

    /**
     * 设置全屏Window尺寸
     */
    public final void setFullScreenWindow() {
        // Does nothing before the dialog or its window exists. It is called from onStart when
        // showSaveAlbum is on and from fixWindowIfLandscape.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Hides all three background views first, so only the one chosen by signView ends up visible.
     * Mode 0 shows the course layout with the rounded detailUrl image, 1 puts detailUrl into
     * signBgImage, 2 loads the local drawable id (also used as placeholder), 3 sets the drawable
     * directly and plays the Lottie file, and any other value loads the shared bottom drawable.
     */
    public final void showCardBackground(int id, String file, int signView) {
        courseBgLayout.setVisibility(View.GONE);
        signBgImage.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        switch (signView) {
            // 课程
            case 0:
                courseBgLayout.setVisibility(View.VISIBLE);
                ImageRequest courseRequest = ImageLoader.getInstance().load(shareBean.detailUrl);
                courseRequest.placeholder(DrawableRes2.common_placeholder);
                courseRequest.centerCrop();
                courseRequest.context(getContext());
                courseRequest.transforms(new CornerTransform[]{new CornerTransform(15, 15)});
                courseRequest.into(ivCourseBg);

                //设置背景透明度
                ivCourseBg.setAlpha(1.0f);

                break;
            // 详情图背景
            case 1:
                signBgImage.setVisibility(View.VISIBLE);
                ImageRequest detailRequest = ImageLoader.getInstance().load(shareBean.detailUrl);
                detailRequest.placeholder(DrawableRes2.common_placeholder);
                detailRequest.centerCrop();
                detailRequest.context(getContext());
                detailRequest.transforms(new CornerTransform[]{new CornerTransform()});
                detailRequest.into(signBgImage);
                break;
            // 本地资源背景
            case 2:
                signBgImage.setVisibility(View.VISIBLE);
                ImageRequest resourceRequest = ImageLoader.getInstance().load(id);
                resourceRequest.placeholder(id);
                resourceRequest.centerCrop();
                resourceRequest.context(getContext());
                resourceRequest.into(signBgImage);
                break;
            // 背景图加动画
            case 3:
                animationView.setVisibility(View.VISIBLE);
                // RESTART with INFINITE repeats makes the animation start over from the beginning
                // after each run, without end.
                animationView.setRepeatMode(ValueAnimator.RESTART);
                animationView.setRepeatCount(ValueAnimator.INFINITE);
                animationView.setAnimation(file);
                animationView.playAnimation();
                signBgImage.setVisibility(View.VISIBLE);
                signBgImage.setImageResource(id);
                break;
            default:
                signBgImage.setVisibility(View.VISIBLE);
                ImageRequest bottomRequest = ImageLoader.getInstance().load(DrawableRes3.host_share_bg_bottom);
                bottomRequest.placeholder(DrawableRes2.common_placeholder);
                bottomRequest.centerCrop();
                bottomRequest.context(getContext());
                bottomRequest.into(signBgImage);
                break;
        }
    }

    /**
     * Text used to pre-fill the note editor: certificate and learningresult get their own strings
     * and every other type gets an empty string. shareBean must not be null.
     */
    public final String getCardTitleText() {
        if ("certificate".equals(shareBean.cardType)) {
            return getString(HostStringRes.host_got_certificate);
        } else if ("learningresult".equals(shareBean.cardType)) {
            return getString(HostStringRes.host_complete_course);
        } else {
            return "";
        }
    }

    /**
     * Drops any earlier keyboard listener so only one stays registered, then registers one that
     * grows the editor whenever the keyboard height is reported. It then fills the thumbnail and
     * the pre-filled text, and 100 ms later it switches the panels, sizing the editor with the
     * keyboard height known at that moment.
     */
    public final void showEditDialog() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editDialogLayout.getLayoutParams();
        if (keyboardListener != null) {
            KeyboardUtils.unregisterKeyboardListener(getActivity(), keyboardListener);
        }
        // 监听软键盘弹出，设置新的dialog高度
        keyboardListener = KeyboardUtils.registerKeyboardListener(getActivity(), height -> {
            if (editDialogLayout == null || getContext() == null) {
                return;
            }
            // Example: a 200 px base dimension and a 700 px keyboard give a 900 px editor.
            layoutParams.height = (int) getContext().getResources().getDimension(DimenRes.host_share_edit_dialog_height) + height;
            editDialogLayout.setLayoutParams(layoutParams);
        });
        updateCertificateImage();
        // 填充原有的动态内容
        commentEdit.setText(getCardTitleText());
        // 显示键盘
        KeyboardUtils.showKeyboard(commentEdit);
        // Puts the cursor after the pre-filled text.
        commentEdit.setSelection(commentEdit.getText().length());
        commentEdit.postDelayed(() -> {
            // The delayed task can run after the fragment has detached, and this check stops it in
            // that case.
            if (getContext() == null) {
                return;
            }
            layoutParams.height = (int) getContext().getResources()
                    .getDimension(DimenRes.host_share_edit_dialog_height) + KeyboardUtils.getKeyboardHeight(getActivity());
            editDialogLayout.setLayoutParams(layoutParams);
            editDialogLayout.setVisibility(View.VISIBLE);
            editBgView.setVisibility(View.VISIBLE);
            shareDialogLayout.setVisibility(View.INVISIBLE);
            ShareLogger.logEditDialogShow(shareBean, "KltShareDialog");
        }, 100);
    }

    /**
     * Only the first entry is used. A null or empty list, a null first entry, zero points or a
     * non-zero status return early and leave the banner as it was.
     */
    public final void showIntegralBonus(List<KltIntegralShareBonusBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        KltIntegralShareBonusBean data = list.get(0);
        if (data == null) {
            return;
        }

        int bonusPoint = data.bonusPoint;
        // 积分为0或状态非0时不展示
        if (bonusPoint == 0 || data.status != 0) {
            return;
        }

        integralTipsText.setText(getString(HostStringRes.host_share_dialog_integral_tips, bonusPoint));

        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // bonusPoint is non-zero at this point. A positive value shows the banner and moves the
        // bottom panel down by 36 dp; a negative value hides the banner and clears the offset.
        if (data.bonusPoint > 0) {
            EventTracker.getInstance().trackEvent("1024", "KltShareDialog");
            // 展示积分内容时才加margin
            bgLayoutParams.setMargins(0, DensityUtils.dpToPx(36), 0, 0);
            integralLayout.setVisibility(View.VISIBLE);
            fixWindowIfLandscape();
        } else {
            bgLayoutParams.setMargins(0, 0, 0, 0);
            integralLayout.setVisibility(View.GONE);
        }
        bgLayout.setLayoutParams(bgLayoutParams);
    }

    /**
     * 针对横屏配置UI的布局
     */
    public final void adjustLayoutForOrientation() {
        // In landscape the card is narrowed to the card width and centred, both rows get 30 dp
        // decorations and 48 dp side padding, and the cancel button gets 48 dp side margins.
        // Without the bottom-bar theme, the card's bottom margin is set to -40 dp in landscape or
        // -48 dp in portrait and signBgImage is hidden. It runs once from initViews, and a later
        // rotation dismisses the dialog in onConfigurationChanged instead.
        Configuration configuration = getResources().getConfiguration();
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getActivity() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareImageContainer.getLayoutParams();
                layoutParams.width = ScreenUtils.getCardWidth(getActivity());
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (!isBottomBarShown()) {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(-40);
                    signBgImage.setVisibility(View.GONE);
                }

                shareImageContainer.setLayoutParams(layoutParams);
            }
            // Each call adds another decoration, which is why this runs only once, from initViews.
            rvShare.addItemDecoration(new HorizontalDecoration(DensityUtils.dpToPx(30)));
            rvShare.setPadding(DensityUtils.dpToPx(48), DensityUtils.dpToPx(24), DensityUtils.dpToPx(48), DensityUtils.dpToPx(18));

            rvShareExtra.addItemDecoration(new HorizontalDecoration(DensityUtils.dpToPx(30)));
            rvShareExtra.setPadding(DensityUtils.dpToPx(48), DensityUtils.dpToPx(18), DensityUtils.dpToPx(48), DensityUtils.dpToPx(18));

            LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) cancelText.getLayoutParams();
            if (cancelLayoutParams != null) {
                cancelLayoutParams.leftMargin = DensityUtils.dpToPx(48);
                cancelLayoutParams.rightMargin = DensityUtils.dpToPx(48);
                cancelText.setLayoutParams(cancelLayoutParams);
            }
        } else {
            // In portrait only the card's bottom margin can change; width and centring stay as
            // inflated.
            if (getActivity() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareImageContainer.getLayoutParams();
                if (!isBottomBarShown()) {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(-48);
                    signBgImage.setVisibility(View.GONE);
                }

                shareImageContainer.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * 设置监听事件
     */
    public final void setupListeners() {
        // Close and back both go through showExitConfirm and differ only in the message shown when
        // the note has text.
        ivCloseButton.setOnClickListener(v -> showExitConfirm(false));
        ivBack.setOnClickListener(v -> showExitConfirm(true));
        cancelText.setOnClickListener(v -> dismiss());
        publishText.setOnClickListener(v -> {
            // With no network it shows a toast and keeps the editor open. Otherwise the loading
            // view stays up until observeCertificateResult gets the result, and the trimmed note
            // is sent with shareBean.id and the fixed arguments shown.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.makeCenterToast(AppContext.getApplicationContext(), getString(HostStringRes.host_network_weak_error_toast)).show();
                return;
            }
            loadingView.setVisibility(View.VISIBLE);
            // 调用分享接口
            String content = commentEdit.getText().toString().trim();
            String shareId = shareBean.id;
            certificateViewModel.publishShare(4, content, true, "", "", shareId);
        });
        commentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // At 1000 or more characters the counter shows 1000 in red. Above 1000, which the
                // 1001 filter allows by one, it shows a toast, removes the last character of the
                // text wherever the new one was typed, and moves the cursor to the end. Example: a
                // 1001st character leaves 1000 characters and the counter at 1000.
                if (s.toString().length() >= 1000) {
                    wordCountText.setText("1000");
                    wordCountText.setTextColor(Color.parseColor("#F04B3D"));
                    if (s.toString().length() > 1000) {
                        ToastUtils.makeToast(getContext(), getString(HostStringRes.host_note_edit_most_char_conut)).show();
                        int newLength = s.toString().length();
                        commentEdit.setText(s.replace(newLength - 1, newLength, ""));
                        commentEdit.setSelection(commentEdit.getText().length());
                    }
                } else {
                    // Below the limit the counter shows the exact length in light gray.
                    wordCountText.setText(s.toString().length() + "");
                    wordCountText.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
        // Confirming the exit prompt closes the editor but leaves the typed text in place.
        exitDialog.setConfirmListener(v -> hideEditDialog());
        // certificate previews shareBean.certificateUrl. learningresult saves a new bitmap of the
        // card's host_share_cl_01 view and previews that file. Any other type gets an empty path
        // and no preview opens, and fast repeat taps do not open a second preview.
        ivCertificate.setOnClickListener(v -> {
            String certificateUrl;
            if ("certificate".equals(shareBean.cardType)) {
                certificateUrl = shareBean.certificateUrl;
            } else if ("learningresult".equals(shareBean.cardType)) {
                certificateUrl = ShareImageUtils.saveBitmap(ShareImageUtils.getSaveDir(), BitmapUtils.getViewBitmap(shareImageContainer.findViewById(IdRes.host_share_cl_01)));
            } else {
                certificateUrl = "";
            }
            if (!ClickUtils.isFastClick() && !StringUtils.isEmpty(certificateUrl)) {
                BridgeHolder.getNavigator().previewImages(getContext(), new String[]{certificateUrl}, true);
            }

        });
    }

    /**
     * 绑定视图
     */
    public final void bindViews(View view) {
        // Finds the bonus banner, the card background views and the card area. closeIcon clicks go
        // to this fragment's onClick.
        integralLayout = view.findViewById(IdRes.layoutIntegral);
        closeIcon = view.findViewById(IdRes.ivClose);
        closeIcon.setOnClickListener(this);
        integralTipsText = view.findViewById(IdRes.tvIntegralTips);
        signBgImage = view.findViewById(IdRes.host_share_sign_bg);
        ivCourseBg = view.findViewById(IdRes.iv_share_course_bg);
        courseBgLayout = view.findViewById(IdRes.host_share_course_bg);
        animationView = view.findViewById(IdRes.lvAnimation);
        clShareCard = view.findViewById(IdRes.host_share_cl);
    }

    /**
     * 构建Item
     */
    public final void buildShareItems() {
        // A list given through setShareItems is kept. Otherwise channels are added in this fixed
        // order, with the number passed as each item's channel: 6 if showStudyCircle, 0 and 2
        // always, 4 if showPoster, 7 if showQrCode, 5 if showSaveAlbum, 3 if showSystemShare.
        // Example: only showPoster and showSystemShare set gives 0, 2, 4, 3.
        if (shareItems != null) {
            return;
        }
        shareItems = new ArrayList<>();
        if (showStudyCircle) {
            shareItems.add(new ShareItem(DrawableRes2.common_share_study_circle, getString(HostStringRes.host_klt_dialog_share_study_circle), 6));
        }
        shareItems.add(new ShareItem(DrawableRes2.common_share_wechat, getString(HostStringRes.host_klt_dialog_share_wechat), 0));
        shareItems.add(new ShareItem(DrawableRes2.common_share_circle, getString(HostStringRes.host_klt_dialog_share_wechat_moment), 2));
        if (showPoster) {
            shareItems.add(new ShareItem(DrawableRes2.common_share_poster, getString(HostStringRes.host_klt_dialog_share_generated_poster), 4));
        }

        if (showQrCode) {
            shareItems.add(new ShareItem(DrawableRes2.host_share_qr_code, getString(HostStringRes.host_integral_qr_code), 7));
        }

        if (showSaveAlbum) {
            shareItems.add(new ShareItem(DrawableRes2.common_share_save, getString(HostStringRes.host_klt_dialog_share_save_to_album), 5));
        }
        if (showSystemShare) {
            shareItems.add(new ShareItem(DrawableRes2.common_share_system, getString(HostStringRes.host_klt_dialog_share_system_share), 3));
        }
    }

    /**
     * 加载分享积分
     */
    public final void loadIntegralBonus() {
        // Skipped when the navigator reports the integral feature off, when there is no bean, when
        // the channel list is hidden or when resourceType is empty.
        if (BridgeHolder.getNavigator().isIntegralEnabled()) {
            if (shareBean == null || !showShareList || StringUtils.isEmpty(shareBean.resourceType)) {
                return;
            }

            // Both get calls return the same view model for this owner, so the observer registered
            // below receives the data that this load produces.
            viewModelProvider.get(KltIntegralViewModel.class).loadShareBonus(shareBean.resourceType, "share");
            viewModelProvider.get(KltIntegralViewModel.class).bonusData.observe(this, this::showIntegralBonus);
        }
    }

    /**
     * 初始化各种View
     */
    public final void initViews(View view) {

        // The lookups here come before their first use: wordCountText before
        // setupGradientBackground, bindViews before adjustLayoutForOrientation and showCardByType,
        // and both rows and cancelText before adjustLayoutForOrientation touches them.
        loadingView = view.findViewById(IdRes.lvLoading);

        loadingView.setLoadingStyle(KltLoadingView.STYLE_LIGHT);
        // Gives the loading image a minimum square size from host_loading_width_height.
        loadingView.getImageView().setMinimumHeight((int) getResources().getDimension(DimenRes.host_loading_width_height));
        loadingView.getImageView().setMinimumWidth((int) getResources().getDimension(DimenRes.host_loading_width_height));

        wordCountText = view.findViewById(IdRes.tvWordCount);
        ivCertificate = view.findViewById(IdRes.ivCertificate);
        publishText = view.findViewById(IdRes.tvPublish);
        ShadowDrawable.setShadowDrawable(view.findViewById(IdRes.viewShadow), Color.WHITE, Color.parseColor("#20000000"), DensityUtils.dpToPx(4), 4, 0, -DensityUtils.dpToPx(2));
        commentEdit = view.findViewById(IdRes.etComment);
        // The 1001 limit lets the text pass 1000 by exactly one, which is the case the watcher in
        // setupListeners trims and reports with a toast.
        commentEdit.setFilters(new InputFilter[]{new MaxLengthFilter(1001), new EmojiFilter()});

        cancelText = view.findViewById(IdRes.host_share_cancel);
        ivBack = view.findViewById(IdRes.btnBack);
        ivCloseButton = view.findViewById(IdRes.btnClose);

        // The close and back icons of the editor use tinted drawables.
        ivCloseButton.setImageDrawable(ViewUtils.getTintedDrawable(DrawableRes2.common_close_line, HostColorRes.host_gray_0d99));
        ivBack.setImageDrawable(ViewUtils.getTintedDrawable(DrawableRes2.common_back_black, HostColorRes.host_gray_0d99));

        shareImageContainer = view.findViewById(IdRes.fl_share_img);// 分享的图片展示
        shareDialogLayout = view.findViewById(IdRes.ll_share_dialog);// 分享渠道界面
        editDialogLayout = view.findViewById(IdRes.ll_edit_dialog);// 笔记编辑界面
        editBgView = view.findViewById(IdRes.editViewBg);// 笔记编辑背景
        bindViews(view);
        setupGradientBackground();
        bgLayout = view.findViewById(IdRes.layoutBg);
        rvShare = view.findViewById(IdRes.host_share_rv);
        rvShare.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvShareExtra = view.findViewById(IdRes.host_share_rv_extra);
        divider = view.findViewById(IdRes.host_share_diver);
        rvShareExtra.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adjustLayoutForOrientation();
        bottomAdapter = new BaseKltAdapter<>(LayoutRes.host_bottom_share_dialog_item_new, new ShareItemBinder());
        rvShare.setAdapter(bottomAdapter);
        // buildShareItems always leaves shareItems non-null, and shareItems.size() below relies on
        // that.
        buildShareItems();
        bottomAdapter.submitList(shareItems);

        int shareSize = shareItems.size();
        // The float divisor makes the division fractional before the int cast cuts it off.
        // Example: a 720 px screen with 4 buttons of 160 px gives (720 - 640) / 5 = 16 px. When
        // the buttons do not fit the result is zero or less, and bindItemLayout falls back to
        // fixed widths.
        shareMargin = (int) ((ScreenUtils.getScreenWidth(getContext()) - (int) getContext().getResources().getDimension(DimenRes.host_share_btn_width) * shareSize) / (shareSize + 1f));
        extraAdapter = new BaseKltAdapter<>(LayoutRes.host_bottom_share_dialog_item_new, new ExtraItemBinder());
        rvShareExtra.setAdapter(extraAdapter);
        extraAdapter.submitList(extraItems);
        // The extra row is hidden when it has no items, and the divider is also hidden when the
        // main row is turned off.
        rvShareExtra.setVisibility(extraItems.isEmpty() ? View.GONE : View.VISIBLE);
        divider.setVisibility(extraItems.isEmpty() || !showShareList ? View.GONE : View.VISIBLE);
        rvShare.setVisibility(showShareList ? View.VISIBLE : View.GONE);
        TextView tv_share_title = view.findViewById(IdRes.tv_share_title);
        tv_share_title.setVisibility(showShareList ? View.VISIBLE : View.GONE);
        // Same view as tv_share_title above; its text depends on whether the save-album card is
        // shown.
        TextView titleText = view.findViewById(IdRes.tv_share_title);
        if (showSaveAlbum) {
            titleText.setText(getResources().getString(HostStringRes.host_share_dialog_title));
        } else {
            titleText.setText(getResources().getString(HostStringRes.host_share_dialog_title1));
        }

        // Adds the card first, then applies the theme to the title, the cancel button and the
        // bottom panel.
        showCardByType();
        applyCardTheme(titleText);

        // 签到练习结果在展示海报时，直接回调海报分享并关闭弹窗
        boolean autoJumpSaveAlbum = showPoster && shareBean != null && MARK_EXERCISE_RESULT_KEY.equals(shareBean.cardType);
        // Channel 4 is the poster number used in buildShareItems. shareListener must be set here,
        // because it is called directly before the dialog closes.
        if (autoJumpSaveAlbum) {
            shareListener.onItemSelected(4, shareBean.cardType);
            dismiss();
        }
    }

    /**
     * 横屏且存在额外分享渠道时，将窗口设为全屏
     */
    public final void fixWindowIfLandscape() {
        // 若横屏模式下无第三方分享渠道，不必修正window
        if (extraItems == null || extraItems.size() <= 0) {
            return;
        }

        // Called from showIntegralBonus after the banner appears. It reaches setFullScreenWindow
        // only with extra channels, a configuration and landscape orientation.
        Configuration configuration = getResources().getConfiguration();
        if (configuration == null) {
            return;
        }

        // orientation 方向标志，值有：ORIENTATION_LANDSCAPE（横屏）、ORIENTATION_PORTRAIT（竖屏）
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        setFullScreenWindow();
    }

    /**
     * True only when sharing is enabled and the bean has a card type that is certificate or
     * clockin, or that is of any type while both poster and QR code are off. Example: a course
     * card with showPoster on gives false, while a clockin card with showPoster on gives true.
     */
    public final boolean isBottomBarShown() {
        if (!enableShare) {
            return false;
        } else {
            return shareBean != null && !TextUtils.isEmpty(shareBean.cardType)
                    && (shareBean.cardType.equals("certificate")
                    || shareBean.cardType.equals("clockin")
                    || (!showPoster && !showQrCode));
        }
    }

    public boolean isShowPoster() {
        return showPoster;
    }

    /**
     * certificate loads certificateUrl with an error drawable and uses the host_92dp by host_64dp
     * size with a host_16dp left margin. learningresult uses a bitmap of the card's
     * host_share_cl_01 view at host_72dp by host_98dp with a host_10dp margin. Other types keep
     * the current image and only reapply the existing params.
     */
    public final void updateCertificateImage() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCertificate.getLayoutParams();
        if ("certificate".equals(shareBean.cardType)) {
            ImageRequest request = ImageLoader.getInstance().load(TextUtils.isEmpty(shareBean.certificateUrl) ? "" : shareBean.certificateUrl);
            request.centerCrop();
            request.context(getContext());
            request.error(DrawableRes3.host_sign_swipe_loading_fail);
            request.into(ivCertificate);
            layoutParams.height = (int) getResources().getDimension(DimenRes.host_64dp);
            layoutParams.width = (int) getResources().getDimension(DimenRes.host_92dp);
            layoutParams.leftMargin = (int) getResources().getDimension(DimenRes.host_16dp);
        } else if ("learningresult".equals(shareBean.cardType)) {
            // Reads the card's current drawing, so the card must already be laid out when the
            // editor opens.
            ivCertificate.setImageBitmap(BitmapUtils.getViewBitmap(shareImageContainer.findViewById(IdRes.host_share_cl_01)));
            layoutParams.height = (int) getResources().getDimension(DimenRes.host_98dp);
            layoutParams.width = (int) getResources().getDimension(DimenRes.host_72dp);
            layoutParams.leftMargin = (int) getResources().getDimension(DimenRes.host_10dp);
        }
        ivCertificate.setLayoutParams(layoutParams);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the request code 65217 is handled. The grant must list READ_EXTERNAL_STORAGE first
        // and WRITE_EXTERNAL_STORAGE second, and the order matters because perms.get(0) and
        // perms.get(1) are compared. If fewer than two entries are granted, nothing is done.
        if (requestCode != 65217) {
            return;
        }

        if (perms.size() < 2 || !perms.get(0).equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !perms.get(1).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // After a full grant it sends the save-to-album channel 5 and closes the dialog; without a
        // card type it only logs.
        if (shareBean != null && !StringUtils.isEmpty(shareBean.cardType)) {
            shareListener.onItemSelected(5, shareBean.cardType);
            dismiss();
        } else {
            LogTool.log("onPermissionsGranted=>cardType可能为空！");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 无需处理
    }

    /**
     * Only the banner's close icon is registered with this listener, in bindViews.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.ivClose) {
            integralLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A configuration change such as rotation closes the dialog instead of rebuilding the layout.
     * The state-loss variant does not throw if the state has already been saved.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissAllowingStateLoss();
    }

    /**
     * The style must be set here, before the dialog is created. ShareIntegralHelper.clear() runs
     * once each time the fragment is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, StyleRes.HostShareDialogTheme);
        // 初始化 ViewModel
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        ShareIntegralHelper.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. setupListeners needs exitDialog and the views from initViews,
        // and observeCertificateResult assigns the view model that the publish click uses.
        View view = inflater.inflate(LayoutRes.host_bottom_share_dialog_1, null);
        exitDialog = new PromptDialog(getContext());
        initViews(view);
        setupListeners();
        observeCertificateResult();
        loadIntegralBonus();
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        PermissionHelper.dismissPopup();

        if (shareListener != null) {
            shareListener.onDismiss();
        }
        if (keyboardListener != null) {
            KeyboardUtils.unregisterKeyboardListener(getActivity(), keyboardListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Closes the popup shown by requestStorageFragment before the result is passed on.
        PermissionHelper.dismissPopup();
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
        // The dialog exists by onStart, so its window can be resized here. Only the save-album
        // layout goes full screen.
        super.onStart();
        if (!showSaveAlbum) {
            return;
        }

        setFullScreenWindow();
    }

    /**
     * Binds a main-row item: title, icon, a text color chosen by the bottom-bar theme and a click
     * that goes to onShareItemClick.
     */
    public class ShareItemBinder implements BaseKltAdapter.OnBindListener<ShareItem> {
        public ShareItemBinder() {
        }

        @Override
        public void onBind(BaseKltAdapter kltAdapter, BaseKltAdapter.ViewHolder holder, int position, ShareItem shareItem) {
            bindItemLayout(holder, position);
            if (holder == null || holder.itemView == null || shareItem == null) {
                return;
            }

            ((TextView) holder.itemView.findViewById(IdRes.tv_share_item)).setText(shareItem.title);
            ((ImageView) holder.itemView.findViewById(IdRes.iv_share_item)).setImageResource(shareItem.iconRes);
            // Under the bottom-bar theme, exerciseResult labels use a gray tone and every other
            // card type uses white.
            if (isBottomBarShown()) {
                if (shareBean != null && MARK_EXERCISE_RESULT_KEY.equals(shareBean.cardType)) {
                    ((TextView) holder.itemView.findViewById(IdRes.tv_share_item)).setTextColor(getResources().getColor(HostColorRes.host_687986));
                } else {
                    ((TextView) holder.itemView.findViewById(IdRes.tv_share_item)).setTextColor(getResources().getColor(HostColorRes.host_white));
                }
            }
            holder.itemView.setOnClickListener(v -> onShareItemClick(shareItem));
        }
    }

    /**
     * Extra-row clicks bypass onShareItemClick: they report the channel to shareCallback when it
     * is set, and the dialog is dismissed in either case.
     */
    public class ExtraItemBinder implements BaseKltAdapter.OnBindListener<ShareItem> {
        public ExtraItemBinder() {
        }

        @Override
        public void onBind(BaseKltAdapter kltAdapter, BaseKltAdapter.ViewHolder holder, int position, ShareItem shareItem) {
            bindItemLayout(holder, position);
            if (holder == null || holder.itemView == null || shareItem == null) {
                return;
            }

            ((TextView) holder.itemView.findViewById(IdRes.tv_share_item)).setText(shareItem.title);
            ((ImageView) holder.itemView.findViewById(IdRes.iv_share_item)).setImageResource(shareItem.iconRes);
            holder.itemView.setOnClickListener(v -> {
                if (shareCallback != null) {
                    shareCallback.onChannelSelected(shareItem.channel);
                }
                dismiss();
            });
        }
    }

    /**
     * 监听服务器返回
     */
    public void observeCertificateResult() {
        // Result 0 shows the success toast and 1 the failure toast, and both close the editor; any
        // other value only logs and leaves the editor open. The loading view is hidden and the
        // result logged in every case.
        certificateViewModel = viewModelProvider.get(ShareCertificateViewModel.class);
        certificateViewModel.shareResult.observe(this, integer -> {
            loadingView.setVisibility(View.GONE);
            ShareLogger.logShareResult(shareBean, "KltShareDialog");
            if (integer == 0) {
                Drawable background = ViewUtils.getTintedDrawable(DrawableRes2.common_checkbox_selected_line, HostColorRes.exo_white);
                ToastUtils.makeImageToast(getContext(), getString(HostStringRes.host_integral_share_success_toast), BitmapUtils.drawableToBitmap(background)).show();
                hideEditDialog();
            } else if (1 == integer) {
                Drawable background = ViewUtils.getTintedDrawable(DrawableRes2.common_clear_line, HostColorRes.exo_white);
                ToastUtils.makeImageToast(getContext(), getString(HostStringRes.host_integral_share_fail_toast), BitmapUtils.drawableToBitmap(background)).show();
                hideEditDialog();
            } else {
                LogTool.log("Content review failed");
            }
        });
    }

    /**
     * 做一些点击后的统一处理
     */
    public void onShareItemClick(ShareItem item) {
        // With no listener, nothing is reported and the click goes straight to the dismiss step
        // below.
        if (shareListener != null) {
            if (item.channel == 5) {
                // handleShareWithPermission returns true when it started a permission request.
                // Returning here keeps the dialog open until the grant arrives.
                if (handleShareWithPermission(item)) {
                    return;
                }
            } else {
                // 分享到微信好友或朋友圈前恢复卡片背景
                if ((item.channel == 0 || item.channel == 2)) {
                    refreshCardContent();
                }
                // 系统分享且展示保存到相册卡片时，需先确认存储权限
                if (item.channel == 3 && showSaveAlbum) {
                    // If permission is missing, the request starts and the dialog stays open. The
                    // later grant reaches onPermissionsGranted, which sends channel 5 rather than
                    // 3.
                    if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionHelper.requestStorageFragment(this, getDialog().getWindow().getDecorView(), null);
                        return;
                    }
                    refreshCardContent();
                }
                // An empty string is sent when there is no bean or no card type.
                shareListener.onItemSelected(item.channel, shareBean == null || shareBean.cardType == null ? "" : shareBean.cardType);
            }

        }
        // Channel 6, the study-circle entry, keeps the dialog open and switches to the note
        // editor, but only for certificate and learningresult cards. Every other click dismisses
        // the dialog, even when no shareListener is set. A null shareBean also dismisses the
        // dialog.
        if (item.channel == 6 && shareBean != null
                && ("certificate".equals(shareBean.cardType) || "learningresult".equals(shareBean.cardType))) {
            showEditDialog();
        } else {
            dismiss();
        }

    }

    /**
     * Returns true only when it started a permission request. Otherwise it restores the card,
     * reports the item and returns false, so the caller goes on to dismiss. It is called only with
     * a non-null shareListener and needs the dialog window to exist.
     */
    public final boolean handleShareWithPermission(ShareItem item) {
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestStorageFragment(this, getDialog().getWindow().getDecorView(), null);
            return true;
        }
        refreshCardContent();
        shareListener.onItemSelected(item.channel, shareBean == null || shareBean.cardType == null ? "" : shareBean.cardType);
        return false;
    }

    /**
     * A note with non-blank text asks for confirmation, with different messages for back and
     * close; blank text closes the editor at once.
     */
    public final void showExitConfirm(boolean isOnBackClick) {
        if (!StringUtils.isEmpty(commentEdit.getText().toString().trim())) {
            exitDialog.show();
            exitDialog.setMessage(isOnBackClick
                    ? getString(HostStringRes.host_returning_will_lose_edited_data1)
                    : getString(HostStringRes.host_returning_will_lose_edited_data));
        } else {
            hideEditDialog();
        }
    }

    /**
     * 更新extra区域的内容
     *
     * @param items extra区域内容
     */
    public void updateExtraItems(List<ShareItem> items) {
        // Ignored for null items or while the fragment is not visible, so before the dialog shows
        // setShareData is the way to set items. When applied, it sets row and divider visibility
        // the same way initViews does, and it leaves shareCallback unchanged.
        if (items == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        this.extraItems = items;
        extraAdapter.submitList(items);
        rvShareExtra.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        divider.setVisibility(items.isEmpty() || !showShareList ? View.GONE : View.VISIBLE);
    }

    /**
     * 刷新存在背景的card类型 防止绘制到viewBitmap时无背景图
     */
    public final void resumeCertificateView() {
        // Runs only when a certificate card was created; otherwise nothing happens.
        if (certificateView != null) {
            certificateView.showCertificateBg();
        }
    }

    /**
     * 恢复课程的背景
     */
    public final void resumeCourseView() {
        // Shows the course card's content again before sharing, if the card exists.
        if (courseView != null) {
            courseView.showContent();
        }
    }

    /**
     * 更新签到练习结果卡片背景颜色
     */
    public final void updateExerciseViewBg() {
        // Applies the bean's bgColorStatus to the exercise card again, if the card exists.
        if (exerciseView != null) {
            exerciseView.setViewBg(shareBean.bgColorStatus);
        }
    }
}
