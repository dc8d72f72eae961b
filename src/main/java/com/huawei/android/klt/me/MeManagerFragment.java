/*
 * Shows the administrator home page: a time-of-day scene with a looping window animation, a
 * settings button and a button that switches back to the trainee view. A time broadcast receiver,
 * registered with the view and unregistered in onDestroyView, calls refreshTimeTheme, which
 * applies a theme only when the period differs from currentTimeState. Both click handlers ignore
 * taps that ClickUtils reports as too fast.
 */
package com.huawei.android.klt.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.klt.android.lib.core.page.BackPressInterceptor;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.format.MeHelper;
import host.resource.DrawableRes2;
import com.huawei.android.klt.analytics.EventTracker;
import app.util.media.OpenHelper;
import app.util.support.CertificateShare;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.activity.MeSettingActivity;
import com.huawei.android.klt.me.databinding.MeManagerFragmentMainBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 管理员首页fragment
 */
public class MeManagerFragment extends BaseMvvmFragment implements BackPressInterceptor {
    public MeManagerFragmentMainBinding binding;
    /**
     * Last applied period, -1 when none; reset in onDestroyView so a recreated view is themed
     * again instead of being skipped as unchanged.
     */
    public int currentTimeState = -1;

    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = Objects.requireNonNull(intent.getAction());
            // Each tick, time change or zone change runs the same check, and a tick within the
            // same period ends at the equality test in refreshTimeTheme.
            if (action.equalsIgnoreCase(Intent.ACTION_TIME_CHANGED) || action.equalsIgnoreCase(Intent.ACTION_TIMEZONE_CHANGED) || action.equalsIgnoreCase(Intent.ACTION_TIME_TICK)) {
                refreshTimeTheme();
            }
        }
    };

    @Override
    public boolean isPageScrollable() {
        return false;
    }

    @Override
    public void handleOpenUri(String uri) {

    }

    @Override
    public void initView() {

    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        binding = MeManagerFragmentMainBinding.inflate(inflater);
        ViewUtils.fitStatusBar(binding.meLayoutContent);
        applyTopMargin();
        bindClickListeners();
        // The first theme is applied before the receiver is registered, so the view does not wait
        // for the next minute tick.
        refreshTimeTheme();
        registerTimeReceiver();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (getContext() != null) {
            // Skipped when detached, matching registration, which also needed a context.
            getContext().unregisterReceiver(timeReceiver);
        }
        currentTimeState = -1;
        super.onDestroyView();
    }

    /* Top margin equals the status bar height */
    public final void applyTopMargin() {
        Context context = getContext();
        if (context != null) {
            ViewGroup.MarginLayoutParams expandLayoutParams = (ViewGroup.MarginLayoutParams) binding.llExpandLayout.getLayoutParams();
            // The right margin is 18 dp converted to pixels; left and bottom are zero.
            expandLayoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(context), DensityUtils.dp2px(18f), 0);
            binding.llExpandLayout.setLayoutParams(expandLayoutParams);
        }
    }

    public final void bindClickListeners() {
        binding.ivExpandSetting.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            openSettings();
            // The click is tracked after the settings screen is started.
            EventTracker.getInstance().trackClick("051102", view);
        });

        binding.tvSwitchTrainee.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("051123", view);
            // Stores false as the main school type and "0" as manager status, then posts
            // tab_data_changed with true for subscribers to react to.
            MeHelper.saveMainSchoolType(false);
            OpenHelper.setMainManagerStatus("0");
            EventBusHelper.post(new EventBusData("tab_data_changed", true));
        });
    }

    public final void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        if (getContext() != null) {
            getContext().registerReceiver(timeReceiver, filter);
        }
    }

    public void applyTimeTheme(int timeOfDay) {
        if (binding == null || getContext() == null) {
            return;
        }
        // Values 0, 1 and 2 choose a palette and animation file; any other value keeps the current
        // ones. The animation is then set to loop with repeat count -1, which repeats without end,
        // and restarted on each applied theme.
        if (timeOfDay == 0) {
            applyMorningTheme();
        } else if (timeOfDay == 2) {
            applyNightTheme();
        } else if (timeOfDay == 1) {
            applyNoonTheme();
        }

        binding.ivWindow.loop(true);
        binding.ivWindow.setRepeatCount(-1);
        binding.ivWindow.playAnimation();
    }

    public final void applyMorningTheme() {
        binding.ivTable.setImageResource(DrawableRes2.me_table_morning);
        binding.container.setBackgroundColor(Color.parseColor("#E5F3FF"));
        binding.viewFoot.setBackgroundColor(Color.parseColor("#9ECEF8"));
        binding.viewBg.setBackgroundColor(Color.parseColor("#E5F3FF"));
        binding.viewBottomFilling.setBackgroundColor(Color.parseColor("#9ECEF8"));
        binding.ivWindow.setAnimation("zaoshang.json");
        binding.ivLight.setVisibility(View.GONE);
    }

    public final void applyNightTheme() {
        binding.ivTable.setImageResource(DrawableRes2.me_table_night);
        binding.viewFoot.setBackgroundColor(Color.parseColor("#2C2D40"));
        binding.container.setBackgroundColor(Color.parseColor("#46475F"));
        binding.viewBottomFilling.setBackgroundColor(Color.parseColor("#2C2D40"));
        binding.viewBg.setBackgroundColor(Color.parseColor("#46475F"));
        binding.ivWindow.setAnimation("yewan.json");
        // Only the night palette shows the light image; the other two hide it.
        binding.ivLight.setVisibility(View.VISIBLE);
    }

    public final void applyNoonTheme() {
        binding.ivTable.setImageResource(DrawableRes2.me_table_noon);
        binding.container.setBackgroundColor(Color.parseColor("#FFEFC3"));
        binding.viewFoot.setBackgroundColor(Color.parseColor("#EFCF89"));
        binding.viewBg.setBackgroundColor(Color.parseColor("#FFEFC3"));
        binding.viewBottomFilling.setBackgroundColor(Color.parseColor("#EFCF89"));
        binding.ivWindow.setAnimation("zhongwu.json");
        binding.ivLight.setVisibility(View.GONE);
    }

    public final void refreshTimeTheme() {
        int timeOfDay = CertificateShare.getTimeOfDayPeriod();
        if (timeOfDay == currentTimeState) {
            return;
        }
        applyTimeTheme(timeOfDay);
        // Recorded after applying, so the next tick in the same period returns early.
        currentTimeState = timeOfDay;
    }

    /**
     * 打开设置界面
     */
    public final void openSettings() {
        // Opens MeSettingActivity from this fragment's context.
        Intent intent = new Intent(getContext(), MeSettingActivity.class);
        startActivity(intent);
    }
}
