/*
 * An AppCompatTextView that adds no behaviour. Its only constructor is the two-argument form used
 * when inflating from XML.
 */
package com.huawei.android.klt.home.index.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AutoTextView extends AppCompatTextView {

    public AutoTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
