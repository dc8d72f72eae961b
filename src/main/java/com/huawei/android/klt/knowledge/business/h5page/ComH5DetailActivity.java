/*
 * Acts as a pass-through screen: it reads the discussion id, community id and tenant extras from
 * its launching intent, opens the discussion detail through CommunityNavigator, and then finishes
 * itself at once.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

import h5.navigation.CommunityNavigator;

public class ComH5DetailActivity extends BaseMvvmActivity {
    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String discussId = getIntent().getStringExtra("IdKey");
        String communityId = getIntent().getStringExtra("communityIdKey");
        if (TextUtils.isEmpty(communityId)) {
            communityId = "";
        }
        String tenantId = getIntent().getStringExtra("tenantId");
        // When the tenantId extra is missing or empty, the current school id from SchoolManager is
        // sent instead. The fixed "discuss_type" and "false" arguments and the sxz-lang extra go
        // through unchanged.
        CommunityNavigator.startDetail(this, "discuss_type", communityId, discussId, TextUtils.isEmpty(tenantId) ? SchoolManager.getInstance().getSchoolId() : tenantId, "false", getIntent().getStringExtra("sxz-lang"));
        finish();
    }
}
