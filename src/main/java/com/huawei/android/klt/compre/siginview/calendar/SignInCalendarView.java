/*
 * The month grid is painted directly on a Canvas, with no child views. The 42 dates of a page live
 * in pageDates, rebuilt by buildPage whenever pageMonth changes, and both onDraw and the tap
 * lookup in dateAt index that list in the same row-major order, index = row * 7 + column. Taps go
 * through a GestureDetector, and month changes move the selection by the rule in showMonth. Each
 * drawing pass reads signedDates and LocalDate.now() afresh, so the marks and the today ring
 * follow the data as it is when drawn.
 */
package com.huawei.android.klt.compre.siginview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.joda.time.LocalDate;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar of the personal clock-in page. One page shows a month as six weeks of seven days
 * (Sunday first), with the days of the neighbouring months greyed. Days given through
 * setSignInMonthList carry a clock-in mark, today is outlined and the selected day is filled.
 * Every change of page or selection is reported to the OnCalendarChangedListener.
 */
public class SignInCalendarView extends View {
    /**
     * Why the selected date changed.
     */
    public enum DateChangeBehavior {
        /**
         * INITIALIZE is raised by setOnCalendarChangedListener, CLICK by a tap on a day and PAGE
         * by showMonth.
         */
        INITIALIZE, CLICK, PAGE, API
    }

    /**
     * Called when the page or the selected date changes; month is 1-based.
     */
    public interface OnCalendarChangedListener {
        void onCalendarChange(SignInCalendarView calendar, int year, int month, LocalDate localDate,
                DateChangeBehavior changeBehavior);
    }

    private static final int WEEKS = 6;
    private static final int DAYS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final String[] weekDays = new String[DAYS];
    /**
     * Header and row heights in pixels, fixed at construction; onMeasure, onDraw and dateAt all
     * use these same values, so a tap lands on the cell that was drawn there.
     */
    private final float headerHeight;
    private final float rowHeight;

    /**
     * Always the first day of a month; showMonth normalises whatever date it is given.
     */
    private LocalDate pageMonth = LocalDate.now().withDayOfMonth(1);
    private LocalDate selectedDate = LocalDate.now();
    /**
     * Filled in place by buildPage; getCurrPagerDateList hands out copies, so callers cannot
     * change the list the view draws from.
     */
    private final List<LocalDate> pageDates = new ArrayList<>();
    private List<LocalDate> signedDates = new ArrayList<>();
    private OnCalendarChangedListener listener;

    public SignInCalendarView(Context context) {
        this(context, null);
    }

    public SignInCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = dp(32);
        rowHeight = dp(44);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        markPaint.setColor(Color.parseColor("#FF0D94FF"));
        // Same blue as the clock-in mark but with a low alpha, so the filled circle lies behind
        // the day number.
        selectPaint.setColor(Color.parseColor("#330D94FF"));
        todayPaint.setColor(Color.parseColor("#FF0D94FF"));
        todayPaint.setStyle(Paint.Style.STROKE);
        todayPaint.setStrokeWidth(dp(1));
        String[] shortWeekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < DAYS; i++) {
            // getShortWeekdays is indexed by the Calendar constants, SUNDAY 1 to SATURDAY 7, so
            // this copies Sunday into weekDays[0] through Saturday into weekDays[6], matching the
            // grid's columns.
            weekDays[i] = shortWeekdays[Calendar.SUNDAY + i];
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to follow the rest of the
                // gesture and call onSingleTapUp.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                // Taps on the greyed days of neighbouring months, on the header or outside the
                // grid change nothing and return false.
                if (date != null && date.getMonthOfYear() == pageMonth.getMonthOfYear()) {
                    selectedDate = date;
                    invalidate();
                    notifyChanged(DateChangeBehavior.CLICK);
                    return true;
                }
                return false;
            }
        });
        buildPage();
    }

    /**
     * Sets the listener and reports the page shown now, as the calendar does when it first
     * appears.
     */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        // The listener hears the current page at once; passing null only stores null and reports
        // nothing.
        notifyChanged(DateChangeBehavior.INITIALIZE);
    }

    /**
     * The 42 days of the current page, from the Sunday before the first of the month.
     */
    public List<LocalDate> getCurrPagerDateList() {
        return new ArrayList<>(pageDates);
    }

    /**
     * The days that carry a clock-in mark. The list is kept, not copied: clearing it later and
     * calling invalidate removes the marks.
     */
    public void setSignInMonthList(List<LocalDate> dates) {
        // A null list becomes an empty one, so the contains check in onDraw never meets null.
        signedDates = dates != null ? dates : new ArrayList<>();
        invalidate();
    }

    public void showPreviousMonth() {
        showMonth(pageMonth.minusMonths(1));
    }

    public void showNextMonth() {
        showMonth(pageMonth.plusMonths(1));
    }

    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    private void showMonth(LocalDate month) {
        pageMonth = month.withDayOfMonth(1);
        LocalDate today = LocalDate.now();
        // The current month opens on today; any other month on its first day.
        selectedDate = today.getYear() == pageMonth.getYear()
                && today.getMonthOfYear() == pageMonth.getMonthOfYear() ? today : pageMonth;
        buildPage();
        requestLayout();
        invalidate();
        notifyChanged(DateChangeBehavior.PAGE);
    }

    private void buildPage() {
        pageDates.clear();
        // Joda numbers Monday 1 .. Sunday 7; the page starts on the Sunday on or before the 1st.
        int offset = pageMonth.getDayOfWeek() % DAYS;
        LocalDate first = pageMonth.minusDays(offset);
        // 42 days always cover the whole month, since at most 6 leading days plus 31 days make 37.
        for (int i = 0; i < WEEKS * DAYS; i++) {
            pageDates.add(first.plusDays(i));
        }
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (listener != null) {
            // selectedDate always falls inside pageMonth, because both showMonth and taps keep it
            // there.
            listener.onCalendarChange(this, pageMonth.getYear(), pageMonth.getMonthOfYear(), selectedDate,
                    behavior);
        }
    }

    private LocalDate dateAt(float x, float y) {
        // Taps on the header, or before the view has a width, map to no date.
        if (y < headerHeight || getWidth() == 0) {
            return null;
        }
        // For example a width of 700 gives cells of 100, so x 250 falls in column 2, the Tuesday
        // column.
        int column = (int) (x / (getWidth() / (float) DAYS));
        int row = (int) ((y - headerHeight) / rowHeight);
        // Rejects points right of the last column or below the sixth row, which a view taller than
        // its measured height can receive.
        if (column < 0 || column >= DAYS || row < 0 || row >= WEEKS) {
            return null;
        }
        return pageDates.get(row * DAYS + column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not report as handled, such as the up of a tap on a greyed day,
        // still reach the View's default handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the header plus six rows plus vertical padding, resolved against the parent's
        // spec; the width takes whatever size the parent offers.
        int height = (int) (headerHeight + rowHeight * WEEKS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) DAYS;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this offset moves the baseline down by half the glyph height,
        // centring the text on the y given.
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        textPaint.setColor(Color.parseColor("#FF999999"));
        for (int i = 0; i < DAYS; i++) {
            canvas.drawText(weekDays[i], cellWidth * i + cellWidth / 2, headerHeight / 2 + textOffset, textPaint);
        }
        LocalDate today = LocalDate.now();
        // The circle fits the shorter side of a cell less a 4 dp margin.
        float radius = Math.min(cellWidth, rowHeight) / 2 - dp(4);
        for (int i = 0; i < pageDates.size(); i++) {
            LocalDate date = pageDates.get(i);
            float cx = cellWidth * (i % DAYS) + cellWidth / 2;
            float cy = headerHeight + rowHeight * (i / DAYS) + rowHeight / 2;
            boolean inMonth = date.getMonthOfYear() == pageMonth.getMonthOfYear();
            // Only a day of the shown month gets the selection fill, while the today ring is drawn
            // even on a greyed day.
            if (inMonth && date.equals(selectedDate)) {
                canvas.drawCircle(cx, cy, radius, selectPaint);
            }
            if (date.equals(today)) {
                canvas.drawCircle(cx, cy, radius, todayPaint);
            }
            textPaint.setColor(inMonth ? Color.parseColor("#FF333333") : Color.parseColor("#FFCCCCCC"));
            canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy + textOffset, textPaint);
            // Marks are matched with LocalDate.equals, so any LocalDate of the same day shows the
            // dot, whatever the list's order.
            if (signedDates.contains(date)) {
                // The dot sits 3 dp above the bottom of the day's circle.
                canvas.drawCircle(cx, cy + radius - dp(3), dp(2), markPaint);
            }
        }
    }

    private float dp(float value) {
        // Converts density-independent pixels to pixels with the display density, used for every
        // size set in code.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
