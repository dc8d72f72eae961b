package com.huawei.android.klt.me.msg.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.host.common.base.me.MeArray;
import app.host.common.base.me.MeId;
import app.host.common.base.me.MeLayout;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.databinding.MeActivityMsgListBinding;
import com.huawei.android.klt.me.viewmodel.MsgViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表界面
 */
public class MsgListActivity extends BaseMvvmActivity {
    public MeActivityMsgListBinding binding;
    public MsgPagerAdapter pagerAdapter;
    public MsgViewModel viewModel;

    public String[] titles;
    public List<Fragment> fragments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivityMsgListBinding.inflate(getLayoutInflater());
        initViewPager();
        setContentView(binding.getRoot());
        EventBusHelper.register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 系统消息：0； 互动消息：1
            String msgType = bundle.getString("msgType", "0");
            binding.viewPager.setCurrentItem(Integer.parseInt(msgType));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if (null == event || event.action == null) return;
        if (TextUtils.equals("action_unread_msg", event.action)) {
            Bundle bundle = event.extra;
            showUnreadBadge(bundle.getInt("key_unread_msg"), bundle.getInt("key_tab_index"));
        } else if (TextUtils.equals("action_refresh_state", event.action)) {
            clearUnreadBadges();
        }
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(MsgViewModel.class);
        }
    }

    public final void initViewPager() {
        titles = getResources().getStringArray(MeArray.me_msg_type);
        fragments = new ArrayList<>();
        fragments.add(new NotifyMsgFragment());
        fragments.add(new InteractionMsgFragment());

        pagerAdapter = new MsgPagerAdapter(this, fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        if (fragments.size() > 1) {
            binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, index) ->
                tab.setCustomView(MeLayout.me_item_msg_tab).setText(titles[index])).attach();

        binding.tabLayout.addOnTabSelectedListener(new TabSelectListener());
    }

    public static class TabSelectListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {
                EventTracker.getInstance().trackClick("05110702", TabSelectListener.class.getSimpleName());
            } else if (tab.getPosition() == 1) {
                EventTracker.getInstance().trackClick("05110701", TabSelectListener.class.getSimpleName());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    public static class MsgPagerAdapter extends FragmentStateAdapter {
        public List<Fragment> fragments;
        public FragmentActivity activity;

        public MsgPagerAdapter(FragmentActivity activity,
                               @NonNull List<Fragment> fragments,
                               String[] titles) {
            super(activity);
            this.activity = activity;
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }
    }

    /**
     * 清空所有Tab红点数
     */
    public final void clearUnreadBadges() {
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) continue;
            TextView textView = (TextView) tab.getCustomView().findViewById(MeId.tv_msg_num);
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * 更新Tab红点数，数字不大于0时不处理，超过99时显示99+
     *
     * @param unreadCount  红点数
     * @param tabPosition Tab位置
     */
    public final void showUnreadBadge(int unreadCount, int tabPosition) {
        if (tabPosition >= binding.tabLayout.getTabCount()) return;
        if (unreadCount <= 0) {
            return;
        }
        TabLayout.Tab tab = binding.tabLayout.getTabAt(tabPosition);
        if (tab == null || tab.getCustomView() == null) return;
        TextView textView = (TextView) tab.getCustomView().findViewById(MeId.tv_msg_num);
        textView.setVisibility(View.VISIBLE);
        if (unreadCount > 99) {
            textView.setText("99+");
            return;
        }
        textView.setText(unreadCount + "");
    }
}
