/*
 * Opens the course page for the playlist item picked from the playback notification, or closes
 * itself when that item can't be found.
 */
package com.huawei.android.klt.widget.notification;

import android.os.Bundle;

import app.http.common.AppConfig;
import app.route.school.BridgeHolder;
import app.audio.CourseAudioManager;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;

import java.util.List;

public class NotifyHelpActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The notification stores the service's current index under "current"; without it 0 is
        // used and still checked against the playlist, so a null or empty list just finishes.
        int index = getIntent().getIntExtra("current", 0);
        CourseAudioManager notifyHelper = CourseAudioManager.getInstance();
        List<CourseAudioBean> playlist = notifyHelper.getPlaylist();

        if (playlist == null
                || index < 0
                || index >= playlist.size()) {
            finish();
            return;
        }

        CourseAudioBean audioBean = playlist.get(index);
        if (audioBean != null) {
            BridgeHolder.getNavigator().navigate(this, AppConfig.getBaseUrl() + audioBean.url);
        } else {
            finish();
        }
    }
}
