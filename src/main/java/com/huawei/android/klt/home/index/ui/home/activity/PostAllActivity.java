/*
 * Shows posts split into tabs, one page per allowed post type plus a leading "all" page, using a
 * ViewPager2 linked to a TabLayout. onCreate reads the title, request content type, allowed
 * content keys, label list and plate details from the intent. initViews then sets the title bar,
 * registers tab styling and builds the pager. setupViewPager maps each allowed key to a label
 * value through PostValueLabelBean.findBean and turns that value into tab text through PostType,
 * and PostPagerAdapter creates an AllPostFragment for each position. When only one key is allowed,
 * the pager stays on that type and the title bar names it in place of the tabs.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.platform.shared.module.common.util.IntentUtil;
import app.common.shared.base.core.util.ColorUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.TrackingEvents;
import app.analytics.events.HomeStringIds;
import com.huawei.android.klt.analytics.EventTracker;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean;
import com.huawei.android.klt.home.data.bean.PostType;
import com.huawei.android.klt.home.databinding.ActivityPostAllBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter.PlateStatus;
import com.huawei.android.klt.home.index.ui.home.fragment.AllPostFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostAllActivity extends BaseMvvmActivity {
    public HomeCommonTitleBarBinding titleBarBinding;
    public ActivityPostAllBinding binding;
    public String title;
    public String contentType;
    /**
     * Keys of the post types allowed here, taken from the intent; never null after onCreate.
     */
    public ArrayList<String> contentList;
    /**
     * Label entries that findBean searches to turn a key into its value; never null after
     * onCreate.
     */
    public ArrayList<HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean> postValueLabelBeans;
    public PageDetailsBean plateItem;
    public PlateStatus plateStatus;


    /**
     * @param title            标题
     * @param contentType      接口请求使用的 contentType
     * @param contents         综合贴子支持类型
     * @param postValueLabels  所有标签名
     */
    public static void start(Context context, String title, String contentType, ArrayList<String> contents,
                             ArrayList<HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean> postValueLabels,
                             PageDetailsBean plateItem, PlateStatus plateStatus) {
        // Both lists are stored as Serializable extras, and onCreate accepts them only if they
        // come back as ArrayList.
        Intent intent = new Intent(context, PostAllActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("contentType", contentType);
        intent.putExtra("contentList", contents);
        intent.putExtra("postValueLabelBeans", postValueLabels);

        intent.putExtra("plateItem", plateItem);
        intent.putExtra("plateStatus", plateStatus);

        context.startActivity(intent);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostAllBinding.inflate(LayoutInflater.from(this));
        View root = binding.getRoot();
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(root);

        title = getIntent().getStringExtra("name");
        contentType = getIntent().getStringExtra("contentType");
        Serializable listSerializable = getIntent().getSerializableExtra("contentList");
        // Anything other than an ArrayList is ignored and an empty list is used instead, so later
        // loops never see null.
        if (listSerializable instanceof ArrayList) {
            contentList = (ArrayList<String>) listSerializable;
        }
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        Serializable valueLabelSerializable = getIntent().getSerializableExtra("postValueLabelBeans");
        if (valueLabelSerializable instanceof ArrayList) {
            //noinspection unchecked
            postValueLabelBeans = (ArrayList<PostValueLabelBean>) valueLabelSerializable;
        }
        if (postValueLabelBeans == null) {
            postValueLabelBeans = new ArrayList<>();
        }

        // Passed through unchanged to every page fragment.
        plateItem = (PageDetailsBean) IntentUtil.getSerializableExtra(getIntent(), "plateItem");
        plateStatus = (PlateStatus) IntentUtil.getSerializableExtra(getIntent(), "plateStatus");

        initViews();

        EventTracker.getInstance()
            .trackPage(TrackingEvents.PAGE_POST_CARD_MORE.first, "PostAllActivity");
    }

    /**
     * Builds one tab's view in the same unselected style that onTabUnselected restores. It uses
     * full-size layout params, bottom-centered text, 14 dp side padding, 2 dp bottom padding, and
     * 16 sp text in the same color string used on unselect.
     */
    public final TextView createTabView(@NonNull Context context, String tabText) {
        TextView tabTv = new TextView(context);
        tabTv.setIncludeFontPadding(false);
        tabTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabTv.setText(tabText);
        tabTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tabTv.setPadding(DensityUtils.dp2px(14.0F), 0, DensityUtils.dp2px(14.0F), DensityUtils.dp2px(2.0F));
        tabTv.setTextColor(ColorUtils.parseColor("#666666"));
        tabTv.setTextSize(16F);
        return tabTv;
    }

    /**
     * 设置 tab 字体样式
     */
    public final void initTabListener() {
        // Each tab's custom view is cast to TextView, which holds because the mediator gives every
        // tab a view from createTabView.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab customTabView) {
                // Reselecting reapplies the selected style.
                onTabSelected(customTabView);
            }

            @Override
            public void onTabSelected(TabLayout.Tab customTabView) {
                // A selected tab gets fake-bold 20 sp text in the highlight color; unselecting
                // returns it to normal weight, 16 sp and the default color.
                TextView textView = (TextView) customTabView.getCustomView();
                textView.getPaint()
                    .setFakeBoldText(true);
                textView.setTextColor(ColorUtils.parseColor("#0D94FF"));
                textView.setTextSize(20F);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab customTabView) {
                TextView textView = (TextView) customTabView.getCustomView();
                textView.getPaint()
                    .setFakeBoldText(false);
                textView.setTextColor(ColorUtils.parseColor("#666666"));
                textView.setTextSize(16F);
            }
        });
    }

    public final void initTitleBar() {
        if (binding.titleBar.getChildCount() >= 2 && binding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            RelativeLayout childView = (RelativeLayout) binding.titleBar.getChildAt(1);
            childView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams titleBarLayoutParams = (RelativeLayout.LayoutParams) binding.titleBar.getCenterCustomView().getLayoutParams();
        titleBarLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleBarLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleBarLayoutParams.setMarginStart(0);
        titleBarLayoutParams.setMarginEnd(0);
        titleBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBarBinding.titleText.setText(title);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    public void initViews() {
        initTitleBar();
        initTabListener();
        setupViewPager();
    }

    /**
     * 创建适配器 并绑定
     * 设置 TabLayout 和 ViewPager
     */
    public final void setupViewPager() {
        //本次初始化 viewPager 时的数据
        ArrayList<String> contentList = new ArrayList<>();
        // The local contentList shadows the field. It holds label values with an empty string
        // first for the "all" page, while titles holds the matching tab text.
        List<String> titles = new ArrayList<>();
        //第一项为全部
        contentList.add("");
        titles.add(getString(HomeStringIds.home_post_filter_special_all));
        // Keys with no matching label are dropped from both lists, so the lists stay the same
        // length. For example, keys [a, b] where only a matches value v give values ["", v] and
        // two tabs.
        for (String key : this.contentList) {
            PostValueLabelBean bean = PostValueLabelBean
                .findBean(postValueLabelBeans, key);
            if (bean != null) {
                contentList.add(bean.value);
                titles.add(PostType.findType(bean.value)
                    .getTitle());
            }
        }
        // The local value list goes into the titles slot and the field's key list into the
        // contentList slot, so the adapter's titles holds values and its item count equals the
        // number of tabs.
        PostPagerAdapter adapter = new PostPagerAdapter(this, contentType, contentList,
            this.contentList, postValueLabelBeans, plateItem, plateStatus);

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(Math.max(1, titles.size() - 1));
        // Tab text is taken from titles by position, matching the adapter's page order.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab
            .setCustomView(createTabView(PostAllActivity.this, titles.get(position)))).attach();
        // With exactly one allowed key, swiping is turned off and page 1, the type page after
        // "all", is shown.
        if (this.contentList.size() == 1) {
            //指定的列只有一项时 禁止滚动
            binding.viewPager.setUserInputEnabled(false);
            binding.viewPager.setCurrentItem(1);

            String item = this.contentList.get(0);
            PostValueLabelBean bean = PostValueLabelBean
                .findBean(postValueLabelBeans, item);
            // Only when that key matches a label does the title become title-typeTitle (for
            // example, Posts and Q&A give Posts-Q&A), and the tab header is hidden.
            if (bean != null) {
                PostType fType = PostType.findType(bean.value);
                titleBarBinding.titleText.setText(String.format("%s-%s", title, fType.getTitle()));
                //设置 titleBar 为子集标题
                binding.tabHeader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * FragmentStateAdapter
     */
    public static class PostPagerAdapter extends FragmentStateAdapter {

        /**
         * These are shared by every page: labels, request content type, allowed keys and plate
         * details. titles decides both the page count and the string each page receives.
         */
        public final ArrayList<String> contentList;
        public final ArrayList<HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean> postValueLabelBeans;
        public final String contentType;
        public final List<String> titles;
        public PageDetailsBean plateItem;
        public PlateStatus plateStatus;

        /**
         * Stores the lists as given, so later changes to them are seen by the adapter.
         */
        public PostPagerAdapter(@NonNull FragmentActivity fragmentActivity,
                                String contentType,
                                List<String> titles,
                                ArrayList<String> contentList,
                                @NonNull ArrayList<HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean> postValueLabelBeans,
                                PageDetailsBean plateItem, PlateStatus plateStatus) {
            super(fragmentActivity);
            this.titles = titles;
            this.contentType = contentType;

            this.contentList = contentList;
            this.postValueLabelBeans = postValueLabelBeans;

            this.plateItem = plateItem;
            this.plateStatus = plateStatus;
        }

        /**
         * Each position gets an AllPostFragment for titles.get(position); as built in
         * setupViewPager, that is an empty string for the first page.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return AllPostFragment.newInstance(postValueLabelBeans, contentType, titles.get(position), contentList,plateItem, plateStatus);
        }

        /**
         * The page count follows the length of titles.
         */
        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
