/*
 * Displays recommended job positions as swipeable pages with a row of dot indicators.
 * bindRecommendJobs builds one page view per recommended entry and wraps the list in a
 * MyTaskPagerAdapter. It sets that adapter on the pager and then calls initPager, which reads the
 * adapter's page count to build one dot per page. The indicators array is shared between initPager
 * and setImageBackground; the page-change listener repaints it so that only the selected page's
 * dot uses the selected drawable. Tapping a page opens the job details screen for that position
 * and records a tracking event.
 */
package com.huawei.android.klt.center.ability.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.center.ability.activity.AbilityJobDetailsActivity;
import com.huawei.android.klt.center.bean.PositionListBean;
import com.huawei.android.klt.center.databinding.CenterItemMyTaskCardViewBinding;
import com.huawei.android.klt.center.task.widget.MyTaskPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendJobCardView extends LinearLayout {

    /**
     * Created in initView during construction, so every later method can rely on it being set.
     */
    public CenterItemMyTaskCardViewBinding binding;
    public MyTaskPagerAdapter pagerAdapter;
    public List<View> pageViews;
    /**
     * Stays null until initPager builds dots for two or more pages. setImageBackground returns
     * early while it is null or empty.
     */
    public ImageView[] indicators;

    public RecommendJobCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Must run after pagerAdapter is assigned, because it reads the page count from it.
     */
    public final void initPager(Activity context) {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshIndicator(RecommendJobCardView.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Old dots are removed first so that rebinding with a shorter list leaves no extra
        // indicators.
        binding.indicatorLayout.removeAllViews();
        int count = pagerAdapter.getCount();
        // With zero or one page, the indicator row stays empty and no dots are built.
        if (count <= 1) {
            return;
        }
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // Each dot is 6 dp square. The LinearLayout params below copy this size and add 4 dp
            // on each side, so three dots take 3 × (6 + 4 + 4) = 42 dp of width.
            ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                    DensityUtils.dpToPx(getContext(), 6f), DensityUtils.dpToPx(getContext(), 6f));
            imageView.setLayoutParams(viewParams);
            // The first dot starts selected because a freshly set adapter shows page 0.
            if (i == 0) {
                imageView.setBackgroundResource(DrawableIds.center_bg_circle_indicator_select_white);
            } else {
                imageView.setBackgroundResource(DrawableIds.center_bg_circle_indicator_normal_white);
            }
            indicators[i] = imageView;

            LayoutParams layoutParams = new LayoutParams(viewParams);
            layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 4f);
            layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 4f);
            binding.indicatorLayout.addView(imageView, layoutParams);
            binding.indicatorLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Static bridge that lets the anonymous listener reach the private repaint method on the given
     * view.
     */
    public static void refreshIndicator(RecommendJobCardView recommendJobCardView, int currentPage) {
        recommendJobCardView.setImageBackground(currentPage);
    }

    /**
     * Paints the dot at selectItems with the selected drawable and every other dot with the normal
     * one. An index outside the array leaves all dots normal.
     */
    private void setImageBackground(int selectItems) {
        if (indicators == null || indicators.length <= 0) {
            return;
        }
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectItems) {
                indicators[i].setBackgroundResource(DrawableIds.center_bg_circle_indicator_select_white);
            } else {
                indicators[i].setBackgroundResource(DrawableIds.center_bg_circle_indicator_normal_white);
            }
        }
    }

    public final void initView(Context context) {
        // Inflates the layout with this view as parent, so its children are attached here, and
        // then binds the generated binding to them.
        inflate(context, LayoutResIds.center_item_my_task_card_view, this);
        binding = CenterItemMyTaskCardViewBinding.bind(this);

    }

    /**
     * Returns without change when sourceJob or its recommend list is null. A non-null sourceJob
     * must carry non-null data, because the list is read from it directly.
     */
    public void bindRecommendJobs(Activity context, PositionListBean sourceJob) {
        if (sourceJob == null) return;
        List<PositionListBean.DataBean.RecommendListBean> jobs = sourceJob.data.recommendList;
        if (jobs == null) {
            return;
        }
        LayoutInflater from = LayoutInflater.from(getContext());
        // One list object is kept across calls and cleared rather than replaced; the same object
        // is handed to the new adapter below.
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        } else {
            pageViews.clear();
        }
        for (int i = 0; i < jobs.size(); i++) {
            PositionListBean.DataBean.RecommendListBean bean = jobs.get(i);
            View view = from.inflate(LayoutResIds.center_item_recommend_job, null, false);
            TextView textView = view.findViewById(Ids.tv_job_name);
            LinearLayout llItem = view.findViewById(Ids.ll_item);

            View tvNextLevel = view.findViewById(Ids.tv_next_level);
            // An isNext value of 1 shows the next-level marker. Any other value hides it with
            // INVISIBLE, so the row keeps its layout space.
            tvNextLevel.setVisibility(bean.isNext == 1 ? View.VISIBLE : View.INVISIBLE);
            // The title joins the position and degree names with a hyphen, e.g. "Engineer" and
            // "Senior" give "Engineer-Senior".
            textView.setText(bean.positionName + "-" + bean.positionDegreeName);

            // The lambda captures this iteration's bean, so each page opens its own position.
            // isJoin 0 and canCancel 1 are always passed as fixed extras.
            llItem.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), AbilityJobDetailsActivity.class);
                intent.putExtra("positionId", bean.positionId);
                intent.putExtra("positionName", bean.positionName);
                intent.putExtra("degreeName", bean.positionDegreeName);
                intent.putExtra("degreeId", bean.positionDegreeId);
                intent.putExtra("isJoin", 0);
                intent.putExtra("canCancel", 1);
                // The screen is started from the view's own context, not from the activity passed
                // to bindRecommendJobs.
                getContext().startActivity(intent);
                EventTracker.getInstance().track("0512010301", v);
            });
            pageViews.add(view);
        }
        pagerAdapter = new MyTaskPagerAdapter(pageViews);
        binding.viewPager.setAdapter(pagerAdapter);
        initPager(context);
    }
}
