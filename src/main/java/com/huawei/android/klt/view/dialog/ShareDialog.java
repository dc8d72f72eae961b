/*
 * Builds the sheet in code: a title, the share-target row, an 8 dp grey band and a cancel row, on
 * a white background with 12 dp rounded top corners. Both rows come from item, which wires a click
 * that reports the row's position to the listener and then closes the sheet. onDismiss forwards
 * every close, whether from a row, back or a drag, to the listener's onDismiss. The listener is a
 * public field, so it may also be set directly rather than through setOnShareListener.
 */
package com.huawei.android.klt.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.huawei.android.klt.R;

/**
 * Bottom sheet that asks where to share: WeChat, or cancel. The listener is told the position
 * chosen (POSITION_CANCEL or POSITION_WECHAT) and, whatever ends the sheet, that it was dismissed.
 */
public class ShareDialog extends BottomSheetDialogFragment {

    /**
     * Cancel is reported through onShare too, so a listener must tell it from a share target by
     * this value.
     */
    public static final int POSITION_CANCEL = 0;
    public static final int POSITION_WECHAT = 1;

    public OnShareListener listener;

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float radius = dp(context, 12);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left; only the
        // first four values are non-zero, so only the top corners are rounded.
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(R.string.host_share_sheet_title);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        int pad = dp(context, 16);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(item(context, R.string.host_share_sheet_wechat, "#333333", POSITION_WECHAT));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#F5F5F5"));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 8)));
        root.addView(item(context, R.string.host_share_sheet_cancel, "#666666", POSITION_CANCEL));
        return root;
    }

    private TextView item(Context context, int text, String color, int position) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // A minimum rather than a fixed height, so a row whose text wraps can grow but is never
        // under 52 dp.
        view.setMinHeight(dp(context, 52));
        view.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            // The choice is reported before the sheet goes, so onShare always comes before onDismiss.
            if (listener != null) {
                listener.onShare(position);
            }
            // Allowing state loss lets a tap that lands after the host has saved its state still
            // close the sheet, where plain dismiss would throw.
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private static int dp(Context context, float value) {
        // Pixels are truncated: 12 dp at density 2.625 is 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            context.getResources().getDisplayMetrics());
    }

    /**
     * Told which target was chosen, and when the sheet goes away.
     */
    public interface OnShareListener {
        /**
         * position is always one of the two POSITION_ constants, the only values item is given.
         */
        void onShare(int position);

        void onDismiss();
    }
}
