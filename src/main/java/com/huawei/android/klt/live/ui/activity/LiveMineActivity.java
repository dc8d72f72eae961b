/*
 * Shows the user's own live sessions in four status tabs over a ViewPager2 and offers a popup for
 * starting a live session. onCreate inflates the binding and calls initViews, which rounds the
 * popup, builds the tabs and wires every click. Each tab label starts as its title plus " 0". The
 * userIdList observer set up in initView later rewrites the labels, and it only touches tabs that
 * already exist because it loops over the current tab count. Selecting a tab restyles it and
 * reports a tracking id, and the title bar either finishes the screen or opens LiveSearchActivity.
 */
package com.huawei.android.klt.live.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.resources.LiveStringIds;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.live.adapter.LiveMinePageAdapter;
import com.huawei.android.klt.live.databinding.LiveActivityMineBinding;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

import java.util.ArrayList;
import java.util.List;

public class LiveMineActivity extends BaseMvvmActivity {
    public LiveActivityMineBinding binding;
    /**
     * Four localized titles in tab order. initTabs, the count observer and dispatchTabStatistics
     * all index into this array by tab position 0 to 3.
     */
    public String[] tabTitles;
    public LiveMinePageAdapter adapter;
    public LiveViewModel viewModel;

    /**
     * Resolves the titles through AppContext rather than this activity, because an Activity's own
     * context is not attached yet while its constructor runs.
     */
    public LiveMineActivity() {
        tabTitles = new String[]{
                AppContext.getContext().getString(LiveStringIds.live_mine_tab_all),
                AppContext.getContext().getString(LiveStringIds.live_mine_tab_not_start),
                AppContext.getContext().getString(LiveStringIds.live_mine_tab_ongoing),
                AppContext.getContext().getString(LiveStringIds.live_mine_tab_ended)
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LiveActivityMineBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        LogTool.log("onPointerCaptureChanged " + hasCapture);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the popup and the dim mask whenever the activity returns to the foreground, for
        // example after coming back from the prepare or create page opened from the popup.
        binding.maskView.setVisibility(View.GONE);
        binding.layoutPopup.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        viewModel = getViewModel(LiveViewModel.class);
        // Each emitted list is read by tab position: entry i becomes the count after tabTitles[i].
        // For example, the list [5, 2, 1, 2] turns the first tab's text into the "all" title
        // followed by " 5". The list must have at least as many entries as there are tabs.
        viewModel.userIdList.observe(this,integers -> {
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                // Positions beyond the four known titles get an empty title instead of indexing
                // past the array.
                String title = tabTitles.length > i ? tabTitles[i] : "";
                TextView textView = (TextView) binding.tabLayout.getTabAt(i).getCustomView();
                textView.setText(title + " " + integers.get(i));
            }
        });
    }

    public final void initViews() {
        // Rounds the popup's corners with 43.5 dp converted to pixels.
        ViewUtils.setCornerRadius(binding.layoutPopup.getRoot(), dpToPx(43.5f));

        initTabs();
        initClickListeners();
    }
    public final void initTabs() {
        // 标签数据
        List<Pair<String, String>> tabs = new ArrayList<>();
        // The first value of each pair is the key that dispatchTabStatistics uses to look up a
        // tracking id. The second value is the starting label, with a zero count.
        tabs.add(Pair.create("all", tabTitles[0] + " 0"));
        tabs.add(Pair.create("notStart", tabTitles[1] + " 0"));
        tabs.add(Pair.create("ongoing", tabTitles[2] + " 0"));
        tabs.add(Pair.create("ended", tabTitles[3] + " 0"));

        // LiveSearchActivity builds the same adapter and tab list, but passes "search" where this
        // screen passes "mine".
        adapter = new LiveMinePageAdapter(this, tabs, "mine");
        binding.viewPager.setAdapter(adapter);

        // 连接TabLayout和ViewPager2
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, k) -> {
            // 创建自定义TextView
            TextView customView = new TextView(this);
            customView.setGravity(Gravity.CENTER);
            customView.setText(tabs.get(k).second);
            // Position 0 is styled as selected from the start, matching the tab that is selected
            // when the mediator attaches. The listener below keeps the styling in step after that.
            customView.setTextColor(Color.parseColor(k == 0 ? "#0D94FF" : "#666666"));
            customView.setTypeface(Typeface.defaultFromStyle(k == 0 ? Typeface.BOLD : Typeface.NORMAL));
            tab.setCustomView(customView);
        }).attach();

        // 初始化每个Tab的点击事件（用于切换样式）
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Each handler casts the custom view to TextView, which holds because the mediator
            // gives every tab a TextView.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#0D94FF"));
                ((TextView) tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // 埋点统计
                dispatchTabStatistics(tab, tabs);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#666666"));
                ((TextView) tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public final void initClickListeners() {
        // 弹窗
        HookOnClickListener openLiveHook = HookOnClickListener.getInstance();
        openLiveHook.setLiveType("openLive");
        // The open-live button gets its tracking id bound before its click listener is set.
        openLiveHook.bindViewName(binding.btnOpenLive, "072010");
        binding.btnOpenLive.setOnClickListener(v -> {
            // When the popup is hidden, the button shows it along with the mask. The mask's
            // background then fades from fully transparent to 0x66-alpha black over 1000 ms.
            // ArgbEvaluator interpolates each colour channel separately rather than the raw
            // integer.
            if (binding.layoutPopup.getRoot().getVisibility() == View.GONE) {
                binding.layoutPopup.getRoot().setVisibility(View.VISIBLE);
                binding.maskView.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofInt(binding.maskView, "backgroundColor", 0x00000000, 0x66000000);
                animator.setEvaluator(new ArgbEvaluator());
                animator.setDuration(1000);
                animator.start();
            } else {
                binding.layoutPopup.getRoot().setVisibility(View.GONE);
            }
        });

        initTitleBar();

        binding.layoutPopup.btnClose.setOnClickListener(v -> {
            binding.layoutPopup.getRoot().setVisibility(View.GONE);
            binding.maskView.setVisibility(View.GONE);
        });
        // Touching the mask dismisses both views. Returning true consumes the touch, so it never
        // reaches the views beneath.
        binding.maskView.setOnTouchListener((v, event) -> {
            binding.maskView.setVisibility(View.GONE);
            binding.layoutPopup.getRoot().setVisibility(View.GONE);
            return true;
        });
        // 进入直播准备页
        HookOnClickListener prepareHook = HookOnClickListener.getInstance();
        prepareHook.setLiveType("openLive");
        prepareHook.bindViewName(binding.layoutPopup.btnPrepareLive, "07201001");
        binding.layoutPopup.btnPrepareLive.setOnClickListener(v -> {
            // Rapid repeat taps are dropped, so one burst of taps does not stack several prepare
            // pages.
            if (ClickUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(this, LivePrepareActivity.class);
            intent.putExtra("orientation", "v");
            startActivity(intent);
        });
        // 进入创建直播页
        HookOnClickListener createHook = HookOnClickListener.getInstance();
        createHook.setLiveType("openLive");
        createHook.bindViewName(binding.layoutPopup.btnCreateLive, "07201002");
        binding.layoutPopup.btnCreateLive.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(this, LiveCreateActivity.class);
            intent.putExtra("mode", 1);
            startActivityForResult(intent, 100);
        });
    }

    public final void initTitleBar() {
        // 标题栏点击：返回或进入搜索
        binding.titleBar.setListener((v, action, extra) -> {
            // Every title-bar action is tracked with the same id before branching. Action 2 closes
            // this screen, action 4 opens search unless the tap is too fast, and any other action
            // is only logged.
            HookOnClickListener.getInstance().trackView(v, "072001");
            if (action == 2) {
                finish();
            } else if (action == 4) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, LiveSearchActivity.class));
            } else {
                LogTool.log("others...");
            }
        });
    }

    /**
     * Finds the tapped tab's key by checking which title its current text contains. A title is
     * taken as the part of the label before the first space, so "<title> 0" yields "<title>",
     * which still matches after the observer changes the count. If several titles match, the last
     * one in list order wins; if none match, an empty id is tracked.
     */
    public final void dispatchTabStatistics(TabLayout.Tab tab, List<Pair<String, String>> tabs) {
        String currentClickViewId = "";
        ArrayMap<String, String> statisticsMap = new ArrayMap<>();
        statisticsMap.put("all", "072002");
        statisticsMap.put("notStart", "072003");
        statisticsMap.put("ongoing", "072004");
        statisticsMap.put("ended", "072005");
        for (Pair<String, String> pair : tabs) {
            String tabName = pair.second.split(" ")[0];
            if (((TextView) tab.getCustomView())
                    .getText()
                    .toString()
                    .contains(tabName)) {
                currentClickViewId = statisticsMap.get(pair.first);
            }
        }
        HookOnClickListener.getInstance().trackView(tab.view, currentClickViewId);
    }
}
