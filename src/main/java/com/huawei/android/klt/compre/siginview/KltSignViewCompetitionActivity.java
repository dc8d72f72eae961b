/*
 * Runs a sign-in competition screen that combines a swipeable stack of sign-in cards, a scrolling
 * bullet-comment (danmaku) layer, a participant counter with an avatar strip, and card sharing.
 * Requests go out through the view model from requestSignData, pull-to-refresh and card exits, and
 * the results come back through LiveData observers registered in initView, which fill signInList,
 * the comment queues and the counters. Comments arrive in pages: each page is trimmed and posted
 * to the danmaku view from a background executor, held in danmakuCommentList until the view
 * reports it shown, and the next page is requested before the current one runs out. Sharing reads
 * the selected card plus the signDay, signYearMonth and signType fields, which are set just before
 * the share dialog opens.
 */
package com.huawei.android.klt.compre.siginview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import com.learning.app.common.host.HostImageIds;
import app.klt.host.lib.compre.HostLayoutIds;
import app.host.shared.base.res.HostStringIds;
import app.klt.host.lib.compre.HostViewIds;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.module.main.common.account.UserSession;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.util.media.NumberFormatter;
import app.share.util.ShareUtils;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;
import com.huawei.android.klt.widget.span.RoundedAvatarSpan;
import com.learning.app.common.host.widget.signcard.SignCardAdapter;
import com.learning.app.common.host.widget.user.name.UserNameProvider;
import com.huawei.android.klt.video.ui.span.RoundBackgroundSpan;
import com.learning.app.common.host.widget.signin.UserInfoProvider;

import com.huawei.android.klt.compre.databinding.ActivitySignCompetitionBinding;
import com.huawei.android.klt.compre.siginview.calendar.dialog.SignInCompTipsDialog;
import com.huawei.android.klt.compre.siginview.calendar.dialog.SignInTipsDialog;
import com.huawei.android.klt.compre.siginview.swiple.KltSwipeFlingView;
import com.huawei.android.klt.compre.siginview.viewmodel.KltSignInViewModel;
import com.huawei.android.klt.compre.siginview.viewmodel.SignCommentListDto;
import com.huawei.android.klt.compre.siginview.viewmodel.SignCompCommentDto;
import com.huawei.android.klt.compre.siginview.viewmodel.SignCompCuntDto;
import com.huawei.android.klt.compre.siginview.viewmodel.SignInDataDto;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class KltSignViewCompetitionActivity extends BaseMvvmActivity {
    private static final String CAR_COLOR = "#EDF5FB";
    private static final String COMMENT_DEFAULT = "#30000000";
    public ActivitySignCompetitionBinding binding;
    /**
     * Set by pull-to-refresh and consumed by clearSignListIfNeeded, so the next non-empty card
     * delivery replaces the old cards instead of being appended to them.
     */
    public boolean needRefresh;
    /**
     * Taken, together with keepDays, from the personal sign-in data observer and passed to the
     * share card when sharing through the sign button.
     */
    public int totalDays;
    public DanmakuContext danmakuContext;
    public BaseDanmakuParser danmakuParserProvider;
    public List<SignInDataDto> signInList = new ArrayList<>();
    public SignCardAdapter signCardAdapter;
    public KltSignInViewModel viewModel;
    public String cardImageUrl;
    /**
     * Comments posted to the danmaku view but not yet seen on screen. It is a copy-on-write list
     * so the background submit loop, the drawing callbacks and danmakuShown can add and remove
     * entries while another of them iterates.
     */
    public CopyOnWriteArrayList<SignCommentListDto> danmakuCommentList = new CopyOnWriteArrayList<>();
    /**
     * True while card swiping must be refused. It is set when a card leaves or when no cards
     * exist, and it is cleared only when a non-empty card list arrives.
     */
    public boolean swipeBlocked = false;
    /**
     * Holds only the built-in first comment, which is posted ahead of the server records on each
     * comment page.
     */
    public List<SignCommentListDto> commentDisplayList = new ArrayList<>();
    /**
     * Created in initDanmaku and nulled in onDestroy; cancelHandlerTasks drops whatever it still
     * holds.
     */
    public Handler handler;
    /**
     * ISO time captured in onResume and sent with the page-end event in onPause, so each visit's
     * start and end are paired.
     */
    public String lastReportTime;
    /**
     * Card currently on top of the stack, set in onCardPositionChanged; the share actions read its
     * date, type, image, counts and sentence.
     */
    public SignInDataDto selectedSignIn;
    public int keepDays;
    /**
     * Comment page size. submitComments compares a page's record count to it to decide whether
     * another page may exist.
     */
    public int pageSize = 20;
    /**
     * Next comment page to request. It is reset to 1 on refresh or when the queue drains, and
     * incremented in submitComments.
     */
    public int pageNum = 1;
    /**
     * Lets only the first card delivery set the time label and cardImageUrl.
     */
    public boolean isFirstLoad = true;
    public BaseKltAdapter headerAdapter;
    public String signType;
    public String signDay = "";
    public String signYearMonth = "";
    public KltShareDialog shareDialog;
    /**
     * Serialises background submitComments runs so two pages are not posted and paged at the same
     * time.
     */
    public final Object commentLock = new Object();

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init steps below, because all of them reach views
        // through it. initCardAdapter fires the first requests, which read viewModel, so viewModel
        // must already be assigned by initView.
        binding = ActivitySignCompetitionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initDanmaku();
        initTitleBar();
        initCardAdapter();
        bindListeners();
    }

    /**
     * 初始化弹幕组件以及全局配置
     */
    public void initDanmaku() {
        // The no-argument constructor binds the handler to the calling thread's looper, which is
        // the main thread here.
        handler = new Handler();

        // Both maps are keyed by danmaku type. Key 1 matches the type created in
        // showDanmakuComment, so scrolling comments are limited to two lines and kept from
        // overlapping.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 2);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext = DanmakuContext.create();

        // Frame interval in whole milliseconds, derived from the display refresh rate: a 60 Hz
        // display gives 1000 / 60 = 16.67, truncated to 16, and a 90 Hz display gives 11.
        int refreshRate = (int) (1000f / getWindowManager().getDefaultDisplay().getRefreshRate());
        danmakuContext.setFrameUpateRate(refreshRate);
        danmakuContext.setDanmakuStyle(2, 3.0f);
        danmakuContext.setDuplicateMergingEnabled(false);
        danmakuContext.setMaximumVisibleSizeInScreen(80);
        danmakuContext.setScrollSpeedFactor(1.9f);
        danmakuContext.setScaleTextSize(1.2f);
        danmakuContext.setMaximumLines(maxLinesPair);
        // The spanned stuffer lets each comment's text be a span builder, so the avatar image span
        // and rounded background added in createCommentSpannable are drawn.
        danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null);
        danmakuContext.preventOverlapping(overlappingEnablePair);
        danmakuContext.setDanmakuMargin(20);

        // The parser returns an empty collection, so nothing is loaded up front; every comment is
        // added later at runtime through addDanmaku.
        danmakuParserProvider = new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        };

        // Registered before prepare, because the callback's prepared handler is what starts the
        // view.
        setupDanmakuCallback();
        binding.danmakuView.prepare(danmakuParserProvider, danmakuContext);
        binding.danmakuView.enableDanmakuDrawingCache(false);
    }

    public final void setupDanmakuCallback() {
        binding.danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void drawingFinished() {
                // 如果弹幕数据为空，重新写请求数据
                if (!danmakuCommentList.isEmpty()) {
                    // Unshown comments are posted again with isResume true, so they are not queued
                    // a second time. Their positions restart at 0, which spaces them 500 ms apart
                    // from the current time.
                    for (int i = 0; i < danmakuCommentList.size(); i++) {
                        showDanmakuComment(danmakuCommentList.get(i), i, (byte) 0, true);
                    }
                } else {
                    // An empty queue means every queued comment has been shown, so the feed loops
                    // back to the first page.
                    pageNum = 1;
                    viewModel.getScrollingCommentList(pageNum, pageSize);
                }
            }

            @Override
            public void prepared() {
                // Playback starts as soon as preparation completes.
                binding.danmakuView.start();
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                // 删除集合中已经上屏的弹幕内容
                for (SignCommentListDto comment : danmakuCommentList) {
                    // Matching is by plain text: the builder's string form is just the comment
                    // content, because the image span covers no characters. Every queued comment
                    // with the same content is removed, so duplicates disappear together. Removing
                    // inside the loop works because the copy-on-write iterator walks a snapshot.
                    if (danmaku.text.toString().equals(comment.content)) {
                        danmakuCommentList.remove(comment);
                    }
                }
            }

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {
            }
        });
    }

    public final void initCardAdapter() {
        // The adapter receives signInList itself, so the observers change this list in place and
        // then call notifyDataSetChanged.
        signCardAdapter = new SignCardAdapter(this, signInList);
        binding.swipeFlingView.setAdapter(signCardAdapter);

        // First load of comments, the participant counter, the cards and the personal data.
        requestSignData();
    }

    public final void bindListeners() {
        // Both the medal button and the whole medal area open the same page, each reporting its
        // own click event first; openMedalPage applies the fast-click guard.
        binding.medalButton.setOnClickListener(view -> {
            EventTracker.getInstance().trackClick("101511", view);
            openMedalPage();
        });

        binding.medalLayout.setOnClickListener(view -> {
            EventTracker.getInstance().trackClick("101510", view);
            openMedalPage();
        });

        // Retry shows the loading state and resends all four requests with the current pageNum.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoadingState();
            requestSignData();
        });

        binding.backButton.setOnClickListener(view -> finish());
        binding.signCardButton.setOnClickListener(v -> {
            // The fast-click guard drops repeated taps before any event is tracked or any page is
            // opened.
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("101507", v);
            openSignCardPage();
        });
        binding.ruleButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("101508", v);
            //规则说明弹框
            SignInTipsDialog dialog = new SignInTipsDialog();
            dialog.show(getSupportFragmentManager(), "");
        });
        // Opens the same rules dialog as the rule button but reports no click event.
        binding.ruleIcon.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            SignInTipsDialog dialog = new SignInTipsDialog();
            dialog.show(getSupportFragmentManager(), "");
        });
        binding.signButton.setOnClickListener(this::onSignClick);
        // Refresh restarts comments from page 1, clears what is on screen and cancels pending
        // handler tasks so old comments do not come back. needRefresh makes the coming card list
        // replace the current one, and the spinner stops when the comment observer fires.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            binding.danmakuView.clearDanmakusOnScreen();
            cancelHandlerTasks();
            viewModel.getScrollingCommentList(pageNum, pageSize);
            viewModel.getSchoolPunchTheClockInfo();
            viewModel.getPersonalClockInData();
            viewModel.getPunchTheClockCards();
            needRefresh = true;
        });

        binding.shareButton.setOnClickListener(this::onShareClick);

        setupSwipeListener();
    }

    public final void setupSwipeListener() {
        binding.swipeFlingView.setOnSwipeFlingListener(new KltSwipeFlingView.SwipeFlingListener() {
            // Snapshotted at the start of each drag; with zero or one card, both swipe directions
            // are refused.
            public boolean singleCard;

            @Override
            public void onDragStart() {
                singleCard = signInList.size() <= 1;
            }

            @Override
            public void onCardChanged() {
                onCardPositionChanged();
            }

            @Override
            public void onCardExit(int direction) {
                // Swiping stays locked until a new card list arrives. With several cards, the
                // cards are requested again and their observer clears the lock; with a single card
                // no request is sent and the lock stays.
                swipeBlocked = true;
                if (signInList.size() > 1) {
                    // 拉取多次打卡时卡片轮替信息
                    viewModel.getPunchTheClockCards();
                }
            }

            @Override
            public boolean canSwipeLeft() {
                // A click event is reported on every swipe query, whether or not the swipe is
                // allowed.
                EventTracker.getInstance().trackClick("101509", binding.swipeFlingView);
                return !swipeBlocked && !singleCard;
            }

            @Override
            public boolean canSwipeRight() {
                EventTracker.getInstance().trackClick("101509", binding.swipeFlingView);
                return !swipeBlocked && !singleCard;
            }

            @Override
            public void onScroll(View view, float progress) {
            }

            @Override
            public void onAdapterEmpty() {
            }

            @Override
            public void onCardClick() {
            }

            @Override
            public void onRightExit(View view, Object dataObject, boolean scrollToRight) {
            }

            @Override
            public void onFlingEnd(View view, Object dataObject, boolean scrollToRight) {
            }

            @Override
            public void onDragEnd() {
            }

            @Override
            public void onLeftExit(View view, Object dataObject, boolean scrollToRight) {
            }
        });
    }

    public final void setupHeaderList() {
        binding.avatarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.avatarList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull
                    RecyclerView parent, @NonNull RecyclerView.State state) {
                // A negative left offset of 8 dp makes each avatar overlap the one before it. The
                // first item gets no offset so the row starts flush, and the last item also gets a
                // zero right offset.
                int itemOffset = -DensityUtils.dp2px(8);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = itemOffset;
                    outRect.right = 0;
                } else {
                    outRect.left = itemOffset;
                }
            }
        });
        // Items are avatar URLs plus the sentinel "more", which shows the more icon instead of
        // loading an image.
        headerAdapter = new BaseKltAdapter<String>(HostLayoutIds.host_header_item, (adapter, holder, position, item) -> {
            ImageView headImage = holder.itemView.findViewById(HostViewIds.imageHeader);
            if (TextUtils.equals("more", item)) {
                headImage.setImageResource(DrawableRes2.host_common_user_icon_more);
            } else {
                // Each avatar is loaded at 16 dp square inside an 18 dp cell, with the default
                // avatar used while loading, on error and for a null source.
                ImageRequest imageRequest = ImageLoader.getInstance().load(item);
                imageRequest.with(headImage.getContext());
                imageRequest.override(DensityUtils.dp2px(16), DensityUtils.dp2px(16));
                imageRequest.placeholder(DrawableRes2.common_default_avatar);
                imageRequest.error(DrawableRes2.common_default_avatar);
                imageRequest.fallback(DrawableRes2.common_default_avatar);
                imageRequest.into(headImage);
            }
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(18), DensityUtils.dp2px(18)));
        });
        binding.avatarList.setAdapter(headerAdapter);
    }

    public final void initTitleBar() {
        Window window = getWindow();
        if (window != null) {
            // The window is made transparent, so the title layout is pushed down by the status bar
            // height to sit below it.
            StatusBarUtils.setTransparent(window);
        }
        StatusBarUtils.setLightStatusBar(getWindow());
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        binding.titleImage.setImageResource(LanguageUtils.isChinese() ? HostImageIds.host_common_sign_comp_title :
                HostImageIds.host_common_sign_comp_title_en);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.titleLayout.getLayoutParams();
        params.topMargin = statusHeight;
        binding.titleLayout.setLayoutParams(params);
        // Gives the sign button a two-colour gradient with 12 dp corners and a 4 dp shadow.
        int[] colors = {getResources().getColor(ColorRes.host_1ec6ff), getResources().getColor(ColorRes.host_0d97ff)};
        ViewStyleBuilder viewStyleBuilder = ViewStyleBuilder.create();
        viewStyleBuilder.setColors(colors);
        viewStyleBuilder.setShadowColor(getColor(ColorRes.host_0A000000));
        viewStyleBuilder.setRadius(dpToPx(12));
        viewStyleBuilder.setShadowRadius(dpToPx(4));
        viewStyleBuilder.apply(binding.signButton);
        binding.refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is used; comments page themselves through submitComments, so
        // load-more stays off.
        binding.refreshLayout.setEnableLoadMore(false);
        setupHeaderList();
    }

    public final void clearSignListIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            // The fling view is reset and its child views removed along with the list, so it does
            // not keep showing cards from the old list.
            signInList.clear();
            binding.swipeFlingView.reset();
            binding.swipeFlingView.removeAllViewsInLayout();
        }
    }

    public final void appendSignInList(List<SignInDataDto> data) {
        // 只有两张卡片时再复制一份用于填充数据
        if (data.size() == 2) {
            // Two cards become four in the order A B A B; any other count is added once, so three
            // cards stay A B C.
            signInList.addAll(data);
        }
        signInList.addAll(data);

        // Only the first delivery sets the time label and the image used by openSignCardPage;
        // later refreshes leave both unchanged. It reads data.get(0), so data must be non-empty,
        // which the punchCards observer checks.
        if (isFirstLoad) {
            SignInDataDto firstData = data.get(0);
            String dateText = StringUtils.isEmpty(firstData.clockInTime) ? "" : firstData.clockInTime;
            updateTimeText(TimeFormatUtils.toDisplayTime(dateText));
            cardImageUrl = firstData.baseImageUrl;
            isFirstLoad = false;
        }
    }

    public final void addTodaySignIn() {
        // 无卡片数据时默认补充今天的卡片
        String todayDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        String defaultImage = UserInfoProvider.getDefaultCardImage();
        SignInDataDto todayItem = new SignInDataDto();
        todayItem.baseImageUrl = defaultImage;
        todayItem.keepDays = 0;
        todayItem.totalDays = 0;
        todayItem.clockInTime = todayDate;
        signInList.add(todayItem);
        updateTimeText("");
        setSignButtonState(false);
    }

    public final void onCardPositionChanged() {
        // The fling view's position indexes signInList directly, so the two must stay in step. The
        // selected card's time becomes the label, and an empty time yields the not-signed text.
        int currentPosition = binding.swipeFlingView.getCurPositon();
        if (!signInList.isEmpty()) {
            selectedSignIn = signInList.get(currentPosition);
            String dateValue = StringUtils.isEmpty(selectedSignIn.clockInTime) ? "" : selectedSignIn.clockInTime;
            updateTimeText(TimeFormatUtils.toDisplayTime(dateValue));
        }
    }

    public final void updateTimeText(String text) {
        // Non-empty text fills the formatted time string; empty text shows the not-signed string.
        if (!StringUtils.isEmpty(text)) {
            binding.timeText.setText(getString(HostStringIds.host_sign_comp_time, text));
        } else {
            binding.timeText.setText(getString(HostStringIds.host_sign_comp_time_not));
        }
    }

    public final void cancelHandlerTasks() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the danmaku view and drops pending tasks. Nulling handler makes later
        // cancelHandlerTasks calls do nothing.
        binding.danmakuView.release();
        cancelHandlerTasks();
        handler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.danmakuView.pause();
        EventTracker.getInstance().trackPageEnd("1015", "KltSignViewCompetitionActivity", lastReportTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume is posted instead of run directly, which defers it to a later turn of the
        // message loop. It only resumes a view that is both prepared and paused, so a view still
        // preparing is left alone.
        new Handler().postDelayed(() -> {
            if (binding.danmakuView.isPrepared() && binding.danmakuView.isPaused()) {
                binding.danmakuView.resume();
            }
        }, 0);
        // The start time recorded here is sent with the page-end event in onPause.
        lastReportTime = DateUtils.toIsoFormat(new Date());
        EventTracker.getInstance().trackPageStart("1015", "KltSignViewCompetitionActivity");
    }

    @Override
    public void initView() {
        // viewModel is assigned here, and every request method in this class reads it.
        viewModel = getViewModel(KltSignInViewModel.class);
        viewModel.scrollingComment.observe(this, data -> {
            // The refresh spinner stops whenever a comment page arrives, including a null result.
            binding.refreshLayout.finishRefresh();
            updateCommentsView(data);
        });

        viewModel.schoolPunchInfo.observe(this, this::updateSignCount);

        viewModel.punchCards.observe(this, data -> {
            // With no cards, swiping is locked and a placeholder for today is shown. A non-empty
            // list first honours a pending refresh, then is appended, and sharing and swiping are
            // enabled. Both paths end with notifyDataSetChanged.
            if (data == null || data.isEmpty()) {
                swipeBlocked = true;
                addTodaySignIn();
            } else {
                clearSignListIfNeeded();
                appendSignInList(data);
                setSignButtonState(true);
                swipeBlocked = false;
            }
            signCardAdapter.notifyDataSetChanged();
        });

        // Answers the sign button's QR request: it hides the loading indicator and shares, using a
        // QR URL built from the share link when the server returns none.
        viewModel.qrCodeUrl.observe(this, qrCodeUrl -> {
            dismissLoading();
            shareSignCard(StringUtils.isEmpty(qrCodeUrl) ?
                            DefaultNameUtils.buildQrCodeUrl(UserInfoProvider.getShareLink()) : qrCodeUrl,
                    keepDays, totalDays, cardImageUrl);
        });

        // keepDays and totalDays from here are what the sign-button share passes; onShareClick
        // uses the selected card's own counts instead. A non-empty clock-in time switches the sign
        // button's label.
        viewModel.signInData.observe(this, data -> {
            if (data != null) {
                keepDays = data.keepDays;
                totalDays = data.totalDays;
                if (!StringUtils.isEmpty(data.clockInTime)) {
                    binding.signButton.setText(getString(HostStringIds.host_sign_comp_btm_tips));
                }
            }
        });
    }

    public final void updateCommentsView(SignCompCommentDto comment) {
        // A null page shows the error state and hides the medal area. Otherwise the built-in first
        // comment is posted at once and the page's records follow it.
        if (comment != null) {
            commentDisplayList.clear();
            SignCommentListDto defaultMsg = new SignCommentListDto();
            defaultMsg.content = getString(HostStringIds.host_sign_comp_first_dan_muk);
            commentDisplayList.add(defaultMsg);

            submitComments(commentDisplayList);
            // The delay depends on pageNum as it stands now: 4100 ms on page 1, so the first
            // comment leads, and no delay on later pages.
            BackgroundTaskRunner.getInstance().postDelayed(task -> submitComments(comment.records), pageNum == 1 ? 4100L : 0L);

            binding.medalLayout.setVisibility(View.VISIBLE);
            binding.backImage.setImageDrawable(getDrawable(DrawableRes2.common_back_black_towhite));
        } else {
            binding.stateView.showErrorState();
            ViewUtils.setTintImage(binding.backImage, DrawableRes2.common_back_black_towhite, ColorRes.host_gray_66);
            binding.medalLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void submitComments(List<SignCommentListDto> records) {
        // An empty list does nothing, so it triggers no further page request.
        if (!records.isEmpty()) {
            // Runs off the main thread under commentLock. Each record is trimmed and posted at
            // index i, and at most one next page is requested per run.
            BackgroundExecutor.getInstance().execute(() -> {
                synchronized (commentLock) {
                    boolean shouldFetchMore = false;
                    int totalCount = records.size();
                    for (int i = 0; i < totalCount; i++) {
                        SignCommentListDto commentItem = records.get(i);
                        String original = commentItem.content;
                        // 对弹幕字数进行限制，超过则截取
                        if (original.length() > 25 && !original.equals(getString(HostStringIds.host_sign_comp_first_dan_muk))) {
                            // Content longer than 25 characters keeps its first 26 characters plus
                            // "...", so a 30-character comment becomes 26 characters and the
                            // ellipsis. The record is changed in place, and the built-in first
                            // comment is never cut.
                            commentItem.content = original.substring(0, 26) + "...";
                        }
                        showDanmakuComment(commentItem, i, (byte) 0, false);
                        // Prefetches only when the page is full. With pageSize 20 and 20 records,
                        // the condition first holds at i = 10 (20 - 10 <= 10), so page 2 is
                        // requested while ten comments remain. A page of 12 records is taken as
                        // the last and requests nothing.
                        if (!shouldFetchMore && (totalCount == pageSize && totalCount - i <= 10)) {
                            shouldFetchMore = true;
                            pageNum++;
                            viewModel.getScrollingCommentList(pageNum, pageSize);
                        }
                    }
                }
            });
        }
    }

    public final void updateSignCount(SignCompCuntDto data) {
        if (data != null) {
            // The total is formatted by NumberFormatter.formatWan before it fills the count text.
            binding.countText.setText(getString(HostStringIds.host_sign_comp_count, NumberFormatter.formatWan(data.totalClockNumber)));
            List<String> avatarUrls = data.avatarUrls;
            // Avatars are shown only when URLs exist. Otherwise the count falls back to 0 and the
            // strip hides, even if a total was given.
            if (avatarUrls != null && avatarUrls.size() > 0) {
                binding.avatarList.setVisibility(View.VISIBLE);
                submitAvatarList(data.avatarUrls, data.totalClockNumber);
            } else {
                showEmptySignCount();
            }
        } else {
            showEmptySignCount();
        }
    }

    public final void submitAvatarList(List<String> data, int totalClockNumber) {
        boolean needMore = false;
        List<String> finalData = data;
        // Above six participants, the strip shows at most five avatars plus a more marker: a total
        // of 40 with 8 URLs gives five avatars and the marker. The marker needs at least five
        // items after submission, so a total of 9 with 3 URLs shows only those three.
        if (totalClockNumber > 6) {
            needMore = true;
            finalData = finalData.subList(0, Math.min(5, finalData.size()));
        }
        headerAdapter.submitList(finalData);
        if (needMore && headerAdapter.getItemCount() >= 5) {
            // The marker is appended directly to the adapter's item list, followed by a full
            // refresh.
            headerAdapter.getItems().add("more");
            headerAdapter.notifyDataSetChanged();
        }
    }

    public final void showEmptySignCount() {
        binding.countText.setText(getString(HostStringIds.host_sign_comp_count, 0));
        binding.avatarList.setVisibility(View.GONE);
    }

    public void showDanmakuComment(SignCommentListDto commentItem, int pos, byte type, boolean isResume) {
        // Nothing is posted before initDanmaku has built the context.
        if (danmakuContext == null) {
            return;
        }
        danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null);

        // Type 1 matches the line-limit and overlap settings made in initDanmaku.
        BaseDanmaku danmakuItem = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmakuItem == null) {
            return;
        }
        int headSize = DensityUtils.dp2px(18f);
        // Only fresh posts enter the queue. Re-posts from drawingFinished pass isResume true, and
        // the built-in first comment is never queued, so it is not replayed when the queue drains.
        if (!isResume && !commentItem.content.equals(getString(HostStringIds.host_sign_comp_first_dan_muk))) {
            danmakuCommentList.add(commentItem);
        }
        // A missing or non-URL avatar uses the bundled default avatar, drawn synchronously; a real
        // URL loads through Glide.
        if (StringUtils.isEmpty(commentItem.avatarUrl) ||
                !Patterns.WEB_URL.matcher(commentItem.avatarUrl).matches()) {
            Bitmap headBitmap = BitmapUtils.fromResource(this, DrawableRes2.host_common_default_avatar);
            Bitmap circleHeadBitmap = BitmapUtils.scale(headBitmap, headSize, headSize);
            circleHeadBitmap = BitmapUtils.toCircle(circleHeadBitmap);
            addDanmaku(circleHeadBitmap, commentItem.content, danmakuItem, type, pos);
        } else {
            // The query string asks the image server for a resized, lower-quality copy. The memory
            // cache is skipped and the disk cache is kept.
            com.bumptech.glide.Glide.with(this).asBitmap()
                    .load(commentItem.avatarUrl + "?x-image-process=image/resize,w_80,h_80/quality,Q_80").skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(DrawableRes2.host_common_default_avatar)
                    .error(DrawableRes2.host_common_default_avatar)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                      @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // The finishing check drops results that arrive while the activity
                            // closes. Success and failure both end in addDanmaku, the failure path
                            // with the default avatar, so the comment still appears.
                            if (!isFinishing()) {
                                Bitmap circleBitmap = BitmapUtils.scale(resource, headSize, headSize);
                                circleBitmap = BitmapUtils.toCircle(circleBitmap);
                                addDanmaku(circleBitmap, commentItem.content, danmakuItem, type, pos);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (!isFinishing()) {
                                Bitmap defaultBitmap = BitmapUtils
                                        .fromResource(KltSignViewCompetitionActivity.this, DrawableRes2.host_common_default_avatar);
                                Bitmap circleBitmap = BitmapUtils.scale(defaultBitmap, headSize, headSize);
                                circleBitmap = BitmapUtils.toCircle(circleBitmap);
                                addDanmaku(circleBitmap, commentItem.content, danmakuItem, type, pos);
                            }
                        }
                    });
        }
    }

    public final void addDanmaku(Bitmap circleBitmap, String content, BaseDanmaku danmakuItem,
                                 byte type, int pos) {
        // A -6 sp value is handed to the avatar span for its bottom placement alongside the
        // circular bitmap.
        float bottomMargin = DensityUtils.sp2px(this, -6F);
        ImageSpan imageSpan = new RoundedAvatarSpan(this, circleBitmap, 2, (int) bottomMargin);
        danmakuItem.text = createCommentSpannable(imageSpan, content);
        danmakuItem.padding = DensityUtils.dp2px(4f);
        // Priority is the caller's type byte, which is 0 on every call in this class.
        danmakuItem.priority = type;
        danmakuItem.isLive = false;
        // Comments are spaced by position: pos 0 appears at the view's current time and pos 3
        // appears 1500 ms later, so a page of 20 spans about 9.5 seconds.
        danmakuItem.setTime(binding.danmakuView.getCurrentTime() + 500 * pos);
        danmakuItem.textSize = DensityUtils.sp2px(this, 10F);
        danmakuItem.textColor = Color.WHITE;
        binding.danmakuView.addDanmaku(danmakuItem);
    }

    public final SpannableStringBuilder createCommentSpannable(ImageSpan imageSpan, String content) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int paddingLeft = DensityUtils.dp2px(16);
        // The built-in first comment gets no avatar and no left padding. Every other comment gets
        // a zero-length image span at the start and 16 dp of left padding, which leaves room for
        // the avatar.
        if (content.equals(getString(HostStringIds.host_sign_comp_first_dan_muk))) {
            paddingLeft = DensityUtils.dp2px(0);
        } else {
            spannableStringBuilder.setSpan(imageSpan, 0, 0, 1);
        }

        spannableStringBuilder.append(content);
        RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(Color.parseColor(COMMENT_DEFAULT),
                DensityUtils.toPixels(this, 12F), paddingLeft);
        // A rounded, translucent dark background covers the whole text.
        spannableStringBuilder.setSpan(backgroundSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public final void onSignClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String text = binding.signButton.getText().toString();
        // The button text decides the action. The not-signed label opens the share rules dialog;
        // otherwise, with at least one card, a QR code URL is requested and the qrCodeUrl observer
        // finishes the share.
        if (!StringUtils.isEmpty(text) && text.equals(getString(HostStringIds.host_sing_comp_not))) {
            //卡片分享规则说明弹框
            SignInCompTipsDialog dialog = new SignInCompTipsDialog();
            dialog.show(getSupportFragmentManager(), "");
            EventTracker.getInstance().trackClick("101501", v);
        } else {
            if (signInList.size() > 0) {
                showLoading();
                // The type comes from the first card in the list, not the selected one, and the
                // day fields come from today's date: yyyy-MM-dd splits into the day as the third
                // part and year.month from the first two.
                signType = getShareTypeText(signInList.get(0).resourceType);
                String current = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
                String[] split = current.split("-");
                if (split.length == 3) {
                    signDay = split[2];
                    signYearMonth = split[0] + "." + split[1];
                }
                // The loading indicator stays up until the qrCodeUrl observer dismisses it.
                viewModel.getUrlOfQRCode();
                EventTracker.getInstance().trackClick("101502", v);
            }
        }
    }

    public final void openSignCardPage() {
        // Passes cardImageUrl, which is set from the first card of the first delivery, and the
        // selected card's sentence when a card is selected.
        Intent intent = new Intent(this, KltSignInViewActivity.class);
        intent.putExtra("sign_card_url", cardImageUrl);
        if (selectedSignIn != null) {
            intent.putExtra("sign_card_sentence", selectedSignIn.sentence);
        }
        startActivity(intent);
    }

    /**
     * 打开勋章页面
     */
    public final void openMedalPage() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Opens the medal web page under the configured H5 base URL, passing CAR_COLOR to the web
        // page helper.
        JsCallbacks.openWebPage(this, AppConfig.getH5BaseUrl() + "/points/pointH5Medal.htm", CAR_COLOR);
    }

    public final void onShareClick(View v) {
        // Without a selected card, the tap does nothing. Unlike the sign button, this path takes
        // counts, type, date and image from the selected card and always builds the QR code
        // locally from the share link, with no request.
        if (selectedSignIn != null) {
            int keepDays = selectedSignIn.keepDays;
            int totalDays = selectedSignIn.totalDays;
            signType = getShareTypeText(selectedSignIn.resourceType);
            String currentDate = StringUtils.isEmpty(selectedSignIn.clockInTime) ? "" : selectedSignIn.clockInTime;
            // Only a converted date with three dash-separated parts updates signDay and
            // signYearMonth; otherwise their earlier values stay.
            currentDate = TimeFormatUtils.toDateString(currentDate);
            String[] split = currentDate.split("-");
            if (split.length == 3) {
                signDay = split[2];
                signYearMonth = split[0] + "." + split[1];
            }
            EventTracker.getInstance().trackClick("101503", v);
            shareSignCard(DefaultNameUtils.buildQrCodeUrl(UserInfoProvider.getShareLink()), keepDays, totalDays,
                    selectedSignIn.baseImageUrl);
        }
    }

    /**
     * Fills one share bean from the caller's counts and URLs, the user's name and avatar, and the
     * signDay, signYearMonth and signType fields the caller set beforehand. The content comes from
     * selectedSignIn, which must be set. Share targets 0, 2 and 3 each report their own event, and
     * other targets are not tracked.
     */
    public final void shareSignCard(String qrCodeUrl, int keepDays, int totalDays, String baseImageUrl) {
        ShareData shareData = new ShareData();
        ShareBean shareBean = new ShareBean();
        shareData.shareType = 2;
        shareBean.name = UserNameProvider.getUserName();
        shareBean.cardType = "clockin";
        shareBean.headUrl = UserSession.getInstance().getAvatarUrl();
        shareBean.clockInDayNum = String.valueOf(keepDays);
        shareBean.studyDayNum = String.valueOf(totalDays);
        shareBean.QRCodeURl = qrCodeUrl;
        shareBean.content = selectedSignIn.sentence;
        shareBean.signType = StringUtils.isEmpty(signType) ? "" : signType;
        shareBean.years = signYearMonth;
        shareBean.day = signDay;
        shareBean.detailUrl = baseImageUrl;
        shareData.shareBean = shareBean;

        shareDialog = ShareUtils.showSimpleShareDialogWithCallback(this,
                shareData, false, true, target -> {
                    // Events need the dialog's view, so callbacks that arrive after the view is
                    // gone are ignored.
                    if (shareDialog == null || shareDialog.getView() == null) {
                        return;
                    }
                    switch (target) {
                        case 0:
                            EventTracker.getInstance().trackClick("101504", shareDialog.getView());
                            break;
                        case 2:
                            EventTracker.getInstance().trackClick("101505", shareDialog.getView());
                            break;
                        case 3:
                            EventTracker.getInstance().trackClick("101506", shareDialog.getView());
                            break;
                        default:
                    }
                });
    }

    // 获取分享打卡的类型
    public final String getShareTypeText(String resourceType) {
        // An empty type gives empty text, and any unlisted non-empty type falls back to the
        // knowledge label.
        if (StringUtils.isEmpty(resourceType)) {
            return "";
        }
        switch (resourceType) {
            case "smallVideo":
                return getString(HostStringIds.host_sign_share_small_video);
            case "live":
                return getString(HostStringIds.host_sign_share_live);
            case "course":
                return getString(HostStringIds.host_sign_share_course);
            case "class":
                return getString(HostStringIds.host_sign_share_class);
            case "document":
                return getString(HostStringIds.host_sign_share_document);
            case "studyMap":
                return getString(HostStringIds.host_sign_share_learning_map);
            default:
                return getString(HostStringIds.host_sign_share_knowledge);
        }
    }

    /**
     * Each answer arrives through its own observer in initView, in whatever order the responses
     * return; the comment request uses the current pageNum.
     */
    public final void requestSignData() {
        viewModel.getScrollingCommentList(pageNum, pageSize);
        viewModel.getSchoolPunchTheClockInfo();
        viewModel.getPunchTheClockCards();
        viewModel.getPersonalClockInData();
    }

    /**
     * Toggles the share button, not the sign button: clickability, enabled state, and text colour
     * (white when enabled, the host_ffbbbbbb colour otherwise).
     */
    public void setSignButtonState(boolean isClickable) {
        binding.shareButton.setClickable(isClickable);
        binding.shareButton.setTextColor(isClickable ? getColor(ColorRes.host_white) : getColor(ColorRes.host_ffbbbbbb));
        binding.shareButton.setEnabled(isClickable);
    }
}
