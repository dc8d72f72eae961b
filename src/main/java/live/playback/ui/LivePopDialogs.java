/*
 * Builds and shows the live-room pop-ups, each a KltBasePop wrapping an anonymous
 * WindowCustomizer. For each pop-up, applyWindow sets gravity, width and height on the window
 * attributes, createView inflates a view binding and wires its clicks, and showWithListener then
 * displays the pop through the given FragmentManager. Choices go back to the caller either as
 * string codes through OneArgCallback, or through TwoArgCallback as the dialog plus a Boolean,
 * TRUE for the left button and FALSE for the right. Several dialogs cast the context to Activity,
 * so callers should pass an Activity. getInstance lazily creates one shared instance.
 */
package live.playback.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import c.g.a.b.b1.w.AppContext;
import app.host.module.main.base.util.KeyboardUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.route.core.kit.picker.PhotoPickerLauncher;
import app.resource.util.ScreenUtils;

import com.huawei.android.klt.live.data.bean.LiveOnlineUserInfo;
import com.huawei.android.klt.live.databinding.LiveDetailMoreBinding;
import com.huawei.android.klt.live.databinding.LiveDetailMoreEndBinding;
import com.huawei.android.klt.live.databinding.LivePopBottomCheckInBinding;
import com.huawei.android.klt.live.databinding.LivePopBottomMoreBinding;
import com.huawei.android.klt.live.databinding.LivePopBottomShareBinding;
import com.huawei.android.klt.live.databinding.LivePopBulletinBinding;
import com.huawei.android.klt.live.databinding.LivePopClose2Binding;
import com.huawei.android.klt.live.databinding.LivePopCloseBinding;
import com.huawei.android.klt.live.databinding.LivePopNotLoginBinding;
import com.huawei.android.klt.live.databinding.LivePopPickTakePhotoBinding;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.player.util.LiveTypeModel;
import com.huawei.android.klt.widget.dialog.KltBasePop;

/**
 * 直播相关弹窗(封装KltBasePop)
 */
public class LivePopDialogs {
    /**
     * Public, so it can be read directly, but only getInstance assigns it; it stays null until the
     * first getInstance call.
     */
    public static LivePopDialogs instance;

    /**
     * synchronized, so two threads calling at once cannot each create their own instance.
     */
    public synchronized static LivePopDialogs getInstance() {
        if (instance == null) {
            instance = new LivePopDialogs();
        }
        return instance;
    }

    /**
     * Instance wrapper over DensityUtils.dpToPx; BeautyPopContent also reaches it through its
     * dialogs field.
     */
    public int dpToPx(Context context, float dpValue) {
        return DensityUtils.dpToPx(context, dpValue);
    }

    @FunctionalInterface
    public interface OneArgCallback<T> {
        void onResult(T arg);
    }

    @FunctionalInterface
    public interface TwoArgCallback<T, S> {
        void onResult(T first, S second);
    }

    /**
     * Matches showBlueCloseDialog except that the right button text is dark gray instead of blue;
     * both pass a gray left button to showCloseDialog.
     */
    public void showGrayCloseDialog(Context context, boolean cancellable, FragmentManager fragmentManager,
            String text, String leftText, String rightText, TwoArgCallback<KltBasePop, Boolean> callback) {
        showCloseDialog(context, cancellable, fragmentManager, text, leftText, Color.parseColor("#FF999999"),
                rightText, Color.parseColor("#FF333333"), callback);
    }

    /**
     * 展示美颜弹窗
     *
     * @param context         上下文(需要Activity)
     * @param fragmentManager FragmentManager
     */
    public void showBeautyPop(Context context, FragmentManager fragmentManager) {
        // The beauty pop is always cancellable; its layout, sizing and tab behaviour come from
        // BeautyPopContent.
        KltBasePop pop = new KltBasePop(true, new BeautyPopContent(this, context));
        pop.showWithListener(fragmentManager);
    }

    /**
     * 底部弹窗
     *
     * @param context         上下文(需要Activity)
     * @param fragmentManager FragmentManager
     * @param action          more 更多 check 签到 其他 分享
     * @param callback        点击回调
     */
    public void showBottomDialog(Context context, FragmentManager fragmentManager, String action,
            OneArgCallback<String> callback) {
        KltBasePop pop = new KltBasePop(true, new KltBasePop.WindowCustomizer() {

            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Only the exact string share gets the taller 178 dp height. more, check and every
                // other value, including those that reach the share layout in createView, get 156
                // dp, in each case plus the status bar height.
                if (TextUtils.equals(action, "share")) {
                    attr.height = dpToPx(context, 178) + KeyboardUtils.getStatusBarHeight((Activity) context);
                } else {
                    attr.height = dpToPx(context, 156) + KeyboardUtils.getStatusBarHeight((Activity) context);
                }
            }

            @Override
            public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {
                // The action picks one of three layouts: more, check, or the share layout for
                // anything else. TextUtils.equals treats null as unequal, so a null action also
                // gets share.
                if (TextUtils.equals(action, "more")) {
                    LivePopBottomMoreBinding morePopBinding = LivePopBottomMoreBinding.inflate(inflater);
                    ViewUtils.setMarginTop(morePopBinding.beautyIcon, dpToPx(context, 22));
                    ViewUtils.setMarginTop(morePopBinding.flipIcon, dpToPx(context, 22));

                    // Each item first dismisses the pop, then reports its code; the callback is
                    // called without a null check, so it must be non-null.
                    morePopBinding.beautyText.setOnClickListener(v -> {
                        dialog.dismiss();
                        callback.onResult("more_beauty");
                    });

                    // Registers the flip label with HookOnClickListener under the openLive type
                    // and a fixed view name before its click listener is set; the other dialogs
                    // below repeat this setLiveType and bindViewName pairing.
                    HookOnClickListener hookOnClickListener = HookOnClickListener.getInstance();
                    hookOnClickListener.setLiveType("openLive");
                    hookOnClickListener.bindViewName(morePopBinding.flipText, "07210801");
                    morePopBinding.flipText.setOnClickListener(v -> {
                        dialog.dismiss();
                        callback.onResult("more_flip");
                    });

                    // Cancel only dismisses and never calls the callback, so the caller gets no
                    // result code for it.
                    morePopBinding.cancelText.setOnClickListener(v -> dialog.dismiss());
                    return morePopBinding.getRoot();
                }

                if (TextUtils.equals(action, "check")) {
                    LivePopBottomCheckInBinding checkInPopBinding = LivePopBottomCheckInBinding.inflate(inflater);
                    // Check-in and live_test follow the same order, dismissing first and then
                    // reporting the code.
                    checkInPopBinding.checkInText.setOnClickListener(v -> {
                        dialog.dismiss();
                        callback.onResult("check_in");
                    });

                    HookOnClickListener hookOnClickListener = HookOnClickListener.getInstance();
                    hookOnClickListener.setLiveType("openLive");
                    hookOnClickListener.bindViewName(checkInPopBinding.checkInText, "07210801");
                    checkInPopBinding.liveTestText.setOnClickListener(v -> {
                        dialog.dismiss();
                        callback.onResult("live_test");
                    });

                    checkInPopBinding.cancelText.setOnClickListener(v -> dialog.dismiss());
                    return checkInPopBinding.getRoot();
                }

                // Used for share and for any unrecognised action; its only result code is
                // share_welink.
                LivePopBottomShareBinding sharePopBinding = LivePopBottomShareBinding.inflate(inflater);
                ViewUtils.setMarginTop(sharePopBinding.shareWelinkText, dpToPx(context, 22));
                sharePopBinding.shareWelinkText.setOnClickListener(v -> {
                    dialog.dismiss();
                    callback.onResult("share_welink");
                });

                sharePopBinding.cancelText.setOnClickListener(v -> dialog.dismiss());
                return sharePopBinding.getRoot();
            }
        });
        pop.showWithListener(fragmentManager);
    }

    /**
     * 按钮文字色值自定义
     *
     * @param context         上下文(需要Activity)
     * @param cancellable     传给KltBasePop的开关
     * @param fragmentManager FragmentManager
     * @param text            提示文本
     * @param leftText        左侧按钮文本
     * @param leftTextColor   左侧按钮色值
     * @param rightText       右侧按钮文本
     * @param rightTextColor  右侧按钮色值
     * @param callback        点击回调, 左侧按钮为TRUE, 右侧按钮为FALSE
     */
    public void showCloseDialog(Context context, boolean cancellable, FragmentManager fragmentManager,
            String text, String leftText, int leftTextColor, String rightText, int rightTextColor,
            TwoArgCallback<KltBasePop, Boolean> callback) {
        // cancellable goes straight to KltBasePop; applyWindow's own cancelable argument is not
        // read.
        KltBasePop pop = new KltBasePop(cancellable, new KltBasePop.WindowCustomizer() {
            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
                // A centered card with a fixed size of 270 by 114 dp.
                window.setGravity(Gravity.CENTER);
                attr.height = dpToPx(context, 114);
                attr.width = dpToPx(context, 270);

                // 禁用弹窗进出动画
                attr.windowAnimations = 0;
            }

            @Override
            public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {
                LivePopCloseBinding binding = LivePopCloseBinding.inflate(inflater);

                // Adds an 8 dp top margin to the container inside the fixed-height card.
                ViewUtils.setMarginTop(binding.containerLayout, dpToPx(context, 8));
                binding.tvTitle.setText(text);
                binding.tvLeft.setText(leftText);

                HookOnClickListener hookOnClickListener = HookOnClickListener.getInstance();
                hookOnClickListener.setLiveType("openLive");
                hookOnClickListener.bindViewName(binding.tvLeft, "07210902");
                binding.tvLeft.setTextColor(leftTextColor);
                // Neither button dismisses the dialog. The callback receives the dialog and
                // decides whether to close it, with TRUE meaning the left button and FALSE the
                // right.
                binding.tvLeft.setOnClickListener(v -> callback.onResult(dialog, Boolean.TRUE));

                binding.tvRight.setText(rightText);
                binding.tvRight.setTextColor(rightTextColor);
                // The right button is bound under a different view name from the left, so tracking
                // can tell the two buttons apart.
                HookOnClickListener hookOnClickListenerRight = HookOnClickListener.getInstance();
                hookOnClickListenerRight.setLiveType("openLive");
                hookOnClickListenerRight.bindViewName(binding.tvRight, "07210901");
                binding.tvRight.setOnClickListener(v -> callback.onResult(dialog, Boolean.FALSE));
                return binding.getRoot();
            }
        });

        pop.showWithListener(fragmentManager);
    }

    /**
     * 蓝色关闭弹窗
     *
     * @param context         上下文(需要Activity)
     * @param cancellable     传给KltBasePop的开关
     * @param fragmentManager FragmentManager
     * @param text            提示文本
     * @param leftText        左侧按钮文本
     * @param rightText       右侧按钮文本
     * @param callback        点击回调, 左侧按钮为TRUE, 右侧按钮为FALSE
     */
    public void showBlueCloseDialog(Context context, boolean cancellable, FragmentManager fragmentManager,
            String text, String leftText, String rightText, TwoArgCallback<KltBasePop, Boolean> callback) {
        // Gray left text and blue right text; otherwise the same as showCloseDialog.
        showCloseDialog(context, cancellable, fragmentManager, text, leftText, Color.parseColor("#FF999999"),
                rightText, Color.parseColor("#FF0D94FF"), callback);
    }

    /**
     * 关闭双按钮弹窗
     *
     * @param context         上下文(需要Activity)
     * @param cancellable     传给KltBasePop的开关
     * @param fragmentManager FragmentManager
     * @param text            提示文本
     * @param leftText        左侧按钮文本
     * @param rightText       右侧按钮文本
     * @param callback        点击回调, 左侧按钮为TRUE, 右侧按钮为FALSE
     */
    public void showCloseTwoDialog(Context context, boolean cancellable, FragmentManager fragmentManager,
            String text, String leftText, String rightText, TwoArgCallback<KltBasePop, Boolean> callback) {
        // Same geometry and click contract as showCloseDialog, but it uses the
        // LivePopClose2Binding layout and sets no text colors in code, so the layout's own colors
        // apply.
        KltBasePop pop = new KltBasePop(cancellable, new KltBasePop.WindowCustomizer() {
            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
                window.setGravity(Gravity.CENTER);
                attr.width = dpToPx(context, 270);
                attr.height = dpToPx(context, 114);

                // 禁用弹窗进出动画
                attr.windowAnimations = 0;
            }

            @Override
            public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {
                LivePopClose2Binding binding = LivePopClose2Binding.inflate(inflater);

                // The same 8 dp container margin as showCloseDialog.
                ViewUtils.setMarginTop(binding.containerLayout, dpToPx(context, 8));
                binding.tvTitle.setText(text);
                binding.tvLeft.setText(leftText);

                HookOnClickListener hookOnClickListener = HookOnClickListener.getInstance();
                hookOnClickListener.setLiveType("openLive");
                hookOnClickListener.bindViewName(binding.tvLeft, "07210902");
                // As in showCloseDialog, clicks report TRUE for the left button and FALSE for the
                // right without dismissing; the caller closes the dialog.
                binding.tvLeft.setOnClickListener(v -> callback.onResult(dialog, Boolean.TRUE));

                binding.tvRight.setText(rightText);
                HookOnClickListener hookOnClickListenerRight = HookOnClickListener.getInstance();
                hookOnClickListenerRight.setLiveType("openLive");
                hookOnClickListenerRight.bindViewName(binding.tvRight, "07210901");
                binding.tvRight.setOnClickListener(v -> callback.onResult(dialog, Boolean.FALSE));
                return binding.getRoot();
            }
        });

        pop.showWithListener(fragmentManager);
    }

    /**
     * 直播公告弹窗
     *
     * @param context         上下文(需要Activity)
     * @param fragmentManager FragmentManager
     * @param openType        为 2 时靠右全高显示, 其他底部显示
     * @param announcement    公告文本
     */
    public KltBasePop showBulletinDialog(Context context, FragmentManager fragmentManager, int openType,
            String announcement) {
        KltBasePop pop = new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {
                LivePopBulletinBinding binding = LivePopBulletinBinding.inflate(inflater);
                // Corner position 9 goes with the right-side panel and 3 with the bottom sheet
                // chosen in applyWindow; both switch on the same openType test, so they stay
                // paired.
                if (openType == 2) {
                    binding.cornerView.setCornerPosition(9);
                } else {
                    binding.cornerView.setCornerPosition(3);
                }
                // ScrollingMovementMethod lets a long announcement scroll inside the text view
                // instead of being clipped by the fixed window height.
                binding.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
                binding.contentText.setText(announcement);
                binding.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                return binding.getRoot();
            }

            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
                // openType 2 gives a right-aligned panel 360 dp wide, full height, with window
                // animations off. Any other value gives a full-width bottom sheet 270 dp tall plus
                // the navigation bar height, and that height is read from the application context
                // rather than from the passed context.
                if (openType == 2) {
                    window.setGravity(Gravity.END);
                    attr.width = DensityUtils.dpToPx(context, 360);
                    attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    attr.windowAnimations = 0;
                } else {
                    window.setGravity(Gravity.BOTTOM);
                    attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    attr.height = NavigationBarUtils.getNavigationBarHeight(AppContext.getContext()) +
                            DensityUtils.dpToPx(context, 270);
                }
            }
        });

        pop.showWithListener(fragmentManager);
        // Returned so the caller can keep the pop and dismiss the announcement later.
        return pop;
    }

    /**
     * 更多弹窗
     *
     * @param context         上下文(需要Activity)
     * @param fragmentManager FragmentManager
     * @param liveStatus      直播状态, 已结束与其他状态的菜单不同
     * @param callback        事件回调
     */
    public void showMoreDialog(Context context, FragmentManager fragmentManager, String liveStatus,
            OneArgCallback<String> callback) {
        KltBasePop pop = new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {

                // ended and expiredEnded both get the ended menu with replay, share and delete.
                // Any other status, including null, gets share, edit and delete.
                if (TextUtils.equals("ended", liveStatus)
                        || TextUtils.equals("expiredEnded", liveStatus)) {
                    LiveDetailMoreEndBinding binding = LiveDetailMoreEndBinding.inflate(inflater);

                    binding.replayText.setOnClickListener(v -> {
                        dialog.dismiss();
                        // Unlike showBottomDialog, a null callback is allowed here: the item still
                        // dismisses the pop and simply reports nothing.
                        if (callback != null) {
                            callback.onResult("replay");
                        }
                    });

                    binding.shareText.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onResult("share");
                        }
                    });

                    binding.deleteText.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onResult("delete");
                        }
                    });

                    binding.cancelText.setOnClickListener(v -> dialog.dismiss());
                    return binding.getRoot();
                }

                // Menu for any status other than the two ended values; it shares the share and
                // delete codes with the ended menu and adds edit.
                LiveDetailMoreBinding binding = LiveDetailMoreBinding.inflate(inflater);

                binding.shareText.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onResult("share");
                    }
                });

                binding.editText.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onResult("edit");
                    }
                });

                binding.deleteText.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onResult("delete");
                    }
                });

                // Cancel dismisses without any callback.
                binding.cancelText.setOnClickListener(v -> dialog.dismiss());
                return binding.getRoot();
            }

            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
                window.setGravity(Gravity.BOTTOM);
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Bottom-aligned and full width, 200 dp plus the status bar height, for both menu
                // variants.
                attr.height = dpToPx(context, 200) + KeyboardUtils.getStatusBarHeight((Activity) context);
            }
        });
        pop.showWithListener(fragmentManager);
    }

    /**
     * 未登录弹窗
     *
     * @param context         上下文(需要Activity)
     * @param fragmentManager FragmentManager
     * @param position        位置 0 居中 其他 底部
     */
    public KltBasePop showNotLoginDialog(Context context, FragmentManager fragmentManager,
            int position, OneArgCallback<String> callback) {
        KltBasePop pop = new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
                // position 0 gives a centered 240 by 198 dp card with animations off. Any other
                // value gives a full-width bottom sheet of 166 dp plus the status bar height, read
                // from the plain context without the Activity cast used in the other dialogs.
                if (position == 0) {
                    window.setGravity(Gravity.CENTER);
                    attr.width = dpToPx(context, 240);
                    attr.height = dpToPx(context, 198);
                    attr.windowAnimations = 0;
                } else {
                    window.setGravity(Gravity.BOTTOM);
                    attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    attr.height = dpToPx(context, 166) + KeyboardUtils.getStatusBarHeight(context);
                }
            }

            @Override
            public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {
                LivePopNotLoginBinding binding = LivePopNotLoginBinding.inflate(inflater);
                if (position == 0) {
                    // Corner position 15 pairs with the centered card and 3 with the bottom sheet,
                    // following the same position test as applyWindow.
                    binding.containerLayout.setCornerPosition(15);
                } else {
                    binding.containerLayout.setCornerPosition(3);
                }

                // The name is filled only when the host is a LiveBaseActivity that has online user
                // info; otherwise the layout's own text stays.
                if (context instanceof LiveBaseActivity) {
                    LiveOnlineUserInfo onlineUserInfo = ((LiveBaseActivity) context).getOnlineUserInfo();
                    if (null != onlineUserInfo) {
                        binding.nameText.setText(onlineUserInfo.getShowName());
                    }
                }

                // Order on click: dismiss, call back with an empty string (the only result this
                // dialog sends), then record the click. The callback is called without a null
                // check.
                binding.loginButton.setOnClickListener(v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    callback.onResult("");
                    if (context instanceof LiveBaseActivity) {
                        LiveTypeModel liveTypeModel = ((LiveBaseActivity) context).getLiveTypeModel();
                        // 回放模式使用不同的埋点 ID
                        String viewModeId = "072213";
                        // A null type model, or any live type other than playback, keeps the
                        // default id; only playback switches it.
                        if (null != liveTypeModel) {
                            String liveType = liveTypeModel.getLiveType();
                            if ("playback".equals(liveType)) {
                                viewModeId = "072312";
                            }
                        }
                        // Tracking happens after the callback, so it is skipped if the callback
                        // throws and is limited to LiveBaseActivity hosts.
                        EventTracker.getInstance().trackClick(viewModeId, v);
                    }
                });
                return binding.getRoot();
            }
        });

        // On any configuration change that KltBasePop reports, the dialog is dismissed instead of
        // being laid out again for the new window.
        pop.setConfigurationListener(newConfig -> {
            if (pop != null) {
                pop.dismiss();
            }
        });
        pop.showWithListener(fragmentManager);
        return pop;
    }

    /**
     * 选择图片/拍照弹窗
     *
     * @param context         上下文(需要Activity)
     * @param fragmentManager FragmentManager
     */
    public KltBasePop showPickDialog(Context context, FragmentManager fragmentManager) {
        // The output size is worked out once, before the pop is built: the shorter screen side
        // minus a 16 dp margin on each side, with the height at 16:9. E.g. a 1080 by 2340 screen
        // where 16 dp is 48 px gives width 1080 - 96 = 984 and height 984 * 9 / 16 = 553, because
        // integer division drops the .5.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Taking the minimum gives the same width whether the screen is in portrait or landscape.
        final int screenRealWidth = Math.min(screenWidth, screenHeight);
        final int outputWidth = screenRealWidth - 2 * DensityUtils.dpToPx(context, 16);
        final int outputHeight = outputWidth * 9 / 16;
        KltBasePop pop = new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {
                LivePopPickTakePhotoBinding binding = LivePopPickTakePhotoBinding.inflate(inflater);
                // Album path: no camera entry, crop off, capped at one image, with the 16:9 output
                // size from above. Both paths launch with request code 100, so the activity's
                // result handling cannot tell them apart by request code.
                binding.pickText.setOnClickListener(v -> {
                    dialog.dismiss();
                    PhotoPickerLauncher.Builder builder = PhotoPickerLauncher.builder();
                    builder.setShowCamera(false);
                    builder.setMultiSelect(true);
                    builder.setShowPreview(false);
                    builder.setCrop(false);
                    builder.setMaxCount(1);
                    builder.setOutputWidth(outputWidth);
                    builder.setOutputHeight(outputHeight);
                    builder.setCropWidth(outputWidth);
                    builder.setCropHeight(outputHeight);
                    builder.pickFromAlbum((Activity) context, 100);
                });

                // Camera path differs from the album path only in turning crop on and calling
                // takePhoto instead of pickFromAlbum.
                binding.takeText.setOnClickListener(v -> {
                    dialog.dismiss();
                    PhotoPickerLauncher.Builder builder = PhotoPickerLauncher.builder();
                    builder.setShowCamera(false);
                    builder.setMultiSelect(true);
                    builder.setShowPreview(false);
                    builder.setCrop(true);
                    builder.setMaxCount(1);
                    builder.setOutputWidth(outputWidth);
                    builder.setOutputHeight(outputHeight);
                    builder.setCropWidth(outputWidth);
                    builder.setCropHeight(outputHeight);
                    builder.takePhoto((Activity) context, 100);
                });

                binding.cancelText.setOnClickListener(v -> dialog.dismiss());
                return binding.getRoot();
            }

            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
                window.setGravity(Gravity.BOTTOM);
                // Width is the same shorter screen side used for the output size, so in landscape
                // the sheet does not cover the full screen width.
                attr.width = screenRealWidth;
                int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context);
                // 152.5 dp plus the navigation bar height, so the buttons sit above that bar.
                attr.height = dpToPx(context, 152.5f) + navigationBarHeight;
            }
        });
        pop.showWithListener(fragmentManager);
        return pop;
    }
}
