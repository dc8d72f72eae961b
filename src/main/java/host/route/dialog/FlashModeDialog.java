/*
 * Builds a full-width list of three tappable text rows in code and anchors it to the bottom of the
 * screen, each row tied to one mode number. A tap passes that number to the listener, if one is
 * set, and closes the dialog.
 */
package host.route.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.R;

/**
 * Lets the user pick the camera flash: automatic (33), on (34) or off (35).
 */
public class FlashModeDialog extends Dialog {
    public interface OnFlashModeSelectListener {
        void onFlashModeSelected(int mode);
    }

    private OnFlashModeSelectListener selectListener;

    public FlashModeDialog(@NonNull Context context) {
        super(context);
    }

    public void setSelectListener(OnFlashModeSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Rows appear top to bottom in this order; each number reaches the listener unchanged.
        addOption(list, R.string.video_flash_auto, 33);
        addOption(list, R.string.video_flash_on, 34);
        addOption(list, R.string.video_flash_off, 35);
        setContentView(list);
        // Pins the dialog to the bottom edge at full width, with a height that follows the rows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addOption(LinearLayout list, int text, int mode) {
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setTextSize(16);
        option.setTextColor(Color.parseColor("#FF333333"));
        option.setGravity(Gravity.CENTER);
        // 16dp of padding, truncated to whole pixels; at density 2.75 it gives 44 px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after show still gets the pick; with
            // none, a tap only closes the dialog.
            if (selectListener != null) {
                selectListener.onFlashModeSelected(mode);
            }
            dismiss();
        });
        list.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
