/*
 * Builds the dialog's layout in code: a white card with rounded corners that holds a message and a
 * centred confirm text, sized to four fifths of the screen width. The constructor only removes the
 * title bar. setupViews sets the content, so it has to be called before the dialog is shown, or
 * the dialog has nothing to display.
 */
package app.shared.common.base.member.dialog;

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
 * Shown when the server refuses a change because the school is bound to another organisation
 * (answer code 700010): the change has to be made there. The button closes it.
 */
public class SchoolBoundDialog extends Dialog {

    public SchoolBoundDialog(Context context) {
        super(context);
        // Window features have to be requested before any content is added, so this is done here
        // and not in setupViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setupViews() {
        Context context = getContext();
        // pad is 20 dp in pixels, for example 60 px at density 3. Half of it (30 px) is used for
        // the bottom padding, the corner radius and the space around the button.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
            context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        root.setBackground(background);

        TextView content = new TextView(context);
        content.setText(R.string.host_school_bound_tips);
        content.setTextColor(Color.parseColor("#333333"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setPadding(0, 0, 0, pad / 2);
        root.addView(content);

        TextView confirm = new TextView(context);
        confirm.setText(R.string.host_member_dialog_confirm);
        confirm.setTextColor(Color.parseColor("#0D94FF"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, pad / 2, 0, pad / 2);
        confirm.setOnClickListener(v -> dismiss());
        root.addView(confirm);

        // The width is computed with integer maths, for example 1080 * 4 / 5 = 864 px. The height
        // wraps the two texts.
        setContentView(root, new ViewGroup.LayoutParams(
            context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // The window's own background is made transparent, so only the rounded card shows and
            // not a square frame behind its corners.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
