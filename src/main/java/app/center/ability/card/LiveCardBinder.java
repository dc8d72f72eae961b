/*
 * Fills a shared course/exam card view with one live-session record. bindLive first sets the
 * fields every record shares. It then maps the status text to a number and hands off to
 * bindUpcoming, bindLiveNow or bindReplay, and finally attaches the tap handler. Each of the three
 * status binders sets the tag colour, the live icon, the time line and the count line, so only one
 * runs per bind. formatTime turns the server's start timestamp into the short or full date shown
 * on upcoming and long-running cards.
 */
package app.center.ability.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import host.route.base.router.Router;
import app.shared.base.common.core.util.CountFormatter;
import app.core.util.DateUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import app.center.utils.StringUtils;

import com.huawei.android.klt.center.bean.CenterLiveListBean;
import com.huawei.android.klt.center.widget.CourseExamCardView;
import com.huawei.android.klt.core.log.LogTool;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Live 直播
 *
 */
public class LiveCardBinder {

    /**
     * Parses an ISO-style timestamp with milliseconds and zone, then formats it against the
     * current year. The same year gives month-day and time, and an earlier year adds the year. A
     * later year, an empty input or a parse failure all return an empty string; a parse failure is
     * also logged.
     */
    public static String formatTime(String startTime) {
        String yMd = "";
        if (TextUtils.isEmpty(startTime)) {
            return yMd;
        }
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        String patternHttp = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
        SimpleDateFormat sdf = new SimpleDateFormat(patternHttp);
        try {
            Date dateStart = sdf.parse(startTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateStart);
            int deployYear = calendar.get(Calendar.YEAR);
            // Example: in the same year a session starting on 3 March at 14:05 shows as 03-03
            // 14:05; one from an earlier year also shows that year before the month.
            if (nowYear == deployYear) {
                yMd = DateUtils.format(dateStart, "MM-dd HH:mm");
            } else if (nowYear > deployYear) {
                yMd = DateUtils.format(dateStart, "yyyy-MM-dd HH:mm");
            }
        } catch (ParseException e) {
            LogTool.i(LiveCardBinder.class.getSimpleName(), e.getMessage());
        }
        return yMd;
    }

    //绑定直播卡片
    public static void bindLive(Context context, CourseExamCardView view, CenterLiveListBean.DataBean.RecordsBean data, int position) {
        // A null view or record binds nothing, and any listener set on the view by an earlier bind
        // stays in place.
        if (view == null || data == null) {
            return;
        }
        {// 封面
            view.setCoverImage(data.cover, 5, false);
            view.setTitleText(data.title);
            view.setProgressText(data.originLecturer);
            view.setCardBackgroundColor(position);
            view.setProgressMaxLines(1);
            //状态
            int type = -1;
            String status = data.status;
            switch (status) {
                case "notStart":
                    type = 0;
                    break;
                case "beginning":
                    type = 1;
                    break;
                case "expiredDisplayable":
                    type = 2;
                    break;
                case "expired":
                    type = 3;
                    break;
                case "ongoing":
                    type = 4;
                    break;
                case "ended":
                    type = 6;
                    break;
                case "expiredEnded":
                    type = 5;
                    break;

            }
            // Types 0 to 3 all use the upcoming layout, 4 uses the live layout, and 5 and 6 both
            // use the replay layout.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    bindUpcoming(context, view, data);
                    break;
                case 4://直播中
                    bindLiveNow(context, view, data);
                    break;
                case 5:
                case 6:
                    bindReplay(context, view, data);
                    break;
                default:
                    break;
            }
            bindClick(context, view, data);
        }
    }

    //绑定回放类型
    public static void bindReplay(Context context, CourseExamCardView view, CenterLiveListBean.DataBean.RecordsBean data) {
        //标签
        view.setTagFillColor(Color.parseColor("#66000000"));
        //直播动态图标
        view.setLivingVisibility(View.GONE);
        //时间
        view.setTimeText(String.format(context.getString(StringRes.center_live_duration), data.duration / 60 == 0 ? 1 : data.duration / 60));
        //数量
        view.setCardSeeNum(String.format(context.getString(StringRes.center_card_seen_count), CountFormatter.format(data.seenCount)));
        //标签名称
        view.setTagName(context.getString(StringRes.center_back_play));
        // The tag name is always set, but the tag and its play icon only show when the record
        // allows replay; otherwise the tag is hidden.
        if (data.rePlay) {//可回放
            view.setTagVisibility(View.VISIBLE);
            view.setTagRec(DrawableIds.center_card_video_play);
        } else {
            view.setTagVisibility(View.GONE);
        }
    }

    //绑定即将开始类型
    public static void bindUpcoming(Context context, CourseExamCardView view, CenterLiveListBean.DataBean.RecordsBean data) {
        //标签
        view.setTagFillColor(Color.parseColor("#66000000"));
        //直播动态图标
        view.setLivingVisibility(View.VISIBLE);
        // Upcoming cards show the live icon without animation and hide the tag, so the tag name
        // set here is not visible.
        view.setLivingAnimation(false);
        view.setTagName(context.getString(StringRes.center_live_status_unstart));
        view.setTagVisibility(View.GONE);
        //绑定对应的时间
        view.setTimeText(String.format(context.getString(StringRes.center_start), formatTime(data.startTime)));
        // Here the count line shows reservations, while the live and replay cards show views.
        view.setCardSeeNum(String.format(context.getString(StringRes.center_has_appoint_numbers), CountFormatter.format(data.numberOfReservations)));

    }

    public static void bindLiveNow(Context context, CourseExamCardView view, CenterLiveListBean.DataBean.RecordsBean data) {
        //标签
        view.setTagFillColor(Color.parseColor("#FA6400"));
        //直播动态图标
        view.setLivingVisibility(View.VISIBLE);
        // Animation is switched on only for sessions in progress.
        view.setLivingAnimation(true);
        //直播中
        view.setTagName(context.getString(StringRes.center_on_living));
        //已开播
        if (data.ongoingScnd < 1800) {  //直播时间：1800秒，半个小时
            // Under half an hour the elapsed whole minutes are shown, with a floor of 1:
            // ongoingScnd 45 gives 1 and 600 gives 10. From 1800 on, the formatted start time is
            // shown instead.
            view.setTimeText(String.format(context.getString(StringRes.center_has_start_time), data.ongoingScnd / 60 == 0 ? 1 : data.ongoingScnd / 60));
        } else {
            //绑定对应的时间
            view.setTimeText(formatTime(data.startTime));
        }
        view.setCardSeeNum(String.format(context.getString(StringRes.center_card_seen_count), CountFormatter.format(data.seenCount)));
    }

    public static void bindClick(Context context, CourseExamCardView view, CenterLiveListBean.DataBean.RecordsBean data) {
        // Fast repeat taps return before tracking, so a burst of taps is counted and routed once.
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("05120719", v);
            try {
                // The cover is URL-encoded as UTF-8 because it goes inside a query string; a null
                // cover becomes an empty parameter.
                String cover = URLEncoder.encode(StringUtils.nullToEmpty(data.cover), "UTF-8");
                // The route carries the record id, the replay flag and the encoded cover. Any
                // exception from encoding or opening is logged, and the tap then does nothing
                // more.
                String url = "ui://klt.live/LiveMainActivity?id=" + data.id + "&rePlay=" + data.rePlay + "&cover=" + cover;
                Router.getInstance().open(context, url);
            } catch (Exception e) {
                LogTool.i(LiveCardBinder.class.getSimpleName(), e.getMessage());
            }
        });
    }
}
