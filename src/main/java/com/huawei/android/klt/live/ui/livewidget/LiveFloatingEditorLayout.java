/*
 * Inflates the floating editor's row layout into itself and builds the binding once in the
 * constructor, so callers reach the message input through getBinding or the binding field instead
 * of looking it up again.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The input row of the floating chat editor; its binding exposes the message input.
 */
public class LiveFloatingEditorLayout extends LinearLayout {

    public static final class Binding {
        public final EditText inputView;

        public Binding(EditText inputView) {
            this.inputView = inputView;
        }
    }

    public final Binding binding;

    public LiveFloatingEditorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.live_floating_editor_layout, this, true);
        // Inflating with attachToRoot true puts the layout's views under this row first, so
        // findViewById here can find the input.
        binding = new Binding((EditText) findViewById(ViewIds.live_msg_floating_input));
    }

    public Binding getBinding() {
        return binding;
    }
}
