/*
 * This screen lets the user choose which site the app talks to. The list comes from SiteManager,
 * with the previously saved site marked. Confirming saves the chosen site's key, drops the current
 * school, clears the activity task and restarts through the splash route, so the app comes up
 * fresh against the new site.
 */
package com.huawei.android.klt.login.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.host.base.core.common.activity.ActivityStackHelper;
import app.analytics.events.TrackingEvents;
import app.host.privacy.PrivacyAgreement;
import app.site.SiteDetailCache;
import com.huawei.android.klt.analytics.EventTracker;
import host.route.RouteUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.site.SiteDetailBean;
import com.huawei.android.klt.data.bean.splash.SplashJumpBean;
import com.huawei.android.klt.databinding.HostLoginSitesActivityBinding;
import com.huawei.android.klt.login.adapter.LoginSiteAdapter;

public class LoginSitesActivity extends BaseMvvmActivity {
    public HostLoginSitesActivityBinding binding;

    public LoginSiteAdapter adapter;
    public SiteDetailBean selectedSite;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostLoginSitesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This is null when no site has been saved yet, and it then drives both the back button's
        // visibility and the initial selection.
        selectedSite = PrivacyAgreement.getSavedSite();
        initToolbar();
        initRecycler();
        EventTracker.getInstance().trackPage(TrackingEvents.PAGE_SWITCH_OVERSEAS_SITE.first, LoginSitesActivity.class.getSimpleName());
    }

    public final void initToolbar() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        // With no saved site the back button is hidden, so a first-time user must confirm a site
        // to leave.
        binding.titleBar.getLeftImageButton().setVisibility(selectedSite == null ? View.GONE : View.VISIBLE);
        binding.titleBar.getRightTextView().setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.SWITCH_OVERSEAS_SITE_DONE.first, v);
            SiteDetailBean detail = adapter.getSelectedSite();
            // Confirm with nothing selected does nothing.
            if (detail != null) {
                PrivacyAgreement.saveSiteDomain(detail.key);
                // The school is cleared because it belongs to the previous site; the task is then
                // cleared before the splash route opens with cleanTask set.
                SchoolManager.getInstance().clearSchool();
                ActivityStackHelper.clearTask(this);
                SplashJumpBean jumpBean = new SplashJumpBean();
                jumpBean.cleanTask = true;
                RouteUtils.openSplashTarget(this, jumpBean);
            }
        });
    }

    public final void initRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoginSiteAdapter();
        binding.recyclerView.setAdapter(adapter);
        // The saved site is handed to the adapter before the site list is supplied.
        adapter.setSelectedSite(selectedSite);
        adapter.setList(SiteDetailCache.getSites());
    }

    @Override
    public void initView() {
    }
}
