/*
 * Opens the complaint web page for four report scenes: account, live anchor, group member and live
 * room violation. Each report method first drops the tap if the debouncer flags it as a fast
 * click. It then builds the shared base object with buildComplainAddinfo, sets the scene and
 * sub-scene codes, and fills scene-specific keys in additionalContext. Finally it serialises the
 * object with Gson and passes the JSON to openReportPage.
 */
package app.report.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.compre.report.KltReportWebViewActivity;
import com.huawei.android.klt.compre.report.bean.ComplainAddinfo;
import com.huawei.android.klt.core.login.SchoolManager;
import app.shared.platform.core.infra.util.DeviceUtils;
import app.shared.lib.core.tracking.click.ClickDebouncer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComplaintReporter {

    /**
     * 构建投诉基础信息对象，所有举报的公共字段
     *
     * @param businessKey 业务标识
     * @return 初始化的 ComplainAddinfo 对象
     */
    public static ComplainAddinfo buildComplainAddinfo(String businessKey) {
        ComplainAddinfo complainAddinfo = new ComplainAddinfo();
        complainAddinfo.accessToken = "";
        complainAddinfo.deviceId = DeviceUtils.getDeviceId();
        complainAddinfo.channelId = "app";
        complainAddinfo.businessKey = businessKey;

        return complainAddinfo;
    }

    /**
     * 生成直播业务的 businessKey
     *
     * @param homePageBusinessKey 传入的 key，为空时使用学校 id
     * @return 直播专用的 key
     */
    public static String getLiveBusinessKey(String homePageBusinessKey) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the school id: a null
        // key with school id "s1" gives "s1_live", while "home" gives "home_live".
        return TextUtils.isEmpty(homePageBusinessKey)
                ? SchoolManager.getInstance().getSchoolId() + "_live"
                : homePageBusinessKey + "_live";
    }

    /**
     * Starts the report web view activity and passes the JSON as the "reportJs" extra.
     */
    public static void openReportPage(Context context, String reportJs) {
        Intent intent = new Intent(context, KltReportWebViewActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK; without it Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("reportJs", reportJs);
        context.startActivity(intent);
    }

    public static void reportAccount(Context context, String businessKey,
                                     String userId, String userName, String userAvatar) {
        // A tap the debouncer flags as too fast returns before anything is built, so no page opens
        // and nothing is reported to the caller.
        if (ClickDebouncer.isFastClick()) return;
        ComplainAddinfo info = buildComplainAddinfo(businessKey);
        info.sceneId = "1";
        info.subSceneId = "1";
        // nullToEmpty keeps each context value a string, turning missing account details into
        // empty strings.
        info.additionalContext.put("complaintAccountId", nullToEmpty(userId));
        info.additionalContext.put("complaintAccountName", nullToEmpty(userName));
        info.additionalContext.put("complaintAccountAvatar", nullToEmpty(userAvatar));

        // A new Gson instance serialises the whole object, base fields included, into the string
        // the page receives.
        String reportJs = new Gson().toJson(info);
        openReportPage(context, reportJs);
    }


    public static void reportAnchor(Context context, String businessKey,
                                    String anchorId, String anchorAvatar, String anchorAccountName,
                                    String liveId, String liveName) {
        if (ClickDebouncer.isFastClick()) return;
        ComplainAddinfo info = buildComplainAddinfo(businessKey);
        // The anchor and live-violation reports share scene "5" and differ only in their
        // sub-scene.
        info.sceneId = "5";
        info.subSceneId = "17";
        info.additionalContext.put("anchorsId", anchorId);
        info.additionalContext.put("anchorsAvatar", nullToEmpty(anchorAvatar));
        info.additionalContext.put("anchorsName", nullToEmpty(anchorAccountName));
        info.additionalContext.put("liveBroadcastRoomId", nullToEmpty(liveId));
        info.additionalContext.put("liveBroadcastRoomName", nullToEmpty(liveName));

        String reportJs = new Gson().toJson(info);
        openReportPage(context, reportJs);
    }

    public static void reportGroupMember(Context context, String businessKey,
                                         String groupId, String userId, String userAvatar, String userName, String chatContent) {
        if (ClickDebouncer.isFastClick()) return;
        ComplainAddinfo info = buildComplainAddinfo(businessKey);
        // Group member reports carry the chat content as evidence, next to the group and member
        // ids.
        info.sceneId = "4";
        info.subSceneId = "14";

        info.additionalContext.put("groupId", nullToEmpty(groupId));
        info.additionalContext.put("memberId", nullToEmpty(userId));
        info.additionalContext.put("memberAvatar", nullToEmpty(userAvatar));
        info.additionalContext.put("memberName", nullToEmpty(userName));
        info.additionalContext.put("chatEvidence", nullToEmpty(chatContent));

        String reportJs = new Gson().toJson(info);
        openReportPage(context, reportJs);
    }


    public static void reportLiveViolation(Context context, String businessKey,
                                           String liveId, String anchorId, String liveName) {
        if (ClickDebouncer.isFastClick()) return;
        ComplainAddinfo info = buildComplainAddinfo(businessKey);
        info.sceneId = "5";
        info.subSceneId = "16";

        info.additionalContext.put("liveBroadcastRoomId", nullToEmpty(liveId));
        info.additionalContext.put("anchorsId", nullToEmpty(anchorId));
        info.additionalContext.put("liveBroadcastRoomName", nullToEmpty(liveName));

        // The violation time is the device's local clock at the moment of the call, formatted as
        // year-month-day, then hour:minute:second on a 24-hour clock.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        info.additionalContext.put("violationTime", nullToEmpty(currentTime));

        String reportJs = new Gson().toJson(info);
        openReportPage(context, reportJs);
    }

    /**
     * 工具方法：处理空值转空字符串
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
