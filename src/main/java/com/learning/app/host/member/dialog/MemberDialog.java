/*
 * Builds the dialog's views in code rather than from a layout: a vertical white panel with rounded
 * corners holds a centred title, a body text and a centred button that dismisses the dialog. Each
 * call to build makes a new Dialog and returns it unshown, so the caller must show it.
 */
package com.learning.app.host.member.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * Tells an administrator that members can't invite others while the school's inviting is
 * switched off as a whole; the button closes it.
 */
public class MemberDialog {
    private final Context context;

    public MemberDialog(Context context) {
        this.context = context;
    }

    public Dialog build() {
        Dialog dialog = new Dialog(context);
        // This has to come before setContentView, because window features can't be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels is the panel's one spacing unit: it is used in full for the sides and
        // top, and halved for the bottom, corner radius and text paddings. At density 2.0 it is
        // 40, giving a radius of 20.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
            context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText(R.string.host_member_dialog_title);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(context);
        content.setText(R.string.host_member_dialog_content);
        content.setTextColor(Color.parseColor("#666666"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(content);

        TextView confirm = new TextView(context);
        confirm.setText(R.string.host_member_dialog_confirm);
        confirm.setTextColor(Color.parseColor("#0D94FF"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, pad / 2, 0, pad / 2);
        confirm.setOnClickListener(v -> dialog.dismiss());
        root.addView(confirm);

        // The panel is four fifths of the screen width, multiplied before dividing: a 1080-pixel
        // screen gives 864.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
            context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // A transparent window background lets the panel's rounded white corners show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
