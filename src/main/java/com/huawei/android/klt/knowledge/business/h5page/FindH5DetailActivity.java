/*
 * Forwards a detail request taken from intent extras to CommunityNavigator.startDetail as a
 * "lib_type" detail. It then finishes at once, so it shows no screen of its own.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import h5.navigation.CommunityNavigator;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

public class FindH5DetailActivity extends BaseMvvmActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String detailId = getIntent().getStringExtra("IdKey");
        String sourceLibId = getIntent().getStringExtra("libIdKey");
        String tenantId = getIntent().getStringExtra("tenantId");
        String isShareDetail = getIntent().getStringExtra("isShareDetail");
        String language = getIntent().getStringExtra("sxz-lang");
        // A missing library id becomes an empty string, and a missing tenant id falls back to the
        // current school id. The other extras pass through unchanged and may be null.
        CommunityNavigator.startDetail(this,"lib_type", TextUtils.isEmpty(sourceLibId) ? "" : sourceLibId, detailId, TextUtils.isEmpty(tenantId) ? SchoolManager.getInstance().getSchoolId() : tenantId, isShareDetail, language);
        finish();
    }

    @Override
    public void initView() {

    }
}
