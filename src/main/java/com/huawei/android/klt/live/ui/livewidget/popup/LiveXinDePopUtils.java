/*
 * Shows a note pop over the live or playback screen: a paged list of notes, with an edit layer on
 * top for writing a note tied to a player screenshot, or for changing an existing one. One shared
 * instance holds the pop, its view binding and all screen state; `ON_DESTROY` clears it. The
 * `mode` field picks the layer. Mode 1 is the list. Mode 2 is a new note with a screenshot, which
 * uploads the image and then posts a create request. Mode 3 is an existing note, which posts an
 * update request. Each server reply either returns the pop to the list or reopens the edit layer.
 * Orientation sets the pop's size, gravity and dim, both when it is built and whenever the
 * configuration changes.
 */
package com.huawei.android.klt.live.ui.livewidget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.route.school.BridgeHolder;
import app.client.mobile.modules.common.bridge.upload.UploadListener;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.client.mobile.modules.common.util.FileCacheUtils;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import common.lib.app.base.live.R;
import live.remote.info.LiveInfoApi;
import common.lib.app.base.live.common.shortcut.ShortcutCallbacks;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import live.common.LiveHelper;
import live.playback.ui.LivePopDialogs;
import live.playback.ui.PopMarkSelectListener;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ShadowDrawable;
import app.ui.toast.ToastUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.huawei.android.klt.core.app.upload.UploadResult;
import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.live.data.bean.ExperienceVO;
import com.huawei.android.klt.live.data.bean.LiveExperienceDTO;
import com.huawei.android.klt.live.data.bean.NewBaseResult;
import com.huawei.android.klt.live.data.bean.NewBaseStringResult;
import com.huawei.android.klt.live.databinding.LivePopXindeMarkBinding;
import com.huawei.android.klt.live.player.util.LivePlayerShortcutData;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.livewidget.LiveXinDeMark;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.dialog.KltBasePop;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 心得笔记页面
 */
public class LiveXinDePopUtils implements LifecycleEventObserver {
    private static final String TAG = LiveXinDePopUtils.class.getSimpleName();
    private static LiveXinDePopUtils instance;
    /**
     * The pop built by `createPopup`. The network callbacks check it for null before they touch
     * the loading state, because `onStateChanged` nulls it on destroy.
     */
    private KltBasePop popup;
    /**
     * Binding for the outer pop layout, which holds the tab strip, the pager, the visibility
     * toggle and the edit layer. It is assigned in `createView`, so it is null until the pop's
     * view has been built.
     */
    private LivePopXindeMarkBinding binding;
    /**
     * Root of the edit layer inside the binding. Every edit-layer view lookup in this class goes
     * through it, so it must be set before `initView` or any listener runs.
     */
    private View rootView;
    private BaseKltAdapter<Pair<LiveXinDePopUtils.FilterItem, String>> tabAdapter;
    /**
     * The pager page view. It is taken from the page when the adapter binds it, and re-initialised
     * whenever the visibility toggle changes `isOpen`.
     */
    private LiveXinDeMark xindeMark;
    /**
     * `liveCover`, `liveTitle` and `liveType` are copied from `LiveMainActivity` in
     * `loadShortcut`. They are only sent in the create request, so they stay unset until a
     * screenshot note has been started.
     */
    private String liveCover;
    private String liveTitle;
    private int liveType;
    private LiveViewModel viewModel;
    private String liveId;
    private String liveRoomId;
    /**
     * Written as 1 by `resetMode` and the upload failure paths, and as 2 or 3 when the server
     * answers 901100002. Read by the back button, publish, screenshot preview, the time label and
     * the dismiss-time keyboard check.
     */
    public int mode = 1; // 1展示view  2展示截图view 3展示编辑心得view
    /**
     * Playback position and captured bitmap from the player. Publish falls back to time 0, and the
     * preview falls back to an empty path, when this or its bitmap is null.
     */
    private LivePlayerShortcutData shortcutData;
    /**
     * Holds `isPlayback()` of the host activity. It picks between the two sets of tracking ids,
     * and it decides whether a timeline is sent and shown.
     */
    private boolean isLiveMode;
    /**
     * The note being changed in mode 3. Its id, tenant, screenshot URL and timeline go into the
     * update request and the edit layer.
     */
    private ExperienceVO experience;
    private boolean isOpen;   // 心得笔记公开状态
    private int orientation;   //横竖屏标记
    /**
     * Passed to the create and update calls as `schoolDomain`. When it is non-empty, it puts the
     * school URL prefix in front of the API path instead of the base URL.
     */
    private String source;
    private boolean flagShared;
    private String extraInfo;
    private String resourceFrom;
    /**
     * Lazy singleton, synchronized so that only one instance is ever created. State left over from
     * one `showPopup` carries into the next until `ON_DESTROY` nulls `instance`.
     */
    public synchronized static LiveXinDePopUtils getInstance() {
        if (instance == null) {
            instance = new LiveXinDePopUtils();
        }
        return instance;
    }

    /**
     * 展示笔记编辑界面
     *
     * @param activity          依附的activity
     * @param showDismissListener 展示或隐藏的监听
     */
    public LiveXinDePopUtils showPopup(BaseActivity activity, KltBasePop.ShowDismissListener showDismissListener, int orientation, String source, boolean flagShared, String extraInfo, String resourceFrom) {
        // `source` is set before the pop is created. `flagShared`, `extraInfo` and `resourceFrom`
        // are stored after the show request, and `createView` and the page binding read them
        // later.
        this.source = source;
        popup = createPopup(activity, orientation);
        popup.setShowDismissListener(showDismissListener);
        popup.showWithListener(activity.getSupportFragmentManager());
        this.flagShared = flagShared;
        this.extraInfo = extraInfo;
        this.resourceFrom = resourceFrom;
        return this;
    }

    /**
     * 创建弹窗 根据横竖屏展示样式
     */
    private KltBasePop createPopup(final BaseActivity activity, int orientation) {
        // The view model is scoped to the activity, so every pop shown from the same activity
        // shares one `LiveViewModel`.
        viewModel = new ViewModelProvider(activity, new KltViewModelFactory()).get(LiveViewModel.class);
        this.orientation = orientation;
        // Only `LiveMainActivity` supplies the live id, the record id and the playback flag. Any
        // other host gets empty ids and the live (non-playback) tracking path.
        if (activity instanceof LiveMainActivity) {
            LiveMainActivity liveMainActivity = (LiveMainActivity) activity;
            liveId = liveMainActivity.getLiveId();
            liveRoomId = liveMainActivity.getRecordId();
            isLiveMode = liveMainActivity.isPlayback();
        } else {
            liveId = "";
            liveRoomId = "";
            isLiveMode = false;
        }
        popup = new KltBasePop(true, R.style.LiveNoTitleDialogTheme, new KltBasePop.WindowCustomizer() {
            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams lp, boolean isEnter) {
                // The slide animation is applied only on entry: a bottom pop in portrait, a side
                // pop in landscape. On exit the animation is cleared to 0.
                if (isEnter) {
                    lp.windowAnimations = orientation == Configuration.ORIENTATION_PORTRAIT ? common.lib.app.base.widget.R.style.common_bottomPop : common.lib.app.base.widget.R.style.common_sidePop;
                } else {
                    lp.windowAnimations = 0;
                }
                // In portrait the pop is full width and as tall as `getAvailableHeight` (screen
                // height minus the back button top). In landscape it is a 360 dp panel at full
                // height.
                lp.width = orientation == Configuration.ORIENTATION_PORTRAIT ? WindowManager.LayoutParams.MATCH_PARENT : dpToPx(activity, 360);
                lp.height = orientation == Configuration.ORIENTATION_PORTRAIT ? getAvailableHeight(activity) : WindowManager.LayoutParams.MATCH_PARENT;

                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // `ADJUST_NOTHING` keeps the window from resizing for the keyboard.
                // `adjustScreenshotLayout` moves the input area itself when the keyboard appears.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // When the window is customised for exit while an edit mode is active, the
                // keyboard is shown for the note field.
                if (!isEnter) {
                    if (mode != 1) {
                        KeyboardUtils.showKeyboard((EditText) rootView.findViewById(R.id.et_mark));
                    }
                }
                // The status bar height is padded at the bottom in portrait and at the right in
                // landscape, matching the side the pop is anchored to.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.getRoot().setPadding(0, 0, 0, ((LiveMainActivity) activity).getStatusBarHeight());
                } else {
                    binding.getRoot().setPadding(0, 0, ((LiveMainActivity) activity).getStatusBarHeight(), 0);
                }
                if (popup != null && popup.getDialog() != null) {
                    popup.getDialog().getWindow().setGravity(orientation == Configuration.ORIENTATION_PORTRAIT ? Gravity.BOTTOM : Gravity.RIGHT);
                    // The first press of back is consumed, so the dialog does not close on it.
                    // Repeated key events fall through and get default handling.
                    popup.getDialog().setOnKeyListener((arg0, keyCode, event) -> {
                        // 拦截返回键的首次按下
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (event.getRepeatCount() == 0) {
                                return true;
                            }
                        }
                        return false;
                    });
                }
                // Portrait dims what is behind the pop at 0.7. Landscape leaves it undimmed so the
                // player stays visible beside the panel.
                lp.dimAmount = orientation == Configuration.ORIENTATION_PORTRAIT ? 0.7f : 0f;
            }

            @Override
            public View createView(KltBasePop pop, LayoutInflater layoutInflater, View parent) {
                // Builds the view when the pop creates its content. Order matters here: binding
                // first, then `isOpen` and its icon, then the toggle listener, the edit root, the
                // edit-layer setup and finally the tabs, because each later step reads what the
                // earlier ones set.
                binding = LivePopXindeMarkBinding.inflate(layoutInflater);
                ViewUtils.setRoundCorner(binding.pager, activity.getResources().getDimension(R.dimen.live_dp_12));
                // Landscape and portrait use different corner position values for the rounded
                // root, matching the side and bottom anchoring.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.getRoot().setCornerPosition(9);
                } else {
                    binding.getRoot().setCornerPosition(3);
                }
                isOpen = false;
                binding.seeTypeImage.setImageResource((flagShared && "1".endsWith(resourceFrom)) ? R.drawable.icon_xinde_all_open2 : R.drawable.icon_xinde_all_close);
                // Starting visibility: open only when `flagShared` is set and the `resourceFrom`
                // check passes. The icon set on the line above follows the same condition, so the
                // two agree.
                isOpen = flagShared && "1".endsWith(resourceFrom);

                bindXindeToggle(pop, activity);

                rootView = binding.editBinding.getRoot();

                initView(activity);

                setupTabs(activity);

                return binding.getRoot();
            }
        });
        // Hooks configuration changes only after the pop exists, because `observeOrientation`
        // registers its listener on `popup`.
        observeOrientation(activity);

        return popup;
    }

    private int dpToPx(Context context, float dp) {
        return DensityUtils.toPx(context, dp);
    }

    private void initView(final BaseActivity activity) {
        rootView = binding.editBinding.getRoot();
        // The edit layer starts with a disabled publish button and in the public state.
        // `setPrivateState(true)` also sets the tag that publish later reads as `isOpen`.
        updateSubmitButtonStyle(false, activity);
        setPrivateState(true);
        // 添加阴影
        ShadowDrawable.setShadowDrawable(
                rootView.findViewById(R.id.v_shadow),
                Color.WHITE, Color.parseColor("#0C000000"),
                dpToPx(activity, 4), 4, 0, -dpToPx(activity, 2)
        );

        EditText editText = rootView.findViewById(R.id.et_mark);
        // Input is capped at 1000 characters by the filter. Publish also rejects trimmed content
        // over 1000 with a toast.
        editText.setFilters(new InputFilter[]{new MaxLengthFilter(1000), new SpecialCharFilter()});

        bindPrivateTagListener(activity);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            // In the edit modes, back asks for confirmation when there is text and returns to the
            // list. It does not close the pop, because `leaveNow` is false. In the list mode it
            // simply resets to mode 1.
            if (mode == 2 || mode == 3) {
                // Exceptions from tracking or the confirm dialog are swallowed, so a failure there
                // leaves the pop as it is.
                try {
                    if (isLiveMode) {
                        EventTracker.getInstance().trackClick("07230906", rootView.findViewById(R.id.iv_back));
                    } else {
                        EventTracker.getInstance().trackClick("07220906", rootView.findViewById(R.id.iv_back));
                    }
                    confirmCancel(activity, false, false);
                } catch (Exception e) {
                }
            } else {
                resetMode(activity);
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            try {
                if (isLiveMode) {
                    EventTracker.getInstance().trackClick("07230907", rootView.findViewById(R.id.iv_close));
                } else {
                    EventTracker.getInstance().trackClick("07220907", rootView.findViewById(R.id.iv_close));
                }
                // Close uses the close-dialog title, but also passes `leaveNow` false, so
                // confirming returns to the list rather than dismissing the pop.
                confirmCancel(activity, false, true);
            } catch (Exception e) {
            }
        });
        bindScreenshotListener(activity);
        bindPublishListener(activity);
        adjustScreenshotLayout(activity);
    }

    private void adjustScreenshotLayout(BaseActivity activity) {
        // 监听键盘变化，确定输入框位置
        int naviHeight = KeyboardUtils.getNavigationHeight(activity);
        // The callback gets the keyboard height, which is 0 or less when the keyboard is hidden.
        // It rebuilds the screenshot thumbnail constraints and the bottom margin of the private
        // tag, which carries the input block.
        KeyboardUtils.observeKeyboard(activity, viewHeight -> {
            int bottomSpace;
            if (viewHeight > 0) {
                // 显示键盘
                rootView.findViewById(R.id.l_mark).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_screenshot).setVisibility(View.GONE);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dpToPx(activity, 114), dpToPx(activity, 64));
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topToBottom = R.id.tv_title;
                    params.topMargin = dpToPx(activity, 50);
                    params.leftMargin = dpToPx(activity, 16);
                    rootView.findViewById(R.id.iv_screenshot).setLayoutParams(params);
                    // Landscape first lifts the input by the keyboard height, the navigation
                    // height and 12 dp. When there is too little room above the keyboard for the
                    // divider offset plus one text line, it uses the keyboard height minus the
                    // block height minus 64 dp instead.
                    bottomSpace = viewHeight + naviHeight + dpToPx(activity, 12);
                    int line_bottom = rootView.findViewById(R.id.l_mark).getBottom();
                    int editHeight = rootView.findViewById(R.id.l_mark).getHeight();
                    int linePadding = rootView.findViewById(R.id.v_line).getBottom() + rootView.findViewById(R.id.et_mark).getTop();
                    int editLabelHeight = (int) ((EditText) rootView.findViewById(R.id.et_mark)).getTextSize();
                    if (line_bottom - viewHeight - editHeight < linePadding + editLabelHeight) {
                        bottomSpace = viewHeight - editHeight - dpToPx(activity, 64);
                    }
                } else {
                    int line_bottom = rootView.findViewById(R.id.l_mark).getBottom();
                    int editHeight = rootView.findViewById(R.id.l_mark).getHeight();
                    // 判断是否需要把输入区域提高
                    int keyboardPadding = line_bottom - viewHeight - editHeight - dpToPx(activity, 88);
                    int linePadding = rootView.findViewById(R.id.v_line).getBottom() + rootView.findViewById(R.id.et_mark).getTop();
                    int editLabelHeight = (int) ((EditText) rootView.findViewById(R.id.et_mark)).getTextSize();
                    int menuHeight = getAvailableHeight(activity);
                    // Height the window needs to show the keyboard, the input block, the 88 dp
                    // margin and the navigation bar. When that is more than the available height,
                    // the portrait window is grown to it.
                    int otherHeight = viewHeight + editHeight + dpToPx(activity, 88) + NavigationBarUtils.getNavigationBarHeight(activity);
                    if (menuHeight < otherHeight && popup != null) {
                        popup.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, otherHeight);
                    }
                    // When the room is smaller than the divider offset plus the text size (for
                    // example 36 < 100 + 42), the thumbnail is pinned under the top at 142 px + 16
                    // dp, so the keyboard cannot cover it.
                    if (keyboardPadding < linePadding + editLabelHeight) {
                        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dpToPx(activity, 114), dpToPx(activity, 64));
                        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.topMargin = linePadding + editLabelHeight + dpToPx(activity, 16);
                        params.leftMargin = dpToPx(activity, 16);
                        rootView.findViewById(R.id.iv_screenshot).setLayoutParams(params);
                    }
                    // Portrait only adds the keyboard height and 12 dp, because the window sizing
                    // above already accounts for the navigation bar.
                    bottomSpace = viewHeight + dpToPx(activity, 12);
                }
                rootView.findViewById(R.id.l_mark).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_screenshot).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.l_mark).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_screenshot).setVisibility(View.VISIBLE);
                // With the keyboard hidden, the thumbnail goes back to its default place, 114×64
                // dp and 24 dp above the private tag. A portrait window is restored to the
                // available height.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dpToPx(activity, 114), dpToPx(activity, 64));
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToTop = R.id.tv_private_tag;
                params.bottomMargin = dpToPx(activity, 24);
                params.leftMargin = dpToPx(activity, 16);
                rootView.findViewById(R.id.iv_screenshot).setLayoutParams(params);
                if (popup != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    popup.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, getAvailableHeight(activity));
                }
                bottomSpace = dpToPx(activity, 12);
            }

            // 设置输入框底部距离
            ConstraintLayout.LayoutParams privateTagParams = (ConstraintLayout.LayoutParams) rootView.findViewById(R.id.tv_private_tag).getLayoutParams();
            privateTagParams.bottomMargin = bottomSpace;
            rootView.findViewById(R.id.tv_private_tag).setLayoutParams(privateTagParams);
        });
    }

    private void observeOrientation(BaseActivity activity) {
        // The layout changes run 100 ms after a configuration change through
        // `BackgroundTaskRunner`, so they read the new window state rather than the old one.
        popup.setConfigurationListener(newConfig -> {
            BackgroundTaskRunner.getInstance().postDelayed(t -> {
                orientation = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;

                // `keepShortcutState` true skips reloading the screenshot in mode 2. In that
                // branch `updateLayoutForState` returns before the text watcher, the keyboard and
                // the time label are handled.
                updateLayoutForState(activity, mode != 1, true);
                popup.getDialog().getWindow().setGravity(
                        orientation == Configuration.ORIENTATION_PORTRAIT ? Gravity.BOTTOM : Gravity.RIGHT
                );

                Window window = popup.getDialog().getWindow();
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.dimAmount = orientation == Configuration.ORIENTATION_PORTRAIT ? 0.7f : 0f;
                window.setAttributes(windowParams);

                // Padding is only changed for `LiveMainActivity`, whose status bar height is
                // needed here.
                if (activity instanceof LiveMainActivity) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        binding.getRoot().setPadding(0, 0, 0, ((LiveMainActivity) activity).getStatusBarHeight());
                    } else {
                        binding.getRoot().setPadding(0, 0, ((LiveMainActivity) activity).getStatusBarHeight(), 0);
                    }

                }
                KeyboardUtils.hideKeyboard(rootView.findViewById(R.id.et_mark));
            }, 100);
        });
    }

    private void bindPrivateTagListener(BaseActivity activity) {
        rootView.findViewById(R.id.tv_private_tag).setOnClickListener(v -> {
            // The tag is true when the note is public. A click flips it, and a missing tag counts
            // as private, so the click makes the note public.
            if (rootView.findViewById(R.id.tv_private_tag).getTag() != null && (boolean) rootView.findViewById(R.id.tv_private_tag).getTag()) {
                setPrivateState(false);
                if (isLiveMode) {
                    EventTracker.getInstance().trackClick("07230908", rootView.findViewById(R.id.tv_private_tag));
                } else {
                    EventTracker.getInstance().trackClick("07220908", rootView.findViewById(R.id.tv_private_tag));
                }
            } else {
                setPrivateState(true);
                if (isLiveMode) {
                    EventTracker.getInstance().trackClick("07230909", rootView.findViewById(R.id.tv_private_tag));
                } else {
                    EventTracker.getInstance().trackClick("07220909", rootView.findViewById(R.id.tv_private_tag));
                }
                // The hint toast is shown when `LiveHelper` reports `isNotePrivate` false, and
                // then `setNotePrivate` is called, so later switches to public skip the toast.
                if (!LiveHelper.getInstance().isNotePrivate()) {
                    ToastUtils.makeToast(activity, activity.getString(R.string.live_note_content_secret_change_hint)).show();
                    LiveHelper.getInstance().setNotePrivate();
                }
            }
        });
    }

    /**
     * Stores the visibility as a boolean tag on `tv_private_tag`, which publish reads. It also
     * restyles the tag and the tip text: grey with the browse icon when public, orange with the
     * lock icon when private.
     */
    private void setPrivateState(boolean isPublic) {
        if (isPublic) {
            rootView.findViewById(R.id.tv_private_tag).setTag(true);
            ((TextView) rootView.findViewById(R.id.tv_see_type_tip)).setText(AppContext.getContext().getString(R.string.live_note_edit_all_people_see));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setText(AppContext.getContext().getString(R.string.live_note_content_public));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setFillColor(Color.parseColor("#EEEEEE"));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setTextColor(Color.parseColor("#999999"));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_browse_line, 0, 0, 0);
        } else {
            rootView.findViewById(R.id.tv_private_tag).setTag(false);
            ((TextView) rootView.findViewById(R.id.tv_see_type_tip)).setText(AppContext.getContext().getString(R.string.live_note_edit_only_self_see));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setText(AppContext.getContext().getString(R.string.live_note_content_secret));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setFillColor(Color.parseColor("#FFF3E8"));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setTextColor(Color.parseColor("#FF8F1F"));
            ((ShapeTextView) rootView.findViewById(R.id.tv_private_tag)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_mark_locked, 0, 0, 0);
        }
    }

    private void bindPublishListener(BaseActivity activity) {
        rootView.findViewById(R.id.tv_publish).setOnClickListener(v -> {
            EditText editText = rootView.findViewById(R.id.et_mark);
            String content = editText.getText().toString().trim();
            // The length check uses trimmed text, but the button is enabled by the untrimmed
            // length, so a note of only spaces can still reach publish.
            if (content.length() > 1000) {
                ToastUtils.makeToast(activity, activity.getString(R.string.live_note_edit_most_char_conut)).show();
                return;
            }
            if (isLiveMode) {
                EventTracker.getInstance().trackClick("07230910", rootView.findViewById(R.id.tv_publish));
            } else {
                EventTracker.getInstance().trackClick("07220910", rootView.findViewById(R.id.tv_publish));
            }
            // The publish visibility comes from the private tag. A missing tag counts as public
            // (true), which matches the state `initView` sets.
            boolean flag = rootView.findViewById(R.id.tv_private_tag).getTag() != null ? (boolean) rootView.findViewById(R.id.tv_private_tag).getTag() : true;
            String schoolId = SchoolManager.getInstance().getSchoolId();
            // The timeline is the player position in milliseconds, or 0 when there is no shortcut
            // data.
            long time = shortcutData != null ? shortcutData.playCurrentTime : 0;
            // Mode 2 uploads the screenshot first and creates the note in the upload callback.
            // Mode 3 sends an update straight away. Mode 1 does nothing after tracking.
            if (mode == 2) {
                popup.showLoading();
                uploadScreenshotAndPublish(activity, content, flag, schoolId, time);
            } else if (mode == 3) {
                if (popup != null) {
                    popup.showLoading();
                }
                KeyboardUtils.hideKeyboard(rootView.findViewById(R.id.et_mark));
                updateExperience(activity, experience != null ? experience.experienceId : "", content, flag, experience.isReplay(), experience != null ? experience.tenantId : "", experience != null ? experience.screenshotUrl : "", experience != null ? experience.timeline : 0, source);
            }
        });
    }

    private void bindScreenshotListener(BaseActivity activity) {
        rootView.findViewById(R.id.iv_screenshot).setOnClickListener(v -> {
            // Fast repeat clicks are ignored, so a double tap does not save the bitmap twice or
            // open two previews.
            if (ClickUtils.isFastClick()) return;
            KeyboardUtils.hideKeyboard(rootView.findViewById(R.id.et_mark));
            if (mode == 2) {
                // In mode 2 the local bitmap is saved to a file so the preview has a path. When
                // saving gives an empty path, no preview opens.
                String path = shortcutData != null && shortcutData.shortcutBitMap != null ? ImageSaveUtils.saveBitmapToFile(activity, shortcutData.shortcutBitMap) : "";
                if (!TextUtils.isEmpty(path)) BridgeHolder.getNavigator().previewImages(activity, new String[]{path}, true);
            } else if (mode == 3) {
                if (experience != null && !TextUtils.isEmpty(experience.screenshotUrl))
                    BridgeHolder.getNavigator().previewImages(activity, new String[]{experience.screenshotUrl}, true);
            }
        });
    }

    private void bindXindeToggle(KltBasePop pop, BaseActivity activity) {
        binding.seeTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles whether the list shows all notes or only open ones. The new `isOpen` is
                // passed to `xindeMark.init` along with the same ids, view model and count views
                // as the first bind.
                isOpen = !isOpen;
                if (isLiveMode) {
                    if (isOpen) {
                        EventTracker.getInstance().trackClick("07230903", binding.seeTypeImage);
                    } else {
                        EventTracker.getInstance().trackClick("07230902", binding.seeTypeImage);
                    }
                } else {
                    if (isOpen) {
                        EventTracker.getInstance().trackClick("07220904", binding.seeTypeImage);
                    } else {
                        EventTracker.getInstance().trackClick("07220903", binding.seeTypeImage);
                    }
                }
                binding.seeTypeImage.setImageResource(isOpen ? R.drawable.icon_xinde_all_open2 : R.drawable.icon_xinde_all_close);
                xindeMark.init(pop, isLiveMode, isOpen, liveId, liveRoomId, viewModel, activity, binding.countText, binding.xindeLayout, source, extraInfo);
            }
        });
    }

    /**
     * The enabled style is a two-colour fill with a translucent stroke and white text. The
     * disabled style is a flat light grey fill and stroke with grey text. Both use a 16 dp radius
     * and a 4 dp stroke.
     */
    private void updateSubmitButtonStyle(boolean isEnable, Context context) {
        if (isEnable) {
            rootView.findViewById(R.id.tv_publish).setEnabled(true);
            int[] defaultColors = new int[]{
                    context.getResources().getColor(R.color.host_1ec6ff),
                    context.getResources().getColor(R.color.host_tab_select_color)
            };
            ViewStyleBuilder viewStyleBuilder = ViewStyleBuilder.create();
            viewStyleBuilder.setColors(defaultColors);
            viewStyleBuilder.setStrokeColor(context.getResources().getColor(R.color.host_4d0088ff));
            viewStyleBuilder.setCornerRadius(DensityUtils.dpToPx(16.0F));
            viewStyleBuilder.setStrokeWidth(DensityUtils.dpToPx(4.0F));
            viewStyleBuilder.apply(rootView.findViewById(R.id.tv_publish));
            ((TextView) rootView.findViewById(R.id.tv_publish)).setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            rootView.findViewById(R.id.tv_publish).setEnabled(false);
            int[] newColors = new int[] {Color.parseColor("#F6F6F6")};
            ViewStyleBuilder viewStyleBuilder = ViewStyleBuilder.create();
            viewStyleBuilder.setColors(newColors);
            viewStyleBuilder.setStrokeColor(Color.parseColor("#F6F6F6"));
            viewStyleBuilder.setCornerRadius(DensityUtils.dpToPx(16.0F));
            viewStyleBuilder.setStrokeWidth(DensityUtils.dpToPx(4.0F));
            viewStyleBuilder.apply(rootView.findViewById(R.id.tv_publish));
            ((TextView) rootView.findViewById(R.id.tv_publish)).setTextColor(Color.parseColor("#B5B5B5"));
        }
    }

    /**
     *  截图页输入完成，上传截图，发布笔记
     */
    private void uploadScreenshotAndPublish(BaseActivity activity, String content, boolean isOpen, String schoolId, long timeline) {
        // The bitmap is written to the cache. With no bitmap, a placeholder drawable path is
        // uploaded instead, so publishing in mode 2 always sends some image.
        String filePath = shortcutData != null && shortcutData.shortcutBitMap != null ? ImageSaveUtils.saveBitmapToCache(activity, shortcutData.shortcutBitMap) : "";
        if (TextUtils.isEmpty(filePath))
            filePath = ImageSaveUtils.getResourceUrl(activity, R.drawable.common_placeholder);
        String finalFilePath = filePath;
        KeyboardUtils.hideKeyboard(rootView.findViewById(R.id.et_mark));// 提交后，清除键盘
        BridgeHolder.getNavigator().uploadImage(finalFilePath, "image/jpeg", new UploadListener() {
            @Override
            public void onProgress(long max, long current) {
            }

            @Override
            public void onSuccess(UploadResult result) {
                // Upload callbacks can arrive after the activity is gone, and then they do
                // nothing, leaving any loading state as it is.
                if (NavigationBarUtils.isActivityGone(activity)) {
                    return;
                }
                String imagePath = result != null ? result.getStaticUrl() : "";
                // An upload that succeeds without a static URL is treated like an error: loading
                // is stopped, the pop returns to the list and the upload-failed toast is shown.
                if (TextUtils.isEmpty(imagePath)) {
                    if (popup != null) {
                        popup.dismissLoading();
                    }
                    mode = 1;
                    updateLayout(activity, false);
                    ToastUtils.makeToast(activity, activity.getString(R.string.live_note_upload_img_error)).show();
                    return;
                }
                // The cached temp file is deleted only after a good upload. The failure paths
                // leave it for `ImageSaveUtils.clearCache` in `closePopup`.
                FileCacheUtils.deleteTempFile(finalFilePath);

                // The field `isLiveMode` is passed as the create flag. `source` becomes the school
                // domain for the request URL.
                createExperience(activity, content, isOpen, isLiveMode, schoolId, imagePath, timeline, liveTitle, liveCover, liveType, source);
            }

            @Override
            public void onError(int code, String message) {
                if (NavigationBarUtils.isActivityGone(activity)) {
                    return;
                }
                if (popup != null) {
                    popup.dismissLoading();
                }
                mode = 1;
                updateLayout(activity, false);
                ToastUtils.makeToast(activity, activity.getString(R.string.live_note_upload_img_error)).show();
            }
        });
    }

    private int getAvailableHeight(Activity activity) {
        // The pop height is measured from the back button top of `LiveMainActivity` down to the
        // bottom of the screen.
        return KeyboardUtils.getScreenHeight() - ((LiveMainActivity) activity).getBackButtonTop();
    }

    private void loadShortcut(BaseActivity activity) {
        if (activity instanceof LiveMainActivity) {
            liveTitle = ((LiveMainActivity) activity).getLiveTitle();
            liveCover = ((LiveMainActivity) activity).getCover();
            liveType = ((LiveMainActivity) activity).getLiveType();
            // When a shortcut can be taken and the player is not floating, the bitmap is fetched
            // by callback. The shortcut data and the thumbnail are then updated on the UI thread.
            if (((LiveMainActivity) activity).isShortcutSupported() && !((LiveMainActivity) activity).isFloating()) {
                ((LiveMainActivity) activity).getLinkInShortcut(new ShortcutCallbacks.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        ((LiveMainActivity) activity).runOnUiThread(() -> {
                            // Fresh shortcut data is read from the player when the bitmap arrives,
                            // so the timeline and the image match the same capture.
                            shortcutData = ((LiveMainActivity) activity).getPlayerViewInstance().getShortcutData();
                            shortcutData.shortcutBitMap = bitmap;
                            if (shortcutData.shortcutBitMap != null) {
                                ImageLoader.getInstance().loadBitmap(shortcutData.shortcutBitMap)
                                        .setCenterCrop(true)
                                        .setCircle(true)
                                        .setContext(activity)
                                        .placeholder(R.drawable.live_biji_default_img)
                                        .build()
                                        .into((ImageView) rootView.findViewById(R.id.iv_screenshot));
                            } else {
                                ImageLoader.getInstance().loadResource(R.drawable.live_biji_default_img)
                                        .setContext(activity)
                                        .build()
                                        .into((ImageView) rootView.findViewById(R.id.iv_screenshot));
                            }
                        });
                    }
                });
            } else {
                // Without shortcut support, or while floating, the player's current shortcut data
                // and its existing bitmap are used as they are. This thumbnail is not
                // circle-cropped.
                shortcutData = ((LiveMainActivity) activity).getPlayerViewInstance().getShortcutData();
                ImageRequest imageRequest = ImageLoader.getInstance().loadBitmap(shortcutData.shortcutBitMap);
                imageRequest.setCenterCrop(true);
                imageRequest.setContext(activity);
                imageRequest.placeholder(R.drawable.live_biji_default_img);
                imageRequest.build();
                imageRequest.into((ImageView) rootView.findViewById(R.id.iv_screenshot));
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void setupTabs(BaseActivity activity) {
        final List<Pair<FilterItem, String>> tabData = new ArrayList<>();
        // Only one tab is built. Its title is formatted with "0".
        tabData.add(new Pair<>(new LiveXinDePopUtils.FilterItem("allxinde", 0), activity.getString(R.string.live_note_title_xinde, "0")));

        tabAdapter = new BaseKltAdapter<>(R.layout.live_pop_xinde_pager_view, (adapter, holder, viewType, pair) -> {
            // The bind callback stores the page view in `xindeMark`. Publish success later
            // refreshes it through `notifyItemChanged`.
            xindeMark = holder.itemView.findViewById(R.id.xindeView);
            xindeMark.setOnPageListener(new PopMarkSelectListener(LiveXinDePopUtils.this, activity));
            xindeMark.init(popup, isLiveMode, isOpen, liveId, liveRoomId, viewModel, activity, binding.countText, binding.xindeLayout, source, extraInfo);
        });

        binding.pager.setAdapter(tabAdapter);
        tabAdapter.submitList(tabData);

        // Each tab gets a custom `TextView`, because the tab-selected listener below restyles
        // `getCustomView` and casts it to `TextView`.
        new TabLayoutMediator(binding.tabLayout, binding.pager, (tab, position) -> {
            TextView tabView = new TextView(activity);
            tabView.setText(tabData.get(position).second);
            tabView.setGravity(Gravity.CENTER);

            tabView.setTextColor(Color.parseColor("#FF999999"));
            tabView.setTextSize(15);
            tab.setCustomView(tabView);

        }).attach();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Selected and unselected tabs get the same grey, normal weight style, so the single
            // tab looks the same in both states.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#FF999999"));
                ((TextView) tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#FF999999"));
                ((TextView) tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.closeImage.setOnClickListener(v -> {
            if (isLiveMode) {
                EventTracker.getInstance().trackClick("07230915", binding.closeImage);
            } else {
                EventTracker.getInstance().trackClick("07220917", binding.closeImage);
            }
            // This close button dismisses the whole pop at once, with no confirmation, unlike the
            // edit-layer close.
            popup.dismiss();
        });
    }

    private static class FilterItem {

        private FilterItem(String type, int status) {
        }
    }

    /**
     * Convenience form that always reloads the screenshot content when entering edit.
     */
    private void updateLayout(BaseActivity activity, boolean isEdit) {
        updateLayoutForState(activity, isEdit, false);
    }

    private void updateLayoutForState(BaseActivity activity, boolean isEdit, boolean keepShortcutState) {
        // While editing, the pop is not cancelable, so an outside tap cannot drop a draft. Only
        // the back and close buttons leave edit.
        popup.setCancelable(!isEdit);
        if (isEdit) {
            rootView.setVisibility(View.VISIBLE);
            binding.getRoot().setCornerPosition(3);
            binding.editBinding.getRoot().setCornerPosition(3);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Edit fills the screen in landscape, instead of the 360 dp list panel, and uses
                // the available height in portrait.
                popup.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                popup.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, getAvailableHeight(activity));
            }
            if (mode == 2) {
                if (keepShortcutState) {
                    return;
                }
                loadShortcut(activity);
            } else if (mode == 3) {
                // Mode 3 shows the saved screenshot URL of the note, or an empty URL with the
                // placeholder when there is no note.
                ImageRequest imageRequest = ImageLoader.getInstance().loadUrl(experience != null ? experience.screenshotUrl : "");
                imageRequest.setContext(activity);
                imageRequest.placeholder(R.drawable.live_biji_default_img);
                imageRequest.build();
                imageRequest.into((ImageView) rootView.findViewById(R.id.iv_screenshot));
            }
            ((EditText) rootView.findViewById(R.id.et_mark)).addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The counter turns red and stays at "1000" once the limit is reached. For
                    // example, 1000 characters show "1000" in red, and 37 show "37" in grey.
                    updateSubmitButtonStyle(editable.toString().length() > 0, activity);
                    if (editable.toString().length() >= 1000) {
                        ((TextView) rootView.findViewById(R.id.tv_now_count)).setText("1000");
                        ((TextView) rootView.findViewById(R.id.tv_now_count)).setTextColor(Color.parseColor("#F04B3D"));
                    } else {
                        ((TextView) rootView.findViewById(R.id.tv_now_count)).setText("" + editable.toString().length());
                        ((TextView) rootView.findViewById(R.id.tv_now_count)).setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }
            });
            KeyboardUtils.showKeyboard(((EditText) rootView.findViewById(R.id.et_mark)));
            updateTimeDisplay();
        } else {
            // The list state hides the edit layer, restores the orientation size and corner
            // position, and closes the keyboard.
            rootView.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popup.setWindowSize(dpToPx(activity, 360), WindowManager.LayoutParams.MATCH_PARENT);
                binding.getRoot().setCornerPosition(9);
            } else {
                popup.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, getAvailableHeight(activity));
                binding.getRoot().setCornerPosition(3);
            }
            KeyboardUtils.hideKeyboard(rootView.findViewById(R.id.et_mark));// 提交后，清除键盘
        }
        // The thumbnail constraints are reset last, so both states leave it 24 dp above the
        // private tag until the keyboard callback moves it.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dpToPx(activity, 114), dpToPx(activity, 64));
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToTop = R.id.tv_private_tag;
        params.bottomMargin = dpToPx(activity, 24);
        params.leftMargin = dpToPx(activity, 16);
        rootView.findViewById(R.id.iv_screenshot).setLayoutParams(params);
    }

    private void confirmCancel(BaseActivity activity, boolean leaveNow, boolean isClose) {
        if (!TextUtils.isEmpty(((EditText) rootView.findViewById(R.id.et_mark)).getText().toString().trim())) {
            // Confirmation is shown only when the trimmed text is non-empty. Choosing the right
            // button closes. The left button only dismisses the dialog and keeps the draft.
            LivePopDialogs.getInstance().showCloseTwoDialog(activity, false, popup.getChildFragmentManager(), isClose ? activity.getString(R.string.live_note_close_edit_dialog_title) : activity.getString(R.string.live_note_cancel_edit_dialog_title), activity.getString(R.string.live_note_cancel_edit_dialog_left), activity.getString(R.string.live_note_cancel_edit_dialog_right), (pop, isLeft) -> {
                pop.dismiss();
                if (!isLeft) {
                    closePopup(activity, popup, leaveNow);
                }
            });
        } else { closePopup(activity, popup, leaveNow); }
    }

    /**
     * Returns to the list. It is used by back, close, the failure paths and success, so every
     * finished request ends in mode 1.
     */
    private void resetMode(BaseActivity activity) {
        mode = 1;
        updateLayout(activity, false);
    }

    private void closePopup(BaseActivity activity, KltBasePop pop, boolean leaveNow) {
        resetMode(activity);
        KeyboardUtils.closeKeyboard(rootView.findViewById(R.id.et_mark));
        // Cached screenshots are cleared on every close, whether or not the pop itself is
        // dismissed.
        ImageSaveUtils.clearCache();
        if (leaveNow) {
            pop.dismiss();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // On destroy, both the pop reference and the singleton are dropped, so the next
        // `getInstance` builds fresh state.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (popup != null) {
                popup = null;
            }
            if (instance != null) {
                instance = null;
            }
        }
    }

    private void createExperience(BaseActivity activity, String content, boolean isOpen, boolean isLiveMode, String schoolId, String imagePath, long time, String title, String cover, int type, String schoolDomain) {
        // Nothing is sent when the activity is finished or the pop has been dropped. The loading
        // indicator is left as it is in that case.
        if (activity == null || NavigationBarUtils.isActivityGone(activity)) {
            return;
        }
        if (popup == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);// 心得笔记
        map.put("content", content);
        // The create body sends visibility as 1 or 0. The nested DTO carries the live id, the
        // scope and the screenshot URL.
        map.put("isOpen", isOpen ? 1 : 0);
        map.put("resourceTitle", title);
        map.put("resourceCoverUrl", cover);
        LiveExperienceDTO liveExperienceDTO = new LiveExperienceDTO();
        liveExperienceDTO.liveId = liveId;
        liveExperienceDTO.liveScope = type;// 直播资源类型
        // `resourceFrom` is 1 in playback mode, and only then is the timeline set, so live notes
        // carry no position.
        liveExperienceDTO.resourceFrom = isLiveMode ? 1 : 0;
        liveExperienceDTO.screenshotUrl = imagePath;
        if (isLiveMode) {
            liveExperienceDTO.timeline = time;
        }
        map.put("liveExperienceDTO", liveExperienceDTO);
        String network = !TextUtils.isEmpty(schoolDomain) ? AppConfig.getSchoolUrlPrefix() + schoolDomain + "/api/universal/v1/experience/createExperiences" : AppConfig.getBaseUrl() + "/api/universal/v1/experience/createExperiences";
        RequestBody requestBody;
        // The map is serialised to JSON with Gson and sent as a UTF-8 JSON body to the full URL
        // built above.
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitManager.getInstance().createService(LiveInfoApi.class).postByUrl(network, requestBody).enqueue(new Callback<NewBaseStringResult>() {
            @Override
            public void onFailure(Call<NewBaseStringResult> call, Throwable t) {
                if (popup != null) {
                    popup.dismissLoading();
                }
                resetMode(activity);
                ToastUtils.makeToast(activity, activity.getString(R.string.live_note_publish_failure)).show();
                LogTool.i(TAG, "getActiveTool onFailure: " + t.getMessage());
            }

            @Override
            public void onResponse(Call<NewBaseStringResult> call, Response<NewBaseStringResult> response) {
                if (popup != null) {
                    popup.dismissLoading();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // 200 means created: the first pager item is refreshed and the pop returns to
                    // the list. 901100002 puts the pop back in mode 2 edit with the layout
                    // rebuilt. Any other code shows the failure text, and an HTTP failure the
                    // response message (or the failure text); both reset.
                    if (response.body().code == 200) {
                        ToastUtils.makeToast(activity, activity.getString(R.string.live_note_publish_success)).show();
                        if (tabAdapter != null) tabAdapter.notifyItemChanged(0);
                        resetMode(activity);
                    } else if (response.body().code == 901100002) {
                        mode = 2;
                        updateLayout(activity, true);
                    } else {
                        ToastUtils.makeToast(activity, activity.getString(R.string.live_note_publish_failure)).show();
                        resetMode(activity);
                    }
                } else {
                    ToastUtils.makeToast(activity, TextUtils.isEmpty(response.message()) ? activity.getString(R.string.live_note_publish_failure) : response.message()).show();
                    resetMode(activity);
                }
            }
        });
    }

    private void updateExperience(BaseActivity activity, String experienceId, String content, boolean isOpen, boolean isReplay, String tenantId, String screenshotUrl, long timeline, String schoolDomain) {
        if (activity == null || NavigationBarUtils.isActivityGone(activity)) {
            return;
        }
        if (popup == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike create, the update body sends type as the string "1" and `isOpen` as a boolean,
        // and the note id is appended to the URL path.
        map.put("type", "1");// 心得笔记
        map.put("content", content);
        map.put("isOpen", isOpen);
        String network = !TextUtils.isEmpty(schoolDomain) ? AppConfig.getSchoolUrlPrefix() + schoolDomain + "/api/universal/v1/experience/updateExperiences/" + experienceId : AppConfig.getBaseUrl() + "/api/universal/v1/experience/updateExperiences/" + experienceId;
        String json = new Gson().toJson(map);
        // The JSON string is passed to `updateByUrl` directly rather than wrapped in a
        // `RequestBody`.
        RetrofitManager.getInstance().createService(LiveInfoApi.class).updateByUrl(network, json).enqueue(new Callback<NewBaseResult>() {
            @Override
            public void onFailure(Call<NewBaseResult> call, Throwable t) {
                LogTool.i(TAG, "getActiveTool onFailure: " + t.getMessage());
                if (popup != null) {
                    popup.dismissLoading();
                }
                resetMode(activity);
                ToastUtils.makeToast(activity, activity.getString(R.string.live_note_modify_failure)).show();
            }

            @Override
            public void onResponse(Call<NewBaseResult> call, Response<NewBaseResult> response) {
                if (popup != null) {
                    popup.dismissLoading();
                }
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().code == 200) {
                        ToastUtils.makeToast(activity, activity.getString(R.string.live_note_modify_success)).show();
                        // On success the selected tab's page is refreshed. 901100002 reopens mode
                        // 3 edit. Any other result shows the failure text and resets, as create
                        // does.
                        if (tabAdapter != null) tabAdapter.notifyItemChanged(binding.tabLayout.getSelectedTabPosition());
                        resetMode(activity);
                    } else if (response.body().code == 901100002) {
                        mode = 3;
                        updateLayout(activity, true);
                    } else {
                        ToastUtils.makeToast(activity, activity.getString(R.string.live_note_modify_failure)).show();
                        resetMode(activity);
                    }
                } else {
                    ToastUtils.makeToast(activity, TextUtils.isEmpty(response.message()) ? activity.getString(R.string.live_note_modify_failure) : response.message()).show();
                    resetMode(activity);
                }
            }
        });
    }

    private void updateTimeDisplay() {
        // Live (non-playback) notes never show a time label.
        if (!isLiveMode) {
            ((TextView) rootView.findViewById(R.id.tv_time)).setVisibility(View.INVISIBLE);
            return;
        }

        if (mode == 2) {
            String time = "";
            if (shortcutData != null) {
                long HOUR = 60 * 60 * 1000;
                long MINUTE = 60 * 1000;
                long SECOND = 1000;
                // The position in milliseconds is split into hours, minutes and seconds. For
                // example, 3,725,000 ms gives 01:02:05 and 125,000 ms gives 00:02:05. Both
                // branches produce hh:mm:ss, with "00" when there is no hour.
                long hour = shortcutData.playCurrentTime / HOUR;
                long minute = (shortcutData.playCurrentTime - hour * HOUR) / MINUTE;
                long second = (shortcutData.playCurrentTime - hour * HOUR - minute * MINUTE) / SECOND;
                if (hour > 0) {
                    time = String.format("%02d:%02d:%02d", hour, minute, second);
                } else {
                    time = String.format("%02d:%02d:%02d", 0, minute, second);
                }
            }
            SpannableString spannableString = new SpannableString(time);
            // Flag 33 is `Spanned.SPAN_EXCLUSIVE_EXCLUSIVE`. The underline covers the whole time
            // string.
            spannableString.setSpan(new UnderlineSpan(), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) rootView.findViewById(R.id.tv_time)).setText(spannableString);
            ((TextView) rootView.findViewById(R.id.tv_time)).setVisibility(View.VISIBLE);
        } else if (experience != null && "1".equals(experience.resourceFrom)) {
            long HOUR = 60 * 60 * 1000;
            long MINUTE = 60 * 1000;
            long SECOND = 1000;
            long hour = experience.timeline / HOUR;
            long minute = (experience.timeline - hour * HOUR) / MINUTE;
            long second = (experience.timeline - hour * HOUR - minute * MINUTE) / SECOND;
            String time = "";
            if (hour > 0) {
                time = String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                time = String.format("%02d:%02d:%02d", 0, minute, second);
            }
            SpannableString spannableString = new SpannableString(time);
            spannableString.setSpan(new UnderlineSpan(), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) rootView.findViewById(R.id.tv_time)).setText(spannableString);
            ((TextView) rootView.findViewById(R.id.tv_time)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) rootView.findViewById(R.id.tv_time)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public close that hides the keyboard before dismissing. It does nothing when the pop has
     * already been dropped on destroy.
     */
    public void dismiss() {
        if (popup != null) {
            KeyboardUtils.hideKeyboard(rootView.findViewById(R.id.et_mark));
            popup.dismiss();
        }
    }

    // Accessors for the listeners of this pop that live outside the class.
    public static void setExperience(LiveXinDePopUtils utils, ExperienceVO experience) {
        utils.experience = experience;
    }

    public static ExperienceVO getExperience(LiveXinDePopUtils utils) {
        return utils.experience;
    }

    public static View getRootView(LiveXinDePopUtils utils) {
        return utils.rootView;
    }

    public static void updateLayoutFor(LiveXinDePopUtils utils, BaseActivity activity, boolean isEdit) {
        utils.updateLayout(activity, isEdit);
    }

    public static void updateSubmitButtonFor(LiveXinDePopUtils utils, boolean isEnable, BaseActivity activity) {
        utils.updateSubmitButtonStyle(isEnable, activity);
    }

    public static void applyPrivateStateFor(LiveXinDePopUtils utils, boolean isPublic) {
        utils.setPrivateState(isPublic);
    }
}
