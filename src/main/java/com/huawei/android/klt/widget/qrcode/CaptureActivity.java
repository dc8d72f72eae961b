package com.huawei.android.klt.widget.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.host.shared.base.ui.web.util.JsCallbacks;
import host.route.base.router.Router;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.log.LogTool;

/**
 * Scans a QR code and opens what it points to. The scanning itself is done by the device's QR
 * scanner (any app answering the common scan action); the scanned text is then handled the way
 * the app's links are: school invitations and web sign-in codes go to the school entry page, app
 * routes ("ui://...") to the router, web addresses to the web page, and anything else is shown.
 */
public class CaptureActivity extends AppCompatActivity {
    private static final String TAG = "CaptureActivity";
    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final int REQUEST_SCAN = 0x5C4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(SCAN_ACTION);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            LogTool.i(TAG, "no QR scanner: " + e.getMessage());
            Toast.makeText(this, R.string.host_scan_no_scanner, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            handleResult(data.getStringExtra("SCAN_RESULT"));
        }
        finish();
    }

    private void handleResult(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String result = text.trim();
        if (result.contains("/joinCollegePage.htm") || (result.contains("type=scanLogin") && result.contains("sessionId="))) {
            Router.getInstance().open(this, "ui://klt.school/entry?url=" + Uri.encode(result));
        } else if (result.startsWith("ui://")) {
            Router.getInstance().open(this, result);
        } else if (result.startsWith("http://") || result.startsWith("https://")) {
            JsCallbacks.openUrl(this, result, false, false);
        } else {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
    }
}
