/*
 * The member's own short videos, managed on the platform's web page: the creation centre's
 * "My short videos" row opens it by the route ui://klt.video/SmallVideoManageWebViewActivity.
 * Like the other web pages of the app, it is the web activity with its address set before the
 * page is built; an address given by the caller is kept.
 */
package com.huawei.android.klt.video.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.common.AppConfig;

import com.huawei.android.klt.widget.web.KltWebViewActivity;

public class SmallVideoManageWebViewActivity extends KltWebViewActivity {
    public static final String MANAGE_PATH = "/smallVideo/videoManage.htm";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && TextUtils.isEmpty(intent.getStringExtra("url"))) {
            intent.putExtra("url", AppConfig.getH5BaseUrl() + MANAGE_PATH);
        }
        super.onCreate(savedInstanceState);
        kltTitleBarFullView.setMenuStatus(View.GONE);
    }
}
