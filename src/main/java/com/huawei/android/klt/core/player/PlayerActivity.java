/*
 * Full-screen landscape activity that plays a video whose url and optional title come from intent
 * extras. onCreate wires up the video view and a DefaultMediaController in initPlayer before
 * loadVideo uses them. The lifecycle callbacks pause, resume and release that same video view.
 */
package com.huawei.android.klt.core.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.player.PlayerIdRes;
import app.player.PlayerLayoutRes;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.player.DefaultMediaController;
import com.huawei.android.klt.widget.player.DefaultVideoView;

/**
 * 通用播放器界面
 */
public class PlayerActivity extends BaseActivity {
    public String title;
    public DefaultVideoView videoView;
    public DefaultMediaController mediaController;

    public final void loadVideo() {
        String url = getIntent().getStringExtra("url");
        // An empty or missing url stops here, so no path, controller or title is set on the view.
        if (TextUtils.isEmpty(url)) {
            LogTool.i("PlayerActivity", "url is null");
            return;
        }
        this.title = getIntent().getStringExtra("title");
        videoView.setVideoPath(url);
        videoView.setMediaController(mediaController);
    }

    public final void initPlayer() {
        videoView = findViewById(PlayerIdRes.player);
        // The listener reads the title field when preparation finishes, so a title assigned later
        // in loadVideo is still shown.
        videoView.setOnPreparedListener(mediaPlayer -> {
            LogTool.print("PlayerActivity", "onPrepared");
            String title = this.title;
            if (title != null) {
                mediaController.setTitle(title);
            }
        });
        // The controller is created after the listener is registered. This works because the
        // listener only runs once the video is prepared, which is after loadVideo has attached the
        // controller.
        mediaController = new DefaultMediaController(this);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(PlayerLayoutRes.host_player_activity);
        initPlayer();
        loadVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }
}
