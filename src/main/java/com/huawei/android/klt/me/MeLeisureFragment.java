/*
 * Shows the leisure page, a time-of-day themed scene with a sentence picked from a string array,
 * with a background at least a minimum height tall. Once scrolling settles, the scroll position is
 * sent to the points page over EventBus, and positions posted under action_scroll_view_info are
 * applied here. MeHomeFragment calls applyTimeTheme and showRandomSentence from outside, so both
 * return early while no view or context exists.
 */
package com.huawei.android.klt.me;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.learning.mobile.client.base.config.ConfigManager;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.resource.util.ScreenUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.klt.android.lib.knowledge.utils.DateFormatUtils;
import host.route.ArrayRes;
import app.learning.mobile.client.widget.DimenRes;
import host.resource.DrawableRes2;
import com.huawei.android.klt.analytics.EventTracker;
import app.util.support.CertificateShare;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.databinding.MeFragmentLeisureBinding;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 逍遥吧fragment
 */
public class MeLeisureFragment extends BaseMvvmFragment {

    public MeFragmentLeisureBinding binding;
    /**
     * Time of the latest scroll change, or -1 when no settle check is pending.
     */
    public long lastScrollTime = -1L;
    public int scrollY;

    /**
     * The arguments are an empty bundle.
     */
    public static MeLeisureFragment newInstance() {
        Bundle args = new Bundle();
        MeLeisureFragment fragment = new MeLeisureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MeFragmentLeisureBinding.inflate(inflater);
        ViewUtils.fitStatusBar((binding.layoutContent));
        // Theme and sentence are set as soon as the binding exists, before the fragment is shown.
        applyCurrentTimeTheme();
        showRandomSentence();
        //设置字体
        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (typeface != null) {
            binding.mainTip.setTypeface(typeface);
        }
        EventBusHelper.register(this);
        setupScrollListener();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bg.getLayoutParams();
        // 背景高度不小于最小高度
        int minHeight = (int) getResources().getDimension(DimenRes.host_bg_min_height);
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        if (screenHeight < minHeight) {
            screenHeight = minHeight;
        }
        params.height = screenHeight;
        binding.bg.setLayoutParams(params);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().trackPage("051116", MeLeisureFragment.class.getSimpleName());
    }

    public final void applyCurrentTimeTheme() {
        int timeOfDay = CertificateShare.getTimeOfDayPeriod();
        applyTimeTheme(timeOfDay);
    }

    public void applyTimeTheme(int timeOfDay) {
        if (binding == null || getContext() == null) {
            return;
        }
        // Values 0, 1 and 2 each set a full palette and image set; any other value leaves the
        // views as they are.
        if (timeOfDay == 0) {
            binding.footView.setBackgroundColor(Color.parseColor("#9ECEF8"));
            binding.bgView.setBackgroundColor(Color.parseColor("#E5F3FF"));
            binding.light.setImageResource(DrawableRes2.me_icon_morning_light);
            binding.stool.setImageResource(DrawableRes2.host_stool_morning);
            binding.quoteLeft.setImageResource(DrawableRes2.me_icon_morning_quote_left);
            binding.quoteRight.setImageResource(DrawableRes2.me_icon_morning_quote_right);
            binding.mainTip.setTextColor(Color.parseColor("#407FDA"));
            binding.contentLayout.setBackgroundColor(Color.parseColor("#E5F3FF"));
            binding.bottomFilling.setBackgroundColor(Color.parseColor("#9ECEF8"));
        } else if (timeOfDay == 1) {
            binding.footView.setBackgroundColor(Color.parseColor("#EFCF89"));
            binding.bgView.setBackgroundColor(Color.parseColor("#FFEFC3"));
            binding.light.setImageResource(DrawableRes2.me_icon_noon_light);
            binding.stool.setImageResource(DrawableRes2.host_stool_noon);
            binding.quoteLeft.setImageResource(DrawableRes2.me_icon_noon_quote_left);
            binding.quoteRight.setImageResource(DrawableRes2.me_icon_noon_quote_right);
            binding.mainTip.setTextColor(Color.parseColor("#8F5F23"));
            binding.contentLayout.setBackgroundColor(Color.parseColor("#FFEFC3"));
            binding.bottomFilling.setBackgroundColor(Color.parseColor("#EFCF89"));
        } else if (timeOfDay == 2) {
            binding.footView.setBackgroundColor(Color.parseColor("#2C2D40"));
            binding.bgView.setBackgroundColor(Color.parseColor("#46475F"));
            binding.light.setImageResource(DrawableRes2.me_icon_night_light);
            binding.stool.setImageResource(DrawableRes2.host_stool_night);
            binding.quoteLeft.setImageResource(DrawableRes2.me_icon_night_quote_left);
            binding.quoteRight.setImageResource(DrawableRes2.me_icon_night_quote_right);
            binding.mainTip.setTextColor(Color.parseColor("#CCFFFFFF"));
            binding.contentLayout.setBackgroundColor(Color.parseColor("#46475F"));
            binding.bottomFilling.setBackgroundColor(Color.parseColor("#2C2D40"));
        }
    }

    public void showRandomSentence() {
        // 显示学习名句
        if (binding == null || getContext() == null) {
            return;
        }
        String[] strings = Objects.requireNonNull(getContext()).getResources().getStringArray(ArrayRes.me_leisure_sentence);
        String invariantDate = "2021-11-18 0:00:00";
        // The index is the seed from a fixed date string modulo the array length, e.g. seed 7 with
        // 5 sentences gives entry 2; a remainder of zero or below, as a negative seed gives, falls
        // back to entry 0.
        int seed = DateFormatUtils.computeSeed(invariantDate);
        int index = seed % strings.length;
        if (index <= 0 || index > strings.length) {
            binding.mainTip.setText(strings[0]);
        } else {
            binding.mainTip.setText(strings[index]);
        }
    }

    /**
     * 滚动停止后同步滚动位置
     */
    public final void notifyScrollToIntegral() {
        // Posts only after more than 100 ms without a scroll change, otherwise checks again in 100
        // ms. E.g. changes at 0, 50 and 120 ms: the check at 100 sees 50 ms and waits, at 200 sees
        // 80 ms and waits, at 300 sees 180 ms and posts. Resetting lastScrollTime to -1 lets the
        // next scroll start a new check.
        if (System.currentTimeMillis() - lastScrollTime > 100) {
            lastScrollTime = -1;
            EventBusData event = new EventBusData("action_scroll_view_integral");
            Bundle bundle = new Bundle();
            bundle.putInt("action_scroll_view_y", scrollY);
            event.extra = bundle;
            EventBusHelper.post(event);
        } else {
            binding.scrollView.postDelayed(this::notifyScrollToIntegral, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if (event == null) {
            return;
        }
        if (TextUtils.equals("action_scroll_view_info", event.action)) {
            int y = event.extra.getInt("action_scroll_view_y");
            // scrollTo is posted to the view's queue, so it runs on a later pass of the main
            // thread rather than inside the event dispatch.
            binding.scrollView.post(() -> binding.scrollView.scrollTo(0, y));
        }
    }

    public final void setupScrollListener() {
        binding.scrollView.setOnScrollChangedListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Only the first change after a settle schedules a check; later changes just move
            // lastScrollTime and scrollY forward.
            if (lastScrollTime == -1) {
                binding.scrollView.postDelayed(this::notifyScrollToIntegral, 100);
            }
            lastScrollTime = System.currentTimeMillis();
            this.scrollY = scrollY;
        });
    }
}
