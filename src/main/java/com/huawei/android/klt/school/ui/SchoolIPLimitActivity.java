/*
 * Shows the page for a school IP restriction and records a page view on creation. The static start
 * helper launches it single-top with a "showLoginBack" flag that decides whether the title-bar
 * back arrow appears. The bottom back button is shown only to a signed-out user; it closes this
 * page and then opens the main screen.
 */
package com.huawei.android.klt.school.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.analytics.events.TrackingEvents;
import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.databinding.HostSchoolIpLimitActivityBinding;

public class SchoolIPLimitActivity extends BaseMvvmActivity {
    public HostSchoolIpLimitActivityBinding binding;

    public static void start(Context context, boolean showBackButton) {
        Intent intent = new Intent(context, SchoolIPLimitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("showLoginBack", showBackButton);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostSchoolIpLimitActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initViews();
        EventTracker.getInstance().trackPage(TrackingEvents.PAGE_IP_RESTRICTION.first, SchoolIPLimitActivity.class.getSimpleName());
    }

    public final void initViews() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        Intent intent = getIntent();
        if (intent != null) {
            // A launch without the flag shows the arrow, because the default is true.
            boolean showBackButton = intent.getBooleanExtra("showLoginBack", true);
            if (showBackButton) {
                binding.titleBar.getLeftImageButton().setVisibility(View.VISIBLE);
            } else {
                binding.titleBar.getLeftImageButton().setVisibility(View.GONE);
            }
        }
        binding.backButton.setOnClickListener(v -> {
            finish();
            EventTracker.getInstance().trackClick(TrackingEvents.IP_RESTRICTION_SCHOOL_INACCESSIBLE.first, v);
            // The page finishes before startMain runs, so it is taken off the back stack instead
            // of being left under the main screen.
            BridgeHolder.getNavigator().startMain(v.getContext(), true);
        });
        // The login state is read only here, so signing in or out later does not update the
        // button.
        binding.backButton.setVisibility(!AppConfig.isLoggedIn() ? View.VISIBLE : View.GONE);
    }
}
