package com.huawei.android.klt.school.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

/**
 * The requests to join the school, in two tabs: those waiting for a decision (tab 0), where they
 * are approved or rejected, and those approved (tab 1). Each tab shows a fresh list page
 * (JoinReviewFragment) whenever it is chosen; the pending tab shows how many requests wait.
 */
public class JoinReviewActivity extends AppCompatActivity {
    private static final String REVIEW_FRAGMENT = "com.huawei.android.klt.school.ui.fragment.JoinReviewFragment";
    private static final int TAB_PENDING = 0;
    private static final int TAB_PROCESSED = 1;

    public TextView pendingTab;
    public TextView processedTab;
    public int currentTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_join_review_activity);
        KltTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        pendingTab = findViewById(R.id.tv_tab_pending);
        processedTab = findViewById(R.id.tv_tab_processed);
        pendingTab.setOnClickListener(v -> selectTab(TAB_PENDING));
        processedTab.setOnClickListener(v -> selectTab(TAB_PROCESSED));
        selectTab(TAB_PENDING);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the number of requests waiting on the pending tab.
     */
    public void updatePendingTotal(int total) {
        pendingTab.setText(total > 0 ? getString(R.string.host_join_review_tab_pending_count, total)
            : getString(R.string.host_join_review_tab_pending));
    }

    public final void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        pendingTab.setTextColor(tab == TAB_PENDING ? Color.parseColor("#0D94FF") : Color.parseColor("#666666"));
        processedTab.setTextColor(tab == TAB_PROCESSED ? Color.parseColor("#0D94FF") : Color.parseColor("#666666"));
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
            .instantiate(getClassLoader(), REVIEW_FRAGMENT);
        Bundle args = new Bundle();
        args.putInt("review_type", tab);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_review_content, fragment)
            .commitAllowingStateLoss();
    }
}
