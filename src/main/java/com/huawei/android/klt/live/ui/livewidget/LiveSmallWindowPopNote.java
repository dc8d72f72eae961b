/*
 * A relative-layout widget that only supplies its layout resource through getLayout. Its
 * attribute, listener, view and lifecycle hooks are all empty, so it holds no state and reacts to
 * nothing. Its visibility can only be changed from outside.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;

import com.huawei.android.klt.live.player.BaseRelativeLayout;

public class LiveSmallWindowPopNote extends BaseRelativeLayout {

    public LiveSmallWindowPopNote(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayout() {
        return LayoutIds.live_small_window_show_note;
    }

    @Override
    public void initView(View view) {

    }
    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }
}
