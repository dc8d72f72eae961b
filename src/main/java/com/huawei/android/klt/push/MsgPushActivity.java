package com.huawei.android.klt.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import host.route.RouteUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;

import org.json.JSONObject;

/**
 * msg push activity
 */
public class MsgPushActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        safeHandleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives the new notification here and handles it the same way as a
        // fresh start.
        safeHandleIntent(intent);
    }

    public final void safeHandleIntent(Intent intent) {
        try {
            handleIntent(intent);
        } catch (Throwable throwable) {
            LogTool.error("MsgPushActivity", "intent error " + throwable.getMessage());
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        String action = intent.getAction();
        // Only ACTION_VIEW intents are processed; anything else closes the activity without saving
        // or navigating.
        if (!Intent.ACTION_VIEW.equals(action)) {
            finish();
            return;
        }
        String pushId = intent.getStringExtra("id");
        String linkUrl = intent.getStringExtra("defParam");

        if (!TextUtils.isEmpty(pushId)) {
            // The push id is saved only when present, so an intent without it keeps the value
            // stored earlier.
            PreferenceUtils.putString("preferences_klt", "push_id", pushId);
        }

        if (!TextUtils.isEmpty(linkUrl)) {
            openDeepLink(intent, linkUrl);
        }
        // finish runs whether or not a link was opened, so a normal pass never leaves this
        // activity on screen.
        finish();
    }


    public final void openDeepLink(Intent intent, String linkUrl) {
        String targetTenantId = getTenantId(linkUrl);

        Intent linkIntent = new Intent(this, RouteUtils.loginActivityClass);
        // The link is appended as the url parameter by plain concatenation; for example, when the
        // link's extra carries tenantId t1, the result is this scheme plus &tenantId=t1.
        String pushScheme = "klt://portal.example?url=" + linkUrl;

        if (!TextUtils.isEmpty(targetTenantId)) {
            pushScheme += "&tenantId=" + targetTenantId;
        }
        // Parsing or starting the activity can fail; the error is logged and the method returns
        // normally, so handleIntent still reaches finish.
        try {
            linkIntent.setData(Uri.parse(pushScheme));
            startActivity(linkIntent);
        } catch (Exception e) {
            LogTool.error("MsgPushActivity", e.getMessage());
        }
    }

    /**
     * Reads tenantId from a JSON object in the extra query parameter of the decoded link. A
     * missing extra, bad JSON or an absent key all return the empty string, because
     * JSONObject.getString throws when the key is missing and the catch keeps the initial value.
     */
    public final String getTenantId(String linkUrl) {
        String tenantId = "";
        try {
            String newLinkUrl = StringUtils.decode(linkUrl);
            Uri uri = Uri.parse(newLinkUrl);
            String extra = uri.getQueryParameter("extra");
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject = new JSONObject(extra);
                tenantId = jsonObject.getString("tenantId");
            }

        } catch (Exception e) {
            LogTool.error("MsgPushActivity", e.getMessage());
        }
        return tenantId;
    }
}
