/*
 * Decides whether the late-night care dialog may appear. The enabled flag must be set, the clock
 * must fall in a window from 22:00 through the 04:00 minute, and the stored date must not already
 * match the current night. isShowDialog reads the time once and uses that instant for both the
 * window test and the date test. It only reads the preference and never writes it.
 */
package com.huawei.android.klt.widget.dialog.data.bean;

import android.text.TextUtils;

import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.log.LogTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EmotionalCareBean extends BaseBean {
    public static final long serialVersionUID = 5043637974702989322L;
    public static final String TAG = "EmotionalCareBean";

    public boolean enabled;

    public String imageUrl;

    public String greeting;

    public String greetingSub;

    public boolean isShowDialog() {
        if (!enabled) {
            LogTool.info(TAG, "enabled is false");
            return false;
        }
        // 判断是否在晚上10点到第二天凌晨4点之间
        boolean isShowTime = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        SimpleDateFormat simpleMinuteFormat = new SimpleDateFormat("mm");
        Date date = new Date();
        String cureentTimehour = simpleDateFormat.format(date);
        String cureentTimeminute = simpleMinuteFormat.format(date);
        // Hours 22–23 and 0–3 always pass, and hour 4 passes only in minute 00: 04:00 shows, but
        // 04:01 does not.
        if (Integer.parseInt(cureentTimehour) >= 22 || Integer.parseInt(cureentTimehour) < 4 ||
            (Integer.parseInt(cureentTimehour) == 4 && Integer.parseInt(cureentTimeminute) == 0)) {
            isShowTime = true;
        }
        if (!isShowTime) {
            LogTool.info(TAG,"isShowTime is false");
            return false;
        }
        // 判断同一天是否已显示过弹框
        String pointsLastDlgShowDate = PreferenceUtils.getString("preferences_klt", "key_points_switch", "");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Times from midnight to 04:00 count toward the previous evening's night, so 01:30 on the
        // 2nd is compared against the 1st.
        if (Integer.parseInt(cureentTimehour) <= 4) {
            calendar.add(Calendar.DATE, -1);
        }
        // An empty stored value means the dialog has not been shown. Otherwise a stored yyyy-MM-dd
        // equal to the night's date suppresses it.
        boolean isTheDayShowDlg = !TextUtils.isEmpty(pointsLastDlgShowDate)
            && new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()).equals(pointsLastDlgShowDate);
        if (isTheDayShowDlg) {
            LogTool.info(TAG,pointsLastDlgShowDate + "isTheDayShowDlg is true");
            return false;
        }
        LogTool.info(TAG,"show emmotional care dialog");
        return true;
    }
}
