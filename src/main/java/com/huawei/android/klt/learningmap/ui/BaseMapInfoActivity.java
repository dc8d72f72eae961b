/*
 * Drives a shared form for learning-map details. onCreate inflates the layout, and initViews binds
 * the rows and routes their clicks to onClick. Picking a date opens a KltDateDialog whose result
 * goes to updateStartDate or updateEndDate; these validate it, prompting on failure, and only then
 * store the year, month and day fields and show the text. isInputValid rereads both texts and
 * repeats the checks before saving, and subclasses supply the confirm and cancel actions.
 */
package com.huawei.android.klt.learningmap.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.android.klt.R;
import host.route.RouteUtils;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import app.core.util.DateUtils;
import com.huawei.android.klt.view.custom.CommonInputItemView;
import com.huawei.android.klt.view.custom.CommonSelectItemView;
import com.huawei.android.klt.widget.dialog.KltDateDialog;

import java.util.Date;

public abstract class BaseMapInfoActivity extends BaseMvvmActivity implements View.OnClickListener {
    public CommonInputItemView nameItem;
    public CommonSelectItemView startTimeItem;
    public CommonSelectItemView endTimeItem;
    public CommonSelectItemView statusItem;
    public CommonSelectItemView overdueItem;
    public LinearLayout bottomLayout;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Last accepted start and end dates. They stay 0 until a pick passes validation, and
     * showDatePicker treats a positive year as a date to reopen at.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.item_start_time) {
            showDatePicker(true);
        } else if (id == R.id.item_end_time) {
            showDatePicker(false);
        } else if (id == R.id.tv_cancel) {
            onCancelClick();
        } else if (id == R.id.tv_confirm) {
            onConfirmClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_learning_map_info_activity);
        initViews();
    }

    /**
     * The checks short-circuit, so only the first failing one shows a prompt, and a null parse
     * result counts as an unset date. The end date is compared with today only in updateEndDate,
     * not here.
     */
    public boolean isInputValid() {
        String startTimeText = startTimeItem.getItemText().getText().toString();
        String endTimeText = endTimeItem.getItemText().getText().toString();

        Date startTime = DateUtils.parseDate(startTimeText, "yyyy-MM-dd");
        Date endTime = DateUtils.parseDate(endTimeText, "yyyy-MM-dd");

        return checkStartDateSet(startTime) && checkEndDateSet(endTime)
            && checkStartTimeValid(startTime) && checkTimeOrder(startTime, endTime);
    }

    public final boolean checkEndDateSet(Date endTime) {
        if (endTime == null) {
            RouteUtils.showPrompt(this, getString(R.string.host_set_end_time));
            return false;
        }
        return true;
    }

    public final boolean checkStartDateSet(Date startTime) {
        if (startTime == null) {
            RouteUtils.showPrompt(this, getString(R.string.host_set_start_time));
            return false;
        }
        return true;
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; the name row is
     * limited to 80 characters.
     */
    public final void initViews() {
        nameItem = findViewById(R.id.item_name);
        nameItem.setMaxLength(80);
        startTimeItem = findViewById(R.id.item_start_time);
        startTimeItem.setOnClickListener(this);
        endTimeItem = findViewById(R.id.item_end_time);
        endTimeItem.setOnClickListener(this);
        statusItem = findViewById(R.id.item_status);
        statusItem.setOnClickListener(this);
        overdueItem = findViewById(R.id.item_overdue);
        overdueItem.setOnClickListener(this);
        bottomLayout = findViewById(R.id.ll_bottom);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The start date must already be set, because the end date is checked against it. The end must
     * not be before today and must fall on a later day than the start. The fields and text change
     * only when every check passes, so a rejected pick keeps the previous end date.
     */
    public final void updateEndDate(int year, int month, int day) {
        String startTimeText = startTimeItem.getItemText().getText().toString();
        String endTimeText = RouteUtils.formatDate(year, month, day);

        Date startTime = DateUtils.parseDate(startTimeText, "yyyy-MM-dd");
        Date endTime = DateUtils.parseDate(endTimeText, "yyyy-MM-dd");

        if (!checkStartDateSet(startTime) || !checkEndTimeValid(endTime)
            || !checkTimeOrder(startTime, endTime)) {
            return;
        }
        endYear = year;
        endMonth = month;
        endDay = day;
        endTimeItem.setText(endTimeText);
    }

    /**
     * A compareDates result of 1 triggers the end-before-start prompt. Equal days are rejected
     * separately, so the end must be at least one calendar day after the start.
     */
    private boolean checkTimeOrder(Date startTime, Date endTime) {
        if (RouteUtils.compareDates(startTime, endTime) == 1) {
            RouteUtils.showPrompt(BaseMapInfoActivity.this, getString(R.string.host_end_time_than_start_time));
            return false;
        }
        if (RouteUtils.isSameDay(startTime, endTime)) {
            RouteUtils.showPrompt(BaseMapInfoActivity.this, getString(R.string.host_end_time_must_later_start_time));
            return false;
        }
        return true;
    }

    private boolean checkEndTimeValid(Date endTime) {
        // A result of -1 against the current moment rejects the end date with the before-now
        // prompt.
        if (RouteUtils.compareDates(endTime, new Date()) == -1) {
            RouteUtils.showPrompt(BaseMapInfoActivity.this, getString(R.string.host_end_time_than_current_time));
            return false;
        }
        return true;
    }

    /**
     * Only the not-in-the-past rule applies here; order against the end date is checked when the
     * end is picked and again in isInputValid.
     */
    public final void updateStartDate(int year, int month, int day) {
        String startTimeText = RouteUtils.formatDate(year, month, day);
        Date startTime = DateUtils.parseDate(startTimeText, "yyyy-MM-dd");
        if (!checkStartTimeValid(startTime)) {
            return;
        }
        startYear = year;
        startMonth = month;
        startDay = day;
        startTimeItem.setText(startTimeText);
    }

    private boolean checkStartTimeValid(Date startTime) {
        // Same rule as the end-date check, applied to the start date against the current moment.
        if (RouteUtils.compareDates(startTime, new Date()) == -1) {
            RouteUtils.showPrompt(this, getString(R.string.host_start_time_than_current_time));
            return false;
        }
        return true;
    }

    /**
     * Opens at the last accepted date when there is one, otherwise at the dialog's default. The
     * fragment tag includes isStart, so the start and end pickers use different tags.
     */
    public final void showDatePicker(final boolean isStart) {
        KltDateDialog dateDialog;
        if (isStart) {
            if (startYear > 0) {
                dateDialog = new KltDateDialog(startYear, startMonth, startDay);
            } else {
                dateDialog = new KltDateDialog();
            }
            dateDialog.setTitle(getString(R.string.host_learning_start_time));
        } else {
            if (endYear > 0) {
                dateDialog = new KltDateDialog(endYear, endMonth, endDay);
            } else {
                dateDialog = new KltDateDialog();
            }
            dateDialog.setTitle(getString(R.string.host_learning_end_time));
        }
        dateDialog.setDateSetListener(new KltDateDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                if (isStart) {
                    updateStartDate(year, month, day);
                } else {
                    updateEndDate(year, month, day);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dateDialog.show(getSupportFragmentManager(), "KltDateDialog" + isStart);
    }

    public abstract void onConfirmClick();

    public abstract void onCancelClick();
}
