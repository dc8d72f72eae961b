/*
 * Drop-down that lets the user pick week, month or accumulated totals. The constructor marks the
 * current choice, and each option click records a tracking event, passes its key to the listener
 * and dismisses the popup. The listener is read at click time, so setListener may follow
 * construction but must come before any click; until a listener is set, clicks do nothing and the
 * popup stays open.
 */
package app.home.index.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.TrackingEvents;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.databinding.HomeAccumulatedPopBinding;

/**
 * 周/月/累计 选择弹窗
 */
public class AccumulatedPopup extends PopupWindow {

    public PeriodSelectListener listener;

    public AccumulatedPopup(Context context, String checkType) {
        HomeAccumulatedPopBinding binding = HomeAccumulatedPopBinding.inflate(LayoutInflater.from(context));
        // Only an exact week, month or accumulate key preselects a row; any other value, including
        // null, leaves all three unselected.
        if ("week".equals(checkType)) {
            binding.weekView.setSelected(true);
        } else if ("month".equals(checkType)) {
            binding.monthView.setSelected(true);
        } else if ("accumulate".equals(checkType)) {
            binding.accumulateView.setSelected(true);
        }
        binding.weekView.setOnClickListener(v -> {
            if (listener != null) {
                EventTracker.getInstance().trackClick(TrackingEvents.MANAGER_HOME_THIS_WEEK_CLICK.first, v);
                listener.onPeriodSelected("week");
                dismiss();
            }
        });

        binding.monthView.setOnClickListener(v -> {
            if (listener != null) {
                EventTracker.getInstance().trackClick(TrackingEvents.MANAGER_HOME_THIS_MONTH_CLICK.first, v);
                listener.onPeriodSelected("month");
                dismiss();
            }
        });

        binding.accumulateView.setOnClickListener(v -> {
            if (listener != null) {
                EventTracker.getInstance().trackClick(TrackingEvents.MANAGER_HOME_TOTAL_CLICK.first, v);
                listener.onPeriodSelected("accumulate");
                dismiss();
            }
        });

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }


    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AccumulatedPopup setListener(PeriodSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View popAnchor) {
        try {
            // Shows the popup below the anchor with no offset; any exception from showing is
            // logged under HomeAccumulatedPop instead of thrown, so a failed show does not reach
            // the caller.
            showAsDropDown(popAnchor, 0, 0);
        } catch (Exception e) {
            LogTool.error("HomeAccumulatedPop", e.getMessage());
        }
    }

    public interface PeriodSelectListener {
        void onPeriodSelected(String checkType);
    }
}
