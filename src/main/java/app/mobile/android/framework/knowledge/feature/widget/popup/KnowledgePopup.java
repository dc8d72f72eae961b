package app.mobile.android.framework.knowledge.feature.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.core.utils.DensityUtils;

/**
 * One-time guide bubble under the knowledge page's publish button. Closing it by a tap (dismiss)
 * records it as shown, so it never comes back; hide closes it without recording, so it can show
 * again on a later visit.
 */
public class KnowledgePopup extends PopupWindow {
    public static final String PREFERENCES = "knowledge";

    public final String shownKey;

    public KnowledgePopup(Context context, String text, String shownKey) {
        super();
        this.shownKey = shownKey;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int horizontal = DensityUtils.dp2px(context, 12f);
        int vertical = DensityUtils.dp2px(context, 8f);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DensityUtils.dp2px(context, 8f));
        textView.setBackground(background);
        textView.setOnClickListener(v -> dismiss());

        setContentView(textView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /**
     * Whether the bubble of that key was closed by the user before.
     */
    public static boolean isShown(String shownKey) {
        return PreferenceUtils.getBoolean(PREFERENCES, shownKey, false);
    }

    /**
     * Shows the bubble right-aligned under the anchor.
     */
    public void showBelow(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, anchor.getWidth() - content.getMeasuredWidth(), DensityUtils.dp2px(anchor.getContext(), 4f));
    }

    /**
     * Closes the bubble without recording it as shown.
     */
    public void hide() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PreferenceUtils.putBoolean(PREFERENCES, shownKey, true);
    }
}
