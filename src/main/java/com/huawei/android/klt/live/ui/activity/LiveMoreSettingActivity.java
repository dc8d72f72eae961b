/*
 * Presents LiveMoreSettingWidget in a window attached to the bottom of the screen. The window is
 * resized to full width and content height and anchored with bottom gravity. The activity finishes
 * when the widget's close callback fires or when closeView is tapped.
 */
package com.huawei.android.klt.live.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.android.klt.live.databinding.LiveActivityMoreSettingBinding;
import com.huawei.android.klt.live.ui.livewidget.LiveMoreSettingWidget;

public class LiveMoreSettingActivity extends AppCompatActivity {
    public LiveActivityMoreSettingBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LiveActivityMoreSettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The window layout is applied after setContentView, so the window spans the full width
        // but is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        binding.settingWidget.setInLiveSettingListener(new LiveMoreSettingWidget.CloseListener() {
            @Override
            public void close() {
                finish();
            }
        });
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
