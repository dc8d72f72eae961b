/*
 * Shows a course list passed in the intent as a two-column grid under a title bar holding the card
 * name. start serializes the list into the intent, and readIntentExtras reads it back before the
 * grid is set up. Refresh and load-more are turned off, so the grid shows exactly the list that
 * was passed.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.ColorResources;
import app.analytics.events.TrackingEvents;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.databinding.ActivityAllCourseBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeCourseAdapter;
import com.huawei.android.klt.widget.adapter.GridItemDecoration;

import java.io.Serializable;
import java.util.List;

public class AllCourseActivity extends BaseMvvmActivity {

    public ActivityAllCourseBinding contentBinding;
    public HomeCommonTitleBarBinding titleBarBinding;

    public HomeCourseAdapter courseAdapter;
    /**
     * Read from the intent; null when the extra is missing, and handed as is to the adapter.
     */
    public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> courseList;
    public String cardName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentBinding = ActivityAllCourseBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(contentBinding.titleBar.getCenterCustomView());
        setContentView(contentBinding.getRoot());

        // Extras are read first because initRecyclerView sets the title and fills the adapter from
        // them.
        readIntentExtras();
        initRecyclerView();
    }

    public final void initTitleBar() {
        if (contentBinding.titleBar.getChildCount() >= 2
                && contentBinding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            ((RelativeLayout)contentBinding.titleBar.getChildAt(1)).getLayoutParams().height =
                    ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentBinding.titleBar.getCenterCustomView().getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        // A null or empty card name gives an empty title.
        titleBarBinding.titleView.setText(TextUtils.isEmpty(cardName) ? "" : cardName);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    public final void initRecyclerView() {
        initTitleBar();

        // Two columns with 16 dp gaps between items and 18 dp start and end padding; turning
        // clipToPadding off lets items scroll through the padding area.
        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerView recyclerView = contentBinding.recyclerView;
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder(this);
        builder.setColorResource(ColorResources.host_transparent);
        builder.setHorizontalSpace(dpToPx(16.0F));
        builder.setVerticalSpace(dpToPx(16.0F));
        recyclerView.addItemDecoration(new GridItemDecoration(builder));
        contentBinding.recyclerView.setClipToPadding(false);
        contentBinding.recyclerView.setPaddingRelative(dpToPx(18.0F), 0, dpToPx(18.0F), 0);

        // The list from the intent is submitted once; nothing here loads or changes it later.
        courseAdapter = new HomeCourseAdapter(false);
        courseAdapter.submitList(courseList);
        contentBinding.recyclerView.setAdapter(courseAdapter);

        contentBinding.refreshLayout.setEnableRefresh(false);
        contentBinding.refreshLayout.setEnableLoadMore(false);
        contentBinding.emptyTips.setVisibility(
                courseList == null || courseList.isEmpty() ? View.VISIBLE : View.GONE);
        EventTracker.getInstance().trackPage(
                TrackingEvents.PAGE_SELECTED_COURSES.first,
                AllCourseActivity.class.getSimpleName());
    }

    public final void readIntentExtras() {
        // The cast holds when the extra was put in by start as a serializable list of contents
        // beans.
        courseList = (List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>) getIntent().getSerializableExtra("courseList");
        cardName = getIntent().getStringExtra("cardName");
    }

    @Override
    public void initView() {

    }

    /**
     * Start all course Activity
     */
    public static void start(Context context, List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> courseList, String title) {
        Intent intent = new Intent(context, AllCourseActivity.class);
        // The cast to Serializable throws if the caller's list type does not implement it.
        intent.putExtra("courseList", (Serializable) courseList);
        intent.putExtra("cardName", title);
        context.startActivity(intent);
    }
}
