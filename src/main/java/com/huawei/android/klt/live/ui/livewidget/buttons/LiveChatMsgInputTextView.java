/*
 * Text view set up in code as the comment input placeholder: text aligned left and centred
 * vertically, with a hint, a text colour and a rounded input background.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.platform.android.shared.live.R;

/**
 * 评论按钮
 */
public class LiveChatMsgInputTextView extends AppCompatTextView {

    public LiveChatMsgInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.LEFT | Gravity.CENTER);
        setTextColor(context.getResources().getColor(R.color.live_color_chat_msg_hint));
        setHint(context.getResources().getString(R.string.live_full_chat_hint_note));
        // setPadding and setWidth take raw pixels, not dp, so 12 and 380 give a physically smaller
        // box on denser screens.
        setPadding(12, 0, 12, 0);
        setWidth(380);
        Drawable background = context.getResources().getDrawable(R.drawable.live_shape_input_msg_bg_white);
        setBackground(background);
    }
}
