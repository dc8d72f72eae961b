/*
 * Bottom-anchored date and time picker with five wheels (year, month, day, hour, minute) that
 * appears only when its context is an Activity. showDialog loads the given time into a fresh
 * Calendar. It builds the dialog on the first call and, on later calls, refreshes every wheel from
 * that Calendar. Changing the year or month wheel writes into the Calendar and rebuilds the day
 * wheel to match the month's length; the day, hour and minute wheels are read only on confirm.
 * Wheel values are 1-based positions that onClick maps back to a year, a 1-based month, a day, an
 * hour and a minute for DateSelectListener.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.core.util.DateUtils;
import app.resource.drawable.Ids;
import app.client.android.base.ui.Layouts;
import app.client.android.base.ui.Styles;

import com.huawei.android.klt.widget.picker.NumberPickerView;

import java.util.Calendar;

public class DateSelectDialog implements View.OnClickListener, NumberPickerView.OnValueChangeListener {

    public String title = "";
    public TextView cancelView;
    public TextView titleView;
    public TextView sureView;
    public NumberPickerView yearPicker;
    public NumberPickerView monthPicker;
    public NumberPickerView dayPicker;
    public NumberPickerView hourPicker;
    public NumberPickerView minutePicker;
    public Dialog dialog;
    public Context context;
    /**
     * Assigned only in showDialog; setCalendarTime and every init method dereference it, so they
     * need showDialog to have run first.
     */
    public Calendar calendar;

    public interface DateSelectListener {
        void onDateSelected(int year, int month, int day, int hour, int minute);

        void onCancel();
    }

    public DateSelectListener listener;

    public DateSelectDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void setCalendarTime(int year, int month, int day, int hour, int minute) {
        // clear() also zeroes seconds and milliseconds, and month is 0-based here. The Calendar is
        // lenient by default, so an out-of-range day such as 31 in April rolls into the next
        // month.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
    }

    public final void buildDialog() {
        dialog = new Dialog(context, Styles.kltDateSelectDialogStyle);
        View view = LayoutInflater.from(context).inflate(Layouts.host_date_select_dialog, null);
        cancelView = (TextView) view.findViewById(Ids.tv_cancel);
        titleView = (TextView) view.findViewById(Ids.tv_title);
        sureView = (TextView) view.findViewById(Ids.tv_sure);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        yearPicker = (NumberPickerView) view.findViewById(Ids.picker_year);
        monthPicker = (NumberPickerView) view.findViewById(Ids.picker_month);
        dayPicker = (NumberPickerView) view.findViewById(Ids.picker_day);
        hourPicker = (NumberPickerView) view.findViewById(Ids.picker_hour);
        minutePicker = (NumberPickerView) view.findViewById(Ids.picker_minute);
        initYearPicker();
        initMonthPicker();
        initDayPicker(false);
        initHourPicker();
        initMinutePicker();
        dialog.setContentView(view);

        // Touching outside dismisses the dialog without calling listener.onCancel, which only the
        // cancel text triggers.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom at full width, with the background behind it dimmed to half.
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        titleView.setText(title);
    }

    public final void initDayPicker(boolean isMonthChanged) {
        int maxDay;
        int currentDay = calendar.get(Calendar.DATE);
        maxDay = calendar.getActualMaximum(Calendar.DATE); //这里设置的是Calendar.DATE的最大值，所以限制了范围
        //-----设置天页面--------
        String[] dayStringValues = new String[maxDay];
        // Example: February 2024 gives maxDay 29, so there are entries for days 1..29 and picker
        // values 1..29 map one-to-one to days.
        for (int day = 0; day < maxDay; day++) {
            dayStringValues[day] = DateUtils.formatDay(day + 1);
        }
        // isMonthChanged is passed through to the picker; buildDialog passes false, while the
        // refresh in showDialog and onValueChange pass true.
        dayPicker.refreshDisplayedValues(dayStringValues, isMonthChanged);
        setupPicker(dayPicker, 1, maxDay, currentDay);
    }

    public final void initHourPicker() {
        int maxHour;
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY's actual maximum is 23, so there are 24 entries with values 1..24. Hour 0
        // becomes 24 through setupPicker's zero rule, and onClick turns 24 back into 0.
        maxHour = calendar.getActualMaximum(Calendar.HOUR_OF_DAY) + 1;
        String[] hourStringValues = new String[maxHour];
        //---------设置小时---------
        for (int hour = 0; hour < maxHour; hour++) {
            hourStringValues[hour] = DateUtils.formatHour(hour + 1);
        }
        hourPicker.setDisplayedValues(hourStringValues);
        setupPicker(hourPicker, 1, maxHour, currentHour);
    }

    public final void initMinutePicker() {
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Same scheme as the hours: 60 entries with values 1..60, where minute 0 is shown as 60
        // and mapped back to 0 on confirm.
        int maxMinute = calendar.getActualMaximum(Calendar.MINUTE) + 1;
        String[] minuteStringValues = new String[maxMinute];
        for (int minute = 0; minute < maxMinute; minute++) {
            minuteStringValues[minute] = DateUtils.formatMinute(minute + 1);
        }
        minutePicker.setDisplayedValues(minuteStringValues);
        setupPicker(minutePicker, 1, maxMinute, currentMinute);
    }

    public final void initMonthPicker() {
        int maxMonth;
        // Calendar months run 0..11 and the picker uses 1..12. Only the year and month wheels get
        // this class as their change listener.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        maxMonth = calendar.getActualMaximum(Calendar.MONTH) + 1;//日历中月份0~11
        String[] monthStringValues = new String[maxMonth];

        //-----设置月----
        for (int month = 0; month < maxMonth; month++) {
            monthStringValues[month] = DateUtils.formatMonth(month + 1);
        }
        monthPicker.setDisplayedValues(monthStringValues);
        setupPicker(monthPicker, 1, maxMonth, currentMonth);
        monthPicker.setOnValueChangedListener(this);
    }

    public final void initYearPicker() {
        final int startYear = 1900;
        final int endYear = 2100;
        int minValue = 1;
        // 201 entries for 1900..2100. The picker value is year - 1899, so 2024 becomes 125;
        // onValueChange and onClick reverse this with + 1900 - 1.
        int maxValue = endYear - startYear + 1;
        int currentYear = calendar.get(Calendar.YEAR) - startYear + 1;
        String[] yearStringValues = new String[maxValue];
        for (int year = 0; year < maxValue; year++) {
            yearStringValues[year] = DateUtils.formatYear(year + startYear);
        }
        yearPicker.setDisplayedValues(yearStringValues);
        setupPicker(yearPicker, minValue, maxValue, currentYear);
        yearPicker.setOnValueChangedListener(this);
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public final void setupPicker(NumberPickerView target, int minimum, int maximum, int current) {
        // A current of 0 selects the last entry, which is how hour 0 and minute 0 land on 24 and
        // 60.
        if (current == 0) {
            current = maximum;
        }
        // If current is outside the range, the picker's min, max and value are left as they were;
        // for example, year 2101 gives 202 and the year wheel is not changed.
        if (current >= minimum && current <= maximum) {
            target.setMinValue(minimum);
            target.setMaxValue(maximum);
            target.setValue(current);
        }

    }

    public void showDialog(int year, int month, int day, int hour, int minute) {
        // Without an Activity context nothing is built or shown and the call is ignored.
        if (!(context instanceof Activity)) {
            return;
        }

        // A new Calendar is made on every call, and an already built dialog has its pickers
        // refreshed from it.
        calendar = Calendar.getInstance();

        // month arrives 1-based, as onClick reports it, and is stored 0-based.
        this.setCalendarTime(year, month - 1, day, hour, minute);

        if (dialog == null) {
            buildDialog();
        } else {
            initYearPicker();
            initMonthPicker();
            initDayPicker(true);
            initHourPicker();
            initMinutePicker();
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

        if (picker.getId() == Ids.picker_year) {
            int year = newVal + 1900 - 1;
            setKeepingDay(Calendar.YEAR, year);
            initDayPicker(true);
        } else if (picker.getId() == Ids.picker_month) {
            int month = newVal - 1;
            setKeepingDay(Calendar.MONTH, month);
            if (calendar.get(Calendar.MONTH) != month) {
                //滚动经过了切换了某个月会导致月份和日期不对，这里强制切回去
                calendar.set(Calendar.MONTH, month);
            }
            // The day wheel is rebuilt for the new month length, so going from day 31 to February
            // 2023 leaves 28 entries with day 28 chosen.
            initDayPicker(true);
        }
    }

    /**
     * Sets the year or the month from the 1st of the month, so the day can't roll into the next
     * month, then puts back the chosen day, cut to the new month's length (31 → 30).
     */
    private void setKeepingDay(int field, int value) {
        // Read from the wheel, not the Calendar: the day wheel has no change listener, so the
        // Calendar's day can be stale.
        int day = dayPicker.getValue();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(field, value);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == Ids.tv_cancel) {
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (viewId == Ids.tv_sure) {
            // The dialog is dismissed before the listener runs, on both the cancel and confirm
            // paths.
            dismissDialog();
            if (listener != null) {
                int year = yearPicker.getValue() + 1900 - 1;
                // Example: wheels at 125, 3, 15, 24, 60 report 2024, 3, 15, 0, 0, with the month
                // staying 1-based.
                int hour = hourPicker.getValue() == 24 ? 0 : hourPicker.getValue();
                int minute = minutePicker.getValue() == 60 ? 0 : minutePicker.getValue();
                listener.onDateSelected(year, monthPicker.getValue(), dayPicker.getValue(), hour, minute);
            }
        }
    }
}
