/*
 * Fills the shared card view with one operation record and wires its tap. bind sets the title, an
 * empty cover, the end date, a progress label chosen by the status text, and a pass or fail image
 * chosen by isPassed. A tap goes through onCardClick, which drops fast repeats, tracks the click
 * and opens the operation by id.
 */
package app.center.ability.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import com.example.android.app.center.navigation.CenterNavigator;
import app.center.utils.CenterUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.center.bean.OperationListData;
import com.huawei.android.klt.center.widget.CourseExamCardView;

/**
 * Operation 运营
 *
 */
public class OperationCardBinder {

    /**
     * Reformats a timestamp that ends in a literal Z into year-month-day through CenterUtils.
     * Empty or null input returns an empty string without that call.
     */
    public static String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return CenterUtils.formatDateChina(time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd");
    }

    public static void bind(Context context, CourseExamCardView view, OperationListData.DataBean.OperationListBean data, int position) {
        if (view == null || data == null) {
            return;
        }
        view.setTitleText(data.title);
        //封面图片
        view.setCoverImage("", 9, false);
        view.setCardBackgroundColor(position);
        //时间
        view.setTimeText(String.format(context.getResources().getString(StringRes.center_end_date), formatDate(data.endTime)));
        //状态
        if (TextUtils.equals("ended", data.status)) {
            // For "ended", the end-date line set just above is overwritten and the progress text
            // is cleared. A status outside the four listed leaves the progress text as it was.
            view.setProgressText("");
            view.setTimeText(context.getString(StringRes.center_ended));
        } else if (TextUtils.equals("finished", data.status)) {
            view.setProgressText(context.getString(StringRes.center_tab_finish));
        } else if (TextUtils.equals("ongoing", data.status)) {
            view.setProgressText(context.getString(StringRes.center_tab_processing));
        } else if (TextUtils.equals("notStart", data.status)) {
            view.setProgressText(context.getString(StringRes.center_not_start));
        }
        //是否通过
        if (TextUtils.isEmpty(data.isPassed)) {
            view.setStatusImgVisibility(View.GONE);
        } else if (data.isPassed.equals("0")) {
            view.setStatusImgVisibility(View.VISIBLE);
            view.setStatusResource(DrawableIds.common_fail_line);
        } else if (data.isPassed.equals("1")) {
            view.setStatusImgVisibility(View.VISIBLE);
            view.setStatusResource(DrawableIds.common_pass_line);
        }
        // The lambda captures this record, so each rebind replaces the listener with one for the
        // new data.
        view.setOnClickListener(v -> onCardClick(context, data, v));
    }

    public static void onCardClick(Context context, OperationListData.DataBean.OperationListBean listBean, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        EventTracker.getInstance().trackClick("05120718", view);
        // A null status counts as not finished; only "finished" is passed on as true.
        CenterNavigator.openOperation(context, listBean.id, TextUtils.equals("finished", listBean.status));
    }
}
