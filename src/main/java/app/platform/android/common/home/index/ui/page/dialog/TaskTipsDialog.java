/*
 * Builds a dialog window in code: a white, rounded, vertical card with a bold title, a grey
 * message and a blue OK text that dismisses it. The window is the screen width less 64 dp wide.
 * The subclasses differ only in the two string ids they pass, and a tap outside the card also
 * closes the dialog.
 */
package app.platform.android.common.home.index.ui.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.huawei.android.klt.R;

/**
 * A small centred card that explains one block of the manager home (its title, how the figures
 * are counted) and closes on its OK button or a touch outside.
 */
class TaskTipsDialog extends Dialog {

    TaskTipsDialog(@NonNull Context context, @StringRes int title, @StringRes int message) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(true);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        // The bottom padding is only 8 dp because the OK text adds its own 8 dp of vertical
        // padding below.
        card.setPadding(padding, padding, padding, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        card.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(Color.parseColor("#FF666666"));
        messageView.setPadding(0, dp(12), 0, dp(12));
        card.addView(messageView);

        TextView okView = new TextView(context);
        okView.setText(R.string.home_managers_tips_ok);
        okView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        okView.setTextColor(Color.parseColor("#FF0D94FF"));
        okView.setGravity(Gravity.CENTER);
        okView.setPadding(0, dp(8), 0, dp(8));
        okView.setOnClickListener(v -> dismiss());
        card.addView(okView);

        setContentView(card);
        if (getWindow() != null) {
            // The layout is set after setContentView. On a 1080 px screen at density 3 the width
            // is 1080 - 192 = 888 px, which leaves 32 dp on each side of the centred card.
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - dp(64),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The int cast rounds toward zero, so 12 dp at density 2.625 gives 31.5, which becomes 31 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getContext().getResources().getDisplayMetrics());
    }
}
