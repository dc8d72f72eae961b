package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The "go to knowledge" entry of the playback introduction; it is the same entry that the end of
 * a live shows.
 */
public class LiveJumpKnowledgeView extends LivePlayJumpKnowledgeView {

    public LiveJumpKnowledgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
