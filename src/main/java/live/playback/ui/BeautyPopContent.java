/*
 * Builds the two-page beauty settings pop-up that LivePopDialogs.showBeautyPop shows. applyWindow
 * sets only the window height, and createView inflates a ViewPager linked to a tab strip whose
 * tabs carry custom TextViews. When the selected tab changes, BeautyTabListener recolors those
 * TextViews through updateTab and styleTab. The first page holds three single-choice option labels
 * whose click handlers restyle all three at once, plus a reset control for the slider. The context
 * is cast to Activity when sizing, so it must be an Activity.
 */
package live.playback.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.host.module.main.base.util.KeyboardUtils;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;

import com.huawei.android.klt.live.adapter.LiveBeautyAdapter;
import com.huawei.android.klt.live.databinding.LivePopSettingBeautyBinding;
import com.huawei.android.klt.live.databinding.LivePopSettingBeautyContent1Binding;
import com.huawei.android.klt.live.databinding.LivePopSettingBeautyContent2Binding;
import com.huawei.android.klt.widget.dialog.KltBasePop;

import java.util.Arrays;

/**
 * Supplies KltBasePop's window and view callbacks, and keeps the owning LivePopDialogs only for
 * its dp conversion.
 */
public class BeautyPopContent implements KltBasePop.WindowCustomizer {
    public final LivePopDialogs dialogs;
    public final Context context;

    public BeautyPopContent(LivePopDialogs dialogs, Context context) {
        this.dialogs = dialogs;
        this.context = context;
    }

    @Override
    public void applyWindow(Window window, WindowManager.LayoutParams attr, boolean cancelable) {
        // Only the height changes, so width and gravity stay as KltBasePop set them; e.g. if 211
        // dp converts to 633 px and the status bar is 72 px, the height is 705 px.
        attr.height = dialogs.dpToPx(context, 211) + KeyboardUtils.getStatusBarHeight((Activity) context);
    }

    @Override
    public View createView(KltBasePop dialog, LayoutInflater inflater, View container) {
        LivePopSettingBeautyBinding binding = LivePopSettingBeautyBinding.inflate(inflater);
        // The adapter gets exactly two pages in this order: the interactive first page, then a
        // second page inflated with no listeners attached here.
        LiveBeautyAdapter beautyAdapter = new LiveBeautyAdapter(Arrays.asList(new View[]{
                createFirstPage(inflater),
                LivePopSettingBeautyContent2Binding.inflate(inflater).getRoot()}));

        binding.viewPager.setAdapter(beautyAdapter);
        // A limit of 2 keeps both pages alive, so the first page's highlighted option and slider
        // value survive a swipe to the second tab and back.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setCurrentItem(0);
        // setupWithViewPager creates the tabs from the adapter's pages, and the loop below then
        // gives each tab its own text view.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setSelectedTabIndicator(LiveDrawableIds.live_beauty_tab_indicator);

        // Indexed by tab position, so its two entries must match the two pages passed to the
        // adapter above.
        final String[] tabList = {
                context.getString(LiveStringIds.live_prepare_beauty_tab1),
                context.getString(LiveStringIds.live_prepare_beauty_tab2),
        };

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TextView tabTextView = new TextView(context);
            tabTextView.setTextSize(14);
            tabTextView.setText(tabList[i]);
            tabTextView.setGravity(Gravity.CENTER);
            // The currently selected tab starts blue, the others gray; the listener restyles them.
            styleTab(tabTextView, i == binding.tabLayout.getSelectedTabPosition());
            // getTabAt is non-null because i is below getTabCount, and BeautyTabListener casts
            // getCustomView back to TextView, so the custom view must stay a TextView.
            binding.tabLayout.getTabAt(i).setCustomView(tabTextView);
        }
        // Added after the loop, so the first coloring comes from styleTab above and only later
        // selection changes reach the listener.
        binding.tabLayout.addOnTabSelectedListener(new BeautyTabListener(this));
        return binding.getRoot();
    }

    /**
     * Static bridge that BeautyTabListener calls; it forwards to styleTab on the given instance.
     */
    public static void updateTab(BeautyPopContent beautyPopContent, TextView customView,
            boolean b) {
        beautyPopContent.styleTab(customView, b);
    }

    /**
     * Wires the three option labels as a single-choice group: each click sets its own label and
     * icon blue and the other two gray, so after any click exactly one is highlighted. No
     * selection is kept in a field; the state lives only in the views.
     */
    public final View createFirstPage(LayoutInflater inflater) {
        LivePopSettingBeautyContent1Binding binding = LivePopSettingBeautyContent1Binding.inflate(inflater);

        binding.mopiText.setOnClickListener(v -> {
            binding.mopiText.setTextColor(Color.parseColor("#FF0D94FF"));
            binding.mopiText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_mopi_blue, 0, 0);

            binding.meibaiText.setTextColor(Color.parseColor("#FF333333"));
            binding.meibaiText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_meibai_gray, 0, 0);

            binding.hongrunText.setTextColor(Color.parseColor("#FF333333"));
            binding.hongrunText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_hongrun_gray, 0, 0);
        });

        binding.meibaiText.setOnClickListener(v -> {
            binding.mopiText.setTextColor(Color.parseColor("#FF333333"));
            binding.mopiText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_mopi_gray, 0, 0);

            binding.meibaiText.setTextColor(Color.parseColor("#FF0D94FF"));
            binding.meibaiText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_meibai_blue, 0, 0);

            binding.hongrunText.setTextColor(Color.parseColor("#FF333333"));
            binding.hongrunText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_hongrun_gray, 0, 0);
        });

        binding.hongrunText.setOnClickListener(v -> {
            binding.mopiText.setTextColor(Color.parseColor("#FF333333"));
            binding.mopiText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_mopi_gray, 0, 0);

            binding.meibaiText.setTextColor(Color.parseColor("#FF333333"));
            binding.meibaiText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_meibai_gray, 0, 0);

            binding.hongrunText.setTextColor(Color.parseColor("#FF0D94FF"));
            binding.hongrunText.setCompoundDrawablesWithIntrinsicBounds(
                    0, LiveDrawableIds.live_icon_beauty_hongrun_blue, 0, 0);
        });

        // Reset only moves the slider back to 30; it leaves the highlighted option label
        // unchanged.
        binding.resetText.setOnClickListener(v -> binding.slider.setValue(30F));
        return binding.getRoot();
    }

    /**
     * Selected tabs get blue text and unselected tabs gray; it is used for the first styling in
     * createView and from every listener callback.
     */
    public final void styleTab(TextView textView, boolean isTabSelected) {
        if (isTabSelected) {
            textView.setTextColor(Color.parseColor("#0D94FF"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Unselected tabs turn gray; selected and reselected tabs turn blue.
     */
    public class BeautyTabListener implements TabLayout.OnTabSelectedListener {
        public final BeautyPopContent content;

        public BeautyTabListener(BeautyPopContent beautyPopContent) {
            this.content = beautyPopContent;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The cast relies on createView having given every tab a TextView custom view.
            updateTab(content, (TextView) tab.getCustomView(), true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTab(content, (TextView) tab.getCustomView(), false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting applies blue again, so a tab tapped a second time stays highlighted.
            updateTab(content, (TextView) tab.getCustomView(), true);
        }
    }
}
