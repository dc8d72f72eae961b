/*
 * Acts as a dispatch screen: it reads an "openPage" action or a "url" extra from its launching
 * intent, starts the matching screen and then finishes itself. onCreate gives the action priority
 * over the URL. Actions go through handleOpenPage, which asks prepareSchoolManageIntent to pick
 * the target for "schoolManage". URLs are decoded and matched by substring in handleOpenUrl.
 * Extras that are passed on are read from this activity's own intent, so the handlers depend on
 * the caller's extras still being present.
 */
package com.huawei.android.klt.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.center.utils.StringUtils;
import app.school.SchoolListHelper;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.mivovex.ui.MivoVexListActivity;
import com.huawei.android.klt.login.ui.CancellationActivity;
import com.huawei.android.klt.login.ui.GuideCreateActivity;
import com.huawei.android.klt.login.ui.ScanLoginActivity;
import com.huawei.android.klt.manage.ui.AdvancedFeatureActivity;
import com.huawei.android.klt.manage.ui.ChildSchoolManageActivity;
import com.huawei.android.klt.manage.ui.MemberAuditActivity;
import com.huawei.android.klt.manage.ui.SchoolManageActivity;
import com.huawei.android.klt.school.ui.JoinHomeActivity;
import com.huawei.android.klt.school.ui.QRJoinSchoolActivity;

public class SchoolEntryActivity extends BaseActivity {
    /**
     * Picks SchoolManageActivity when SchoolListHelper reports the school feature, and
     * ChildSchoolManageActivity otherwise. It then copies the caller's "schoolCount" string under
     * the different key "data"; without "schoolCount" no "data" extra is added.
     */
    public final void prepareSchoolManageIntent(Intent intent) {
        if (SchoolListHelper.hasSchoolFeature()) {
            intent.setClass(this, SchoolManageActivity.class);
        } else {
            intent.setClass(this, ChildSchoolManageActivity.class);
        }
        if (getIntent().hasExtra("schoolCount")) {
            intent.putExtra("data", getIntent().getStringExtra("schoolCount"));
        }
    }

    /**
     * Matches by plain substring, so the join-page test wins when both patterns appear, and a URL
     * matching neither starts nothing. Query values are read through Uri, so an absent parameter
     * is passed on as null.
     */
    public final void handleOpenUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        if (url.contains("/joinCollegePage.htm")) {
            intent.setClass(this, QRJoinSchoolActivity.class);
            intent.putExtra("code", uri.getQueryParameter("code"));
            intent.putExtra("url", StringUtils.extractUrl(url));
            startActivity(intent);
        } else if (url.contains("type=scanLogin") && url.contains("sessionId=")) {
            intent.setClass(this, ScanLoginActivity.class);
            intent.putExtra("sessionId", uri.getQueryParameter("sessionId"));
            startActivity(intent);
        }
    }

    /**
     * Maps each known action name to one screen. An unknown or differently cased action starts
     * nothing, and onCreate still finishes.
     */
    public final void handleOpenPage(String action) {
        Intent intent = new Intent();
        if ("createSchool".equals(action)) {
            intent.setClass(this, GuideCreateActivity.class);
            startActivity(intent);
        } else if ("joinSchool".equals(action)) {
            intent.setClass(this, JoinHomeActivity.class);
            startActivity(intent);
        } else if ("schoolManage".equals(action)) {
            prepareSchoolManageIntent(intent);
            startActivity(intent);
        } else if ("manageBench".equals(action)) {
            intent.setClass(this, AdvancedFeatureActivity.class);
            startActivity(intent);
        } else if ("mapList".equals(action)) {
            intent.setClass(this, MivoVexListActivity.class);
            startActivity(intent);
        } else if ("invitation".equals(action)) {
            intent.setClass(this, MemberAuditActivity.class);
            // Only the invitation screen receives a forwarded "id", and only when the caller
            // supplied one.
            if (getIntent().hasExtra("id")) {
                intent.putExtra("id", getIntent().getStringExtra("id"));
            }
            startActivity(intent);
        } else if ("cancellation".equals(action)) {
            intent.setClass(this, CancellationActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        String url = null;
        String openPage = getIntent().hasExtra("openPage") ? getIntent().getStringExtra("openPage") : null;
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        try {
            // TextUtils.isEmpty rejects both null and empty values, so an unusable openPage falls
            // through to the URL branch.
            if (!TextUtils.isEmpty(openPage)) {
                handleOpenPage(openPage);
            } else if (!TextUtils.isEmpty(url)) {
                // handleOpenUrl matches against the output of StringUtils.decodeUrl, not the raw
                // extra.
                handleOpenUrl(StringUtils.decodeUrl(url));
            } else {
                LogTool.i("SchoolEntryActivity", "openPage or url is null");
            }
        } catch (Exception e) {
            LogTool.i("SchoolEntryActivity", e.getMessage());
        }
        // Reached on every path, including the no-input and exception paths, so this screen does
        // not remain open.
        finish();
    }
}
