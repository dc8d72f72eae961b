/*
 * Shows task records as swipeable cards with dot indicators underneath. bindData turns each
 * MyTaskRecord into an inflated CourseExamCardView item, collects the items in pageViews, and
 * wraps that list in a new MyTaskPagerAdapter for the binding's ViewPager. initIndicators then
 * builds one dot per adapter page. It also registers a page listener that routes the selected
 * position through highlightIndicator to setImageBackground. The fields pageViews, adapter and
 * indicators persist between binds, and initIndicators must run after the adapter is set because
 * it sizes the dots from adapter.getCount().
 */
package com.huawei.android.klt.center.task.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.center.bean.MyTaskData;
import com.huawei.android.klt.center.bean.MyTaskRecord;
import com.huawei.android.klt.center.databinding.CenterItemMyTaskCardViewBinding;
import com.huawei.android.klt.center.widget.CourseExamCardView;

import java.util.ArrayList;
import java.util.List;

public class MyTaskCardView extends LinearLayout {
    public CenterItemMyTaskCardViewBinding binding;
    /**
     * Item views for the current records, one per record; the same list object is handed to the
     * adapter, and after the first bind it is cleared and refilled rather than replaced.
     */
    public List<View> pageViews;
    public MyTaskPagerAdapter adapter;
    /**
     * Dots in page order, so index i matches pager position i; null until a bind yields at least
     * two pages.
     */
    public ImageView[] indicators;

    public MyTaskCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the card layout into this view first and only then binds, because bind looks up
     * children that are already attached here.
     */
    public final void initView(Context context) {
        inflate(context, LayoutResIds.center_item_my_task_card_view, this);
        binding = CenterItemMyTaskCardViewBinding.bind(this);
    }

    /**
     * bind MyTask CardView data
     *
     * @param data MyTask data
     */
    public void bindData(Activity activity, MyTaskData data) {
        // A null data object or a null record list returns at once, leaving any earlier pages and
        // dots as they were.
        if (data == null) {
            return;
        }
        List<MyTaskRecord> records = data.records;
        if (records == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        } else {
            pageViews.clear();
        }

        for (int i = 0; i < records.size(); i++) {
            MyTaskRecord record = records.get(i);
            // Inflated without a parent; the pager attaches it later in
            // MyTaskPagerAdapter.instantiateItem.
            View itemView = inflater.inflate(LayoutResIds.center_list_item_course_exam, null, false);

            CourseExamCardView view = itemView.findViewById(Ids.learning_card_View);

            view.setTitleText(record.taskName);
            view.setTagType(record.type, record.mapType);
            view.setTimeByRecord(record);
            // The card colour depends only on the record's list index i, not on its content.
            view.setCardBackgroundColor(i);
            // The code from getCardCode is reported on each card click; a type without a mapping
            // reports an empty code.
            view.setCardClickListener(record, getCardCode(record.type));

            // homework task
            if (record.type == 7) {
                // homeworkStatus 0 shows the in-progress text with no badge, and 1 or 2 show the
                // finished text with a pass or fail badge; any other value leaves the freshly
                // inflated defaults.
                switch (record.homeworkStatus) {
                    case 0:
                        view.setProgressText(getContext().getString(StringRes.center_tab_processing));
                        view.setStatusImgVisibility(View.GONE);
                        break;
                    case 1:
                        view.setStatusImgVisibility(View.VISIBLE);
                        view.setStatusResource(DrawableIds.common_pass_line);
                        view.setProgressText(getContext().getString(StringRes.center_tab_finish));
                        break;
                    case 2:
                        view.setStatusImgVisibility(View.VISIBLE);
                        view.setStatusResource(DrawableIds.common_fail_line);
                        view.setProgressText(getContext().getString(StringRes.center_tab_finish));
                        break;
                }
                // homework uses the operation cover
                view.setCoverImage(record.image, 9,
                    record.isCertification);
            } else {
                // Non-homework records take their progress text and badge from setRecordStatus and
                // pass their own type number to choose the cover placeholder.
                view.setRecordStatus(record);
                view.setCoverImage(record.image, record.type,
                    record.isCertification);
            }

            pageViews.add(itemView);
        }

        // A fresh adapter on every bind; it shows at most four of the inflated pages even when
        // more records exist.
        adapter = new MyTaskPagerAdapter(pageViews);
        binding.viewPager.setAdapter(adapter);

        // Must come after setAdapter, since the dot count is read from the adapter.
        initIndicators(activity);
    }

    /**
     * Maps a task type to the fixed code handed to the card's click listener; for example type 7
     * gives "0512380106", while 6 or any unlisted type gives an empty string.
     */
    public final String getCardCode(int type) {
        String code;
        switch (type) {
            case 1:
                code = "0512380104";
                break;
            case 2:
                code = "0512380103";
                break;
            case 3:
                code = "0512380102";
                break;
            case 4:
                code = "0512380101";
                break;
            case 5:
                code = "0512380105";
                break;
            case 7:
                code = "0512380106";
                break;
            default:
                code = "";
                break;
        }
        return code;
    }

    /**
     * init PageIndicators
     *
     * @param activity current activity
     */
    public final void initIndicators(Activity activity) {
        // Only page selection is used: the chosen position goes to highlightIndicator, and the
        // scroll callbacks stay empty.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightIndicator(MyTaskCardView.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 每次都移除所有的指示器（确保数据刷新后重新生成）
        binding.indicatorLayout.removeAllViews();

        // 创建指示器
        int count = adapter.getCount();
        // Zero or one page draws no dots and returns with the row already emptied.
        if (count <= 1) {
            return;
        }
        // One slot per page, so dot index and pager position line up.
        indicators = new ImageView[count];

        // 设置指示点图标
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(activity);

            // These 6dp params are kept when addView passes them on below with the margins.
            view.setLayoutParams(
                new ViewGroup.LayoutParams(dpToPx(6f), dpToPx(6f)));

            // The first dot starts selected because a newly set adapter shows page 0.
            if (i == 0) {
                view.setBackgroundResource(DrawableIds.center_bg_circle_indicator_select);
            } else {
                view.setBackgroundResource(DrawableIds.center_bg_circle_indicator_normal);
            }
            indicators[i] = view;

            // Copies the 6dp size and adds 4dp on each side; for three pages the row needs 3 × 6 +
            // 6 × 4 = 42dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
            layoutParams.leftMargin = dpToPx(4f);
            layoutParams.rightMargin = dpToPx(4f);
            binding.indicatorLayout.addView(view, layoutParams);
            binding.indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    // 高亮当前选中的指示点
    public static void highlightIndicator(MyTaskCardView container, int position) {
        // Static so the anonymous page listener can route the position through the given container
        // instance to its private method.
        container.setImageBackground(position);
    }

    private void setImageBackground(int selectItems) {
        // A missing or empty dot array makes this a no-op.
        if (indicators == null || indicators.length <= 0) {
            return;
        }
        // Only the dot at selectItems gets the selected drawable; a position outside the array
        // leaves every dot normal.
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectItems) {
                indicators[i].setBackgroundResource(DrawableIds.center_bg_circle_indicator_select);
            } else {
                indicators[i].setBackgroundResource(DrawableIds.center_bg_circle_indicator_normal);
            }
        }
    }

    public final int dpToPx(float dpValue) {
        // Converts using the density of this view's own context.
        return DensityUtils.dpToPx(getContext(), dpValue);
    }
}
