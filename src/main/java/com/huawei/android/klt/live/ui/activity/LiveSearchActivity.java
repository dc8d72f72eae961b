/*
 * Searches live sessions by keyword and shows the results in the same four status tabs as
 * LiveMineActivity. onCreate first turns the title bar's centre view into a search box, with the
 * tab strip, divider and pager hidden, and then builds the tabs. A search from the keyboard action
 * or the search icon stores the keyword, hides the keyboard, asks every attached LiveListFragment
 * to reload and reveals the results. Tab labels, selection styling, count updates from userIdList
 * and tracking ids follow the same scheme as LiveMineActivity.
 */
package com.huawei.android.klt.live.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import c.g.a.b.b1.w.AppContext;
import app.host.module.main.base.util.KeyboardUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.resources.ViewIds;
import app.resources.LiveStringIds;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.live.adapter.LiveMinePageAdapter;
import com.huawei.android.klt.live.databinding.LiveActivitySearchBinding;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.fragment.LiveListFragment;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends BaseMvvmActivity {
    public LiveActivitySearchBinding binding;
    public String[] tabTitles;
    public String keyword;
    public LiveViewModel viewModel;
    public LiveSearchActivity() {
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
        binding = LiveActivitySearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initSearchBar();
        initTabs();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void initView() {
        viewModel = getViewModel(LiveViewModel.class);
        // Entry i of each emitted list becomes the count shown after tabTitles[i]. The list must
        // cover every existing tab.
        viewModel.userIdList.observe(this,integers -> {
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                String title = i < tabTitles.length && i >= 0 ? tabTitles[i] : "";
                TextView textView = (TextView) binding.tabLayout.getTabAt(i).getCustomView();
                textView.setText(title + " " + integers.get(i));
            }
        });
    }

    public final void initTabs() {
        // 标签数据
        List<Pair<String, String>> tabs = new ArrayList<>();
        tabs.add(Pair.create("all", tabTitles[0] + " 0"));
        tabs.add(Pair.create("notStart", tabTitles[1] + " 0"));
        tabs.add(Pair.create("ongoing", tabTitles[2] + " 0"));
        tabs.add(Pair.create("ended", tabTitles[3] + " 0"));

        // The adapter takes the same pair list as LiveMineActivity but is tagged "search".
        LiveMinePageAdapter adapter = new LiveMinePageAdapter(this, tabs, "search");
        binding.viewPager.setAdapter(adapter);
        // The limit is 4 - 1 = 3, so the pages next to the current one all stay alive. This keeps
        // every page's LiveListFragment attached, and refreshFragments reaches all four on each
        // search, not just those near the visible page.
        binding.viewPager.setOffscreenPageLimit(tabs.size() - 1);

        // 连接TabLayout和ViewPager2
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, k) -> {
            // 创建自定义TextView
            TextView customView = new TextView(this);
            customView.setGravity(Gravity.CENTER);
            customView.setText(tabs.get(k).second);
            customView.setTextColor(Color.parseColor(k == 0 ? "#0D94FF" : "#666666"));
            customView.setTypeface(Typeface.defaultFromStyle(k == 0 ? Typeface.BOLD : Typeface.NORMAL));
            tab.setCustomView(customView);
        }).attach();

        // 初始化每个Tab的点击事件（用于切换样式）
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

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

    /**
     * Uses the same lookup as LiveMineActivity: the id is chosen by which title the tab's text
     * contains. The last match wins, and the id is empty when nothing matches.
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

    public final void initSearchBar() {
        // Stretches the title bar's centre view to full width and 48 dp height with no side
        // margins, centred vertically, so the search box spans the bar.
        RelativeLayout.LayoutParams centerLayout =
                (RelativeLayout.LayoutParams) binding.titleBar.getCenterCustomView().getLayoutParams();
        centerLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        centerLayout.height = dpToPx(48.0f);
        centerLayout.setMarginStart(0);
        centerLayout.setMarginEnd(0);
        centerLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        EditText etSearch =
                binding.titleBar.getCenterCustomView().findViewById(ViewIds.et_search);
        ViewUtils.setCornerRadius(etSearch, dpToPx(18.0f));

        // Only the IME search action starts a search. Returning false leaves the event to the
        // editor's default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(etSearch);
            }
            return false;
        });

        ImageView ivSearch = binding.titleBar.getCenterCustomView().findViewById(ViewIds.iv_search);
        ivSearch.setOnClickListener(v -> performSearch(etSearch));

        TextView btnCancel =
                binding.titleBar.getCenterCustomView().findViewById(ViewIds.tv_cancel);
        btnCancel.setOnClickListener(v -> finish());

        // 打开软键盘
        etSearch.postDelayed(() -> KeyboardUtils.showSoftInput(etSearch), 100);
        // The keyboard request above runs 100 ms later, after onCreate has returned. Tabs, divider
        // and pager stay hidden until performSearch first runs.
        binding.tabLayout.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    public final void performSearch(EditText etSearch) {
        // The keyword is stored on the activity before the fragments reload. An empty field is
        // still searched, with an empty keyword.
        keyword = etSearch.getText().toString();
        KeyboardUtils.hideSoftInput(etSearch);
        refreshFragments();
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.divider.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.VISIBLE);
    }

    public final void refreshFragments() {
        // Walks the fragments currently in the activity's fragment manager and calls
        // loadData(true) on each LiveListFragment. Fragments of any other type are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof LiveListFragment) {
                LiveListFragment liveListFragment = (LiveListFragment) fragment;
                liveListFragment.loadData(true);
            }
        }
    }
}
