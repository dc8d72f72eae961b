/*
 * Turns join-type and account-status codes into localized display text, builds a yyyy-MM-dd join
 * date string, tells whether a join code is a batch kind, and opens the school check screen. Every
 * method is a stateless static helper, and the text lookups go through DefaultNameUtils with
 * string resource ids.
 */
package app.school;

import android.app.Activity;
import android.content.Intent;

import app.resource.drawable.StringRes;
import app.learning.mobile.client.base.util.DefaultNameUtils;

import com.huawei.android.klt.school.ui.CheckSchoolActivity;

public class SchoolJoinUtils {


    /**
     * 加入方式 格式转换
     *
     * @param type 加入方式
     * @return 展示
     */
    public static String joinTypeText(String type) {
        // The codes "0" to "4" and "7" each have their own label. Any other value falls through to
        // the API join label, including null and the unlisted codes "5" and "6".
        String text;
        if ("0".equals(type)) {
            text = DefaultNameUtils.getString(StringRes.host_manual_join);
        } else if ("1".equals(type)) {
            text = DefaultNameUtils.getString(StringRes.host_code_join);
        } else if ("2".equals(type)) {
            text = DefaultNameUtils.getString(StringRes.host_qr_join);
        } else if ("3".equals(type)) {
            text = DefaultNameUtils.getString(StringRes.host_batch_join);
        } else if ("4".equals(type)) {
            text = DefaultNameUtils.getString(StringRes.host_filling_join);
        } else if ("7".equals(type)) {
            text = DefaultNameUtils.getString(StringRes.host_filling_api);
        } else {
            text = DefaultNameUtils.getString(StringRes.host_api_join);
        }
        return text;
    }

    /**
     * 账号状态 格式转换
     *
     * @param status 状态
     * @return 展示
     */
    public static String statusText(String status) {
        String text;
        if ("INACTIVATED".equals(status)) {
            text = DefaultNameUtils.getString(StringRes.host_inactive);
        } else if ("NORMAL".equals(status)) {
            text = DefaultNameUtils.getString(StringRes.host_normal);
        } else if ("STOPPED".equals(status)) {
            text = DefaultNameUtils.getString(StringRes.host_stop);
        } else {
            text = DefaultNameUtils.getString(StringRes.host_no_account);
        }
        return text;
    }


    /**
     * 加入日期 转换 格式 yyyy-MM-dd
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return String
     */
    public static String formatCode(int year, int month, int day) {
        // A year of 0 means no date. The result is then an empty string, whatever the month and
        // day are.
        if (year == 0) {
            return "";
        }
        String text = "" + year;
        // Month and day are zero-padded below 10, but the year is not padded. For example, (12, 3,
        // 7) gives "12-03-07". No range check is done, so a month of 0 gives "-00".
        text = month < 10 ? text + "-0" + month : text + "-" + month;
        text = day < 10 ? text + "-0" + day : text + "-" + day;
        return text;
    }

    /**
     * 跳转学校纠错页面
     */
    public static void startCheckSchool(Activity activity) {
        Intent intent = new Intent(activity, CheckSchoolActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the check screen becomes
        // the only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * These are the two codes that joinTypeText labels as batch join and filling join. A null code
     * returns false.
     */
    public static boolean isBatchJoin(String joinWay) {
        return "3".equals(joinWay) || "4".equals(joinWay);
    }
}
