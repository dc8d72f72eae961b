/*
 * Gathers helpers for the live-streaming screens behind a lazily created singleton, plus a few
 * static ones that need no instance. It stores tokens and ids from media, analytics and tool
 * results in the "preferences_klt" store, checks the sign-in and school state, builds routing URIs
 * and web URLs, builds JSON messages for viewer link-up signalling, and shows the floating
 * mini-window for a live or replay. Each save method stores one field from its argument and
 * returns that argument unchanged, so it can be used as a pass-through step on a result. The
 * matching getter reads the same key, defaulting to 0 or an empty string when nothing was saved.
 */
package live.common;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.host.base.core.common.activity.AppLaunchState;
import host.route.base.router.Router;
import app.shared.platform.core.infra.util.DeviceUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.resources.LiveStringIds;
import host.resource.HostStringRes;
import com.app.android.klt.widget.floating.FloatingWindowManager;
import c.g.a.b.t1.l.SpanUtils;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.live.data.bean.CreateSessionResult;
import com.huawei.android.klt.live.data.bean.GetMediaInfoResult;
import com.huawei.android.klt.live.data.bean.LiveUserEvent;
import com.huawei.android.klt.live.data.bean.OnPageViewResult;
import com.huawei.android.klt.live.data.bean.RegisterAnonymousResult;
import com.huawei.android.klt.live.data.bean.UserAuthResult;
import com.huawei.android.klt.live.data.bean.mudu.ToolConfigData;
import com.huawei.android.klt.live.data.bean.mudu.ToolTokenData;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.widget.floating.FloatData;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveHelper {

    /**
     * Set by getInstance on first use and then reused for the life of the process.
     */
    public static LiveHelper instance;

    /**
     * The page depends only on the UI language: Chinese gets the Chinese agreement page and any
     * other language gets the English one, both under the H5 base URL.
     */
    public static void showAgreement(Context context) {
        if (LanguageUtils.isChineseLanguage()) {
            JsCallbacks.openUrl(context, AppConfig.getH5BaseUrl() + "/h5/public/html/agreement-live.html", false, false);
        } else {
            JsCallbacks.openUrl(context, AppConfig.getH5BaseUrl() + "/h5/public/html/agreement-live-en.html", false, false);
        }
    }

    /**
     * Everything up to and including the first '?' is dropped (with no '?' the whole string is
     * treated as the query), the rest is split on '&', and the value of the first segment starting
     * with "key=" is returned without URL decoding. For example, "p?x=1&xy=2" with key "xy"
     * returns "2". An empty or null URL, or a key that is not present, gives null.
     */
    public static String extractQueryParam(String url, String key) {

        if (url == null || url.length() <= 0) {
            return null;
        }

        int pos = url.indexOf("?");
        if (pos >= 0) {
            url = url.substring(pos + 1);
        }

        String[] segs = url.split("&");
        // Matching on "key=" rather than on the bare key stops key "x" from matching the segment
        // "xy=2".
        key += "=";
        for (String seg : segs) {
            if (seg.indexOf(key) == 0) {
                // Only the first '=' is consumed as the separator, so a value that itself contains
                // '=' is returned whole.
                return seg.substring(key.length(), seg.length());
            }
        }

        return null;
    }

    /**
     * Callers can receive two empty results here: "" for an empty URL but null when the URL has no
     * such parameter.
     */
    public static String getQueryParam(String webUrl, String key) {
        if (!TextUtils.isEmpty(webUrl)) {
            return extractQueryParam(webUrl, key);
        }
        return "";
    }

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized LiveHelper getInstance() {
        if (instance == null) {
            instance = new LiveHelper();
        }
        return instance;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * True only when the user is signed in but has not yet selected a school.
     */
    public boolean isLoginRequired() {
        return UserSession.getInstance().isLoggedIn() && !SchoolManager.getInstance().isSchoolSelected();
    }

    /**
     * Only a status of exactly 1 counts; isTypeMatch gives the same answer.
     */
    public boolean isSingleType(int actStatus) {
        return actStatus == 1;
    }

    public boolean isLiveRestricted() {
        return checkLiveRestricted();
    }

    public boolean isTypeMatch(int actStatus) {
        return isSingleType(actStatus);
    }

    public boolean needShowNoteTips() {
        return PreferenceUtils.getBoolean("preferences_klt", "need_show_live_note_tips", true);
    }

    public boolean isNotePrivate() {
        return PreferenceUtils.getBoolean("preferences_klt", "live_note_private", false);
    }

    /**
     * Restricted when the user is signed out or when no school is selected; only a signed-in user
     * with a school passes. isLiveRestricted delegates here.
     */
    public boolean checkLiveRestricted() {
        return !UserSession.getInstance().isLoggedIn() || !SchoolManager.getInstance().isSchoolSelected();
    }

    public void openDiscussDetail(Context context, String communityIdKey, String idKey) {
        // The ids are concatenated into the route without encoding, so they must already be safe
        // to place in a query string.
        String url = "ui://klt.knowledge/discussDetail?communityIdKey=" + communityIdKey + "&IdKey=" + idKey;
        try {
            // A failure to open the route is only logged, so the caller gets no sign that
            // navigation did not happen.
            Router.getInstance().open(context, url);
        } catch (Exception e) {
            LogTool.error("uiShot---", e.getMessage());
        }
    }

    /**
     * Stores the analytic id from the media info config for getAnalyticId to read back.
     */
    public GetMediaInfoResult saveAnalyticId(GetMediaInfoResult result) {
        PreferenceUtils.putInt("preferences_klt", "live_analytic_id", result.result.Config.AnalyticID);
        return result;
    }

    public CreateSessionResult saveAnalyticSession(CreateSessionResult result) {
        PreferenceUtils.putString("preferences_klt", "live_analytic_session", result.analytic_session);
        return result;
    }

    public RegisterAnonymousResult saveMediaToken(RegisterAnonymousResult result) {
        PreferenceUtils.putString("preferences_klt", "live_media_token", result.token);
        return result;
    }

    public void clearMediaToken() {
        // Writes "" rather than removing the key, which matches the default getMediaToken returns,
        // so a cleared token and a never-saved token look the same.
        PreferenceUtils.putString("preferences_klt", "live_media_token", "");
    }

    public void showMessage(String toast) {
        AppLaunchState.showToast(toast);
    }

    public ToolConfigData saveToolHashId(ToolConfigData result) {
        // When the result or its data is null nothing is written and any hash id stored earlier is
        // kept.
        if (result != null && result.data != null) {
            PreferenceUtils.putString("preferences_klt", "live_media_tool_hashid",
                    result.data.tool_hashid);
        }
        return result;
    }

    public ToolTokenData saveWltUserId(ToolTokenData result) {
        // As with the tool hash id, a null result or data leaves any stored value in place.
        if (result != null && result.data != null) {
            PreferenceUtils.putInt("preferences_klt", "live_media_wltId", result.data.wlt_user_id);
        }
        return result;
    }

    public OnPageViewResult savePageViewId(OnPageViewResult result) {
        PreferenceUtils.putLong("preferences_klt", "live_view_page_id", result.page_view_id);
        return result;
    }

    public UserAuthResult saveVisitorId(UserAuthResult result) {
        PreferenceUtils.putInt("preferences_klt", "live_visitor", result.user.id);
        return result;
    }

    /**
     * Written by the caller and read back by needShowNoteTips, which defaults to true until it is
     * set.
     */
    public void setNeedShowNoteTips(boolean need) {
        PreferenceUtils.putBoolean("preferences_klt", "need_show_live_note_tips", need);
    }

    /**
     * Can only switch the flag on; nothing here sets it back to false.
     */
    public void setNotePrivate() {
        PreferenceUtils.putBoolean("preferences_klt", "live_note_private", true);
    }

    /**
     * Shows nothing unless the live has a title and a cover and belongs to the school now
     * selected. The window's description is the not-started or ended text with the view count, its
     * type is 101 for a replay and 100 otherwise, and tapping it opens the URI from buildLiveUri.
     */
    public void showFloatingWindow(LiveIntroduceDetailBean bean, boolean notStart, int viewTimes, boolean isReplay) {
        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().title) || TextUtils.isEmpty(bean.getData().cover)) {
            return;
        }

        // The numeric tenant id is compared as text with the current school id, so a live from
        // another tenant never gets a window.
        if (!TextUtils.equals(String.valueOf(bean.getData().tenantId), SchoolManager.getInstance().getSchoolId())) {
            return;
        }

        // The replay flag becomes the rePlay query value, 1 for a replay and 0 otherwise.
        String uri = buildLiveUri(String.valueOf(bean.getData().tenantId), bean.getData().id, bean.getData().actid, bean.getData().scope, isReplay ? 1 : 0);

        // buildLiveUri returns "" when the live id is empty, which ends up here as no window.
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        FloatData data = new FloatData();
        data.title = bean.getData().title;
        if (notStart) {
            data.desc = AppContext.getContext().getString(LiveStringIds.live_detail_not_start_view_count, String.valueOf(viewTimes));
        } else {
            data.desc = AppContext.getContext().getString(LiveStringIds.live_detail_ended_view_count, String.valueOf(viewTimes));
        }
        data.cover = bean.getData().cover;
        data.openUri = uri;
        data.id = bean.getData().id;
        // 101 for a replay, 100 otherwise
        data.type = isReplay ? 101 : 100;
        // Any floating window already showing is hidden before the new one is shown.
        closeFloatingWindow();
        FloatingWindowManager.getInstance().show(data);
    }

    public void shakeView(View btnRegister) {
        ViewUtils.shake(btnRegister, 45f, 50);
    }

    public void closeFloatingWindow() {
        FloatingWindowManager.getInstance().hide();
    }

    public int getAnalyticId() {
        return PreferenceUtils.getInt("preferences_klt", "live_analytic_id", 0);
    }

    public String getAnalyticSession() {
        return PreferenceUtils.getString("preferences_klt", "live_analytic_session", "");
    }

    /**
     * An empty or null text gives "", and a non-positive maxLength returns the text as it is,
     * newlines included. Otherwise newlines become spaces and anything longer than maxLength is
     * cut with "..." added, so the result can be up to maxLength plus 3 characters. For example,
     * "hello\nworld" with 8 gives "hello wo...".
     */
    public String truncate(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) return "";
        if (maxLength <= 0) return text;
        text = text.replaceAll("\n", " ");
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Builds an addLinkedInAddress message. The key names, including the "audinceAvatar" spelling,
     * are sent exactly as written, so the receiving side must use the same names. putOpt skips
     * null values, so a null address, name or avatar leaves that key out. A JSONException gives an
     * empty string.
     */
    public String buildAddLinkedAddressJson(int audienceId, int audienceWltId, String linkedAddress, String audienceName, String audinceAvatar) {
        try {
            JSONObject json = new JSONObject();

            json.putOpt("type", "addLinkedInAddress");
            json.putOpt("audienceId", audienceId);
            json.putOpt("audienceWltId", audienceWltId);
            json.putOpt("linkedInAddress", linkedAddress);
            json.putOpt("audienceName", audienceName);
            json.putOpt("audinceAvatar", audinceAvatar);
            json.putOpt("from", "a");
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Carries the same fields as the add-address message under the type hangUpByViewer, with the
     * same null and error handling.
     */
    public String buildHangUpJson(int audienceId, int audienceWltId, String linkedAddress, String audienceName, String audinceAvatar) {
        try {
            JSONObject json = new JSONObject();

            json.putOpt("type", "hangUpByViewer");
            json.putOpt("audienceId", audienceId);
            json.putOpt("audienceWltId", audienceWltId);
            json.putOpt("linkedInAddress", linkedAddress);
            json.putOpt("audienceName", audienceName);
            json.putOpt("audinceAvatar", audinceAvatar);
            json.putOpt("from", "a");
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Unlike the add and hang-up messages, this one sends the audience URL and user id but no wlt
     * id.
     */
    public String buildApplyLinkedJson(String audienceUrl, int audienceId, String audienceName, String audinceAvatar, String audinceUserId) {
        try {
            JSONObject json = new JSONObject();

            json.putOpt("type", "viewerApplyLinked");
            json.putOpt("audienceUrl", audienceUrl);
            json.putOpt("audienceId", audienceId);
            json.putOpt("audienceName", audienceName);
            json.putOpt("audinceAvatar", audinceAvatar);
            json.putOpt("from", "a");
            json.putOpt("audinceUserId", audinceUserId);

            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Marked with audienceDeclineType "self", so the withdrawal is sent as coming from the viewer.
     */
    public String buildCancelApplicationJson(String audienceUrl, int audienceId, String audienceName, String audinceAvatar) {
        try {
            JSONObject json = new JSONObject();

            json.putOpt("type", "cancelLinkedInApplication");
            json.putOpt("audienceUrl", audienceUrl);
            json.putOpt("audienceId", audienceId);
            json.putOpt("audienceName", audienceName);
            json.putOpt("audinceAvatar", audinceAvatar);
            json.putOpt("audienceDeclineType", "self");
            json.putOpt("from", "a");
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getLiveToken() {
        return UserSession.getInstance().getToken();
    }

    public String buildLiveUri(String tenantId, String liveId, String actId, int scope, int replay) {
        if (TextUtils.isEmpty(liveId)) return "";
        String uri = "ui://klt.live/LiveMainActivity?liveId=" + liveId + "&actId=" + actId + "&scope=" + scope + "&rePlay=" + replay + "&act_anim=1&live_from=float";
        if (!TextUtils.isEmpty(tenantId)) {
            uri += "&tenantId=" + tenantId;
        }
        return uri;
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public String getMediaToken() {
        return PreferenceUtils.getString("preferences_klt", "live_media_token", "");
    }

    public String getToolHashId() {
        return PreferenceUtils.getString("preferences_klt", "live_media_tool_hashid", "");
    }

    public int getWltUserId() {
        return PreferenceUtils.getInt("preferences_klt", "live_media_wltId", 0);
    }

    public String nullToEmpty(String str) {
        if (str == null) return "";
        return str;
    }

    /**
     * Shorthand that uses a 20-character limit.
     */
    public String truncate(String user) {
        return truncate(user, 20);
    }

    public long getPageViewId() {
        return PreferenceUtils.getLong("preferences_klt", "live_view_page_id", 0L);
    }

    /**
     * Without a tenant prefix the page sits under the base URL; with one it sits under the tenant
     * URL prefix followed by that prefix. Both forms add the same query: live and act ids, the
     * current school as tenant_id, isLogin 1 or 0, and the test id.
     */
    public String buildTestViewerUrl(String liveId, String actId, String testId, String tenantPrefix) {
        if (TextUtils.isEmpty(tenantPrefix)) {
            return AppConfig.getBaseUrl() + "/live/liveTestViewer.htm?liveId=" + liveId + "&actId=" + actId + "&tenant_id="
                    + SchoolManager.getInstance().getSchoolId() + "&isLogin=" + (UserSession.getInstance().isLoggedIn() ? 1 : 0) + "&testId=" + testId;
        } else {
            return AppConfig.getTenantUrlPrefix() + tenantPrefix
                    + "/live/liveTestViewer.htm?liveId=" + liveId + "&actId=" + actId + "&tenant_id="
                    + SchoolManager.getInstance().getSchoolId() + "&isLogin=" + (UserSession.getInstance().isLoggedIn() ? 1 : 0) + "&testId=" + testId;
        }
    }

    public String generateUuid() {
        // Drops the dashes, leaving 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Type 3 picks the school-range text; every other type gets the plain school text.
     */
    public String getPermissionText(int type) {
        if (type == 3) {
            return AppContext.getContext().getResources().getString(HostStringRes.host_state_permission_school_range);
        }

        return AppContext.getContext().getResources().getString(HostStringRes.host_state_permission_school);
    }

    /**
     * Scope 0 maps to school, 3 to range, and any other value to all; a null context gives "".
     */
    public String getWatchScopeText(Context context, int watchScope) {
        if (context == null) return "";
        if (watchScope == 0) {
            return context.getString(LiveStringIds.live_create_watch_scope_school);
        } else if (watchScope == 3) {
            return context.getString(LiveStringIds.live_create_watch_scope_range);
        } else {
            return context.getString(LiveStringIds.live_create_watch_scope_all);
        }
    }

    public String buildStopLiveJson() {
        try {
            JSONObject json = new JSONObject();

            json.putOpt("type", "stopLive");
            json.putOpt("from", "a");

            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Builds "name + entered/left room" text with the name highlighted in #B3D9FF and cut to 12
     * characters. The name is the real name, else the nick name, else the lecturer or visitor
     * label followed by the last four characters of the id. Ids shorter than four characters are
     * used whole, and a missing id adds nothing. For example, id "u123456" with no names and
     * lecturer false gives the visitor label plus "3456".
     */
    public SpannableStringBuilder buildUserEventText(LiveUserEvent event) {
        if (event == null) return null;
        String userId = event.id;
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        } else if (userId.length() >= 4) {
            userId = userId.substring(userId.length() - 4);
        }
        String user;
        if (!TextUtils.isEmpty(event.realName)) {
            user = event.realName;
        } else if (!TextUtils.isEmpty(event.nickName)) {
            user = event.nickName;
        } else {
            // The flag is a boxed Boolean, so the null check comes first and a null flag is
            // treated as a visitor.
            if (event.lecturer != null && event.lecturer) {
                user = AppContext.getContext().getString(LiveStringIds.live_chat_lecture) + userId;
            } else {
                user = AppContext.getContext().getString(LiveStringIds.live_chat_visitor) + userId;
            }
        }
        String inRoomTxt;
        // Only the exact status "ONLINE" counts as entering; any other status, null included, is
        // shown as leaving.
        if (TextUtils.equals("ONLINE", event.liveStatus)) {
            inRoomTxt = AppContext.getContext().getString(LiveStringIds.live_enter_room);
        } else {
            inRoomTxt = AppContext.getContext().getString(LiveStringIds.live_out_room);
        }
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(SpanUtils.getHighlightSpan(truncate(user, 12), Color.parseColor("#B3D9FF"), false, null));
        span.append(inRoomTxt);

        return span;
    }

    /**
     * The signed-in user's id; a viewer who is not signed in is known by the device id.
     */
    public String getUserId() {
        String userId = UserSession.getInstance().getUserId();
        return TextUtils.isEmpty(userId) ? getDeviceId() : userId;
    }

    /**
     * The name shown for this viewer in the live room: real name, else nick name, else user name.
     */
    public String getAudienceName() {
        UserSession session = UserSession.getInstance();
        if (!TextUtils.isEmpty(session.getRealName())) {
            return session.getRealName();
        }
        if (!TextUtils.isEmpty(session.getNickName())) {
            return session.getNickName();
        }
        // A missing user name gives "" rather than null.
        return nullToEmpty(session.getUserName());
    }

    /**
     * Reads the id written by saveVisitorId, or 0 if none was saved.
     */
    public int getVisitorId() {
        return PreferenceUtils.getInt("preferences_klt", "live_visitor", 0);
    }

}
