/*
 * Turns a list of message beans into rows that show time, title and content plus a type icon and
 * an optional view-detail strip, and sends row taps to the page that matches the message's icon
 * code. convert resets each row's shared views to a default state, then bindIconType picks the
 * icon and decides whether the strip is visible, trying bindSpecialType's codes before its own
 * switch. A tap on the row reaches dispatchClick only while that strip is visible, so the
 * visibility chosen at bind time also decides which rows react. dispatchClick likewise tries
 * handleSpecialIcon before its own switch, and most targets read their arguments from the bean's
 * defParam string.
 */
package com.huawei.android.klt.me.msg.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.huawei.android.klt.analytics.EventTracker;
import app.util.support.CertificateShare;
import app.klt.route.ExamCourseNavigator;
import app.util.media.OpenHelper;
import app.ui.toast.ToastUtils;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;
import app.resources.ids.ViewIds;
import app.format.FormatUtils;
import app.client.android.modules.me.navigation.PageNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.me.bean.MsgBean;
import com.huawei.android.klt.me.certificate.ui.MeCertificateDetailActivity;
import com.huawei.android.klt.me.msg.ui.MsgListActivity;
import com.huawei.android.klt.me.msg.ui.SuggestionDetailActivity;
import com.huawei.android.klt.me.space.activity.MeFollowAndFanListActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class MsgListAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public MsgListAdapter(@Nullable List<MsgBean> list) {
        super(LayoutRes.me_item_msg_list, list);
    }

    /**
     * Used for icon 15: shows the strip and swaps its label, and the matching click opens the
     * arrangement page.
     */
    public final void bindArrangeNotify(BaseViewHolder baseViewHolder) {
        baseViewHolder.setGone(ViewIds.rr_to_detail, false);
        baseViewHolder.setText(ViewIds.tv_content, MeStringRes.me_notify_arrange);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message_feedback);
    }

    /**
     * Used for icon 14: the click side opens the same arrangement page as icon 15 but logs a
     * different event code.
     */
    public final void bindConfigureNotify(BaseViewHolder baseViewHolder) {
        baseViewHolder.setGone(ViewIds.rr_to_detail, false);
        baseViewHolder.setText(ViewIds.tv_content, MeStringRes.me_notify_configure);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message_feedback);
    }

    /**
     * Used for icon 22: hides the strip, which makes the click guard in convert drop taps on the
     * row.
     */
    public final void bindFeedbackHidden(BaseViewHolder baseViewHolder) {
        baseViewHolder.setGone(ViewIds.rr_to_detail, true);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message_feedback);
    }

    /**
     * Used for icon 2: when the bean's title is empty, this replaces the title that convert just
     * set with a generic feedback label.
     */
    public final void bindFeedbackTitle(BaseViewHolder baseViewHolder, MsgBean msgBean) {
        baseViewHolder.setGone(ViewIds.rr_to_detail, false);
        baseViewHolder.setText(ViewIds.tv_title, TextUtils.isEmpty(msgBean.title) ? getContext().getResources().getString(MeStringRes.me_label_feedback) : msgBean.title);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message_feedback);
    }

    public final void bindIconType(BaseViewHolder baseViewHolder, MsgBean msgBean) {
        // Codes that bindSpecialType accepts return here before any check below runs.
        if (bindSpecialType(baseViewHolder, msgBean)) {
            return;
        }
        int icon = msgBean.icon;
        // Icon 50 skips the switch and lands on the shared tail at the end of the method.
        if (icon != 50) {
            if (icon == 55) {
                baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_announcement);
                baseViewHolder.setGone(ViewIds.rr_to_detail, false);
                return;
            }
            switch (icon) {
                case 1:
                    bindJoinStudy(baseViewHolder);
                    return;
                case 2:
                    bindFeedbackTitle(baseViewHolder, msgBean);
                    return;
                case 3:
                    // Live messages show the strip whenever defParam is non-empty, without the
                    // isLink check that the other link cases use.
                    baseViewHolder.setGone(ViewIds.rr_to_detail, TextUtils.isEmpty(msgBean.defParam));
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_live);
                    return;
                case 4:
                case 5:
                case 6:
                case 7:
                    // These codes set only the icon, so the strip keeps the hidden state that
                    // convert gave it and their rows ignore taps.
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_academy);
                    return;
                case 8:
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_questionnaire);
                    // The strip stays hidden unless isLink is exactly 1 and defParam is non-empty;
                    // for example, isLink 1 with an empty defParam hides it, and the click guard
                    // then drops taps.
                    baseViewHolder.setGone(ViewIds.rr_to_detail, msgBean.isLink != 1 || TextUtils.isEmpty(msgBean.defParam));
                    return;
                case 9:
                case 11:
                case 12:
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_class);
                    baseViewHolder.setGone(ViewIds.rr_to_detail, msgBean.isLink != 1 || TextUtils.isEmpty(msgBean.defParam));
                    return;
                case 10:
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_certificate);
                    baseViewHolder.setGone(ViewIds.rr_to_detail, msgBean.isLink != 1 || TextUtils.isEmpty(msgBean.defParam));
                    return;
                case 13:
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_class);
                    return;
                case 14:
                    bindConfigureNotify(baseViewHolder);
                    return;
                case 15:
                    bindArrangeNotify(baseViewHolder);
                    return;
                case 16:
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message_feedback);
                    return;
                case 17:
                    // break rather than return: code 17 falls through to the shared tail below and
                    // gets the same visible strip and icon as code 50.
                    break;
                case 18:
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message);
                    return;
                case 19:
                    bindReviewNow(baseViewHolder);
                    return;
                case 22:
                    bindFeedbackHidden(baseViewHolder);
                    return;
                case 23:
                    baseViewHolder.setGone(ViewIds.rr_to_detail, false);
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_class);
                    return;
                case 24:
                    baseViewHolder.setGone(ViewIds.rr_to_detail, msgBean.isLink != 1 || TextUtils.isEmpty(msgBean.defParam));
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message_video);
                    return;
                default:
                    // Unknown codes get the announcement icon, with the strip still hidden.
                    baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_announcement);
                    return;
            }
        }
        // Shared tail, reached only by codes 50 and 17.
        baseViewHolder.setGone(ViewIds.rr_to_detail, false);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message);
    }

    /**
     * Used for icon 1: the matching click opens a map.
     */
    public final void bindJoinStudy(BaseViewHolder baseViewHolder) {
        baseViewHolder.setGone(ViewIds.rr_to_detail, false);
        baseViewHolder.setText(ViewIds.tv_content, MeStringRes.me_notify_join_study);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_learning);
    }

    /**
     * Used for icon 28: shows the leave-school block in place of the message text and strip, so
     * the row does not react to taps. defParam is read as JSON; a missing realName or account key
     * leaves an empty string after its label, and input that cannot be parsed is only logged, so
     * this call then sets no name, account or title.
     */
    public final void bindLeaveSchool(BaseViewHolder baseViewHolder, MsgBean msgBean) {
        baseViewHolder.setGone(ViewIds.ll_leave_school, false);
        baseViewHolder.setGone(ViewIds.tv_msg_detail, true);
        baseViewHolder.setGone(ViewIds.rr_to_detail, true);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_icon_leave_school);
        try {
            JSONObject jsonObject = new JSONObject(msgBean.defParam);
            String realName = jsonObject.has("realName") ? jsonObject.getString("realName") : "";
            String account = jsonObject.has("account") ? jsonObject.getString("account") : "";
            baseViewHolder.setText(ViewIds.tv_name, getContext().getString(MeStringRes.me_name2) + realName);
            baseViewHolder.setText(ViewIds.tv_account, getContext().getString(MeStringRes.me_account2) + account);
            baseViewHolder.setText(ViewIds.tv_title, getContext().getString(MeStringRes.me_str_leave3));
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    public final void bindReviewNow(BaseViewHolder baseViewHolder) {
        baseViewHolder.setGone(ViewIds.rr_to_detail, false);
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message);
        baseViewHolder.setText(ViewIds.tv_content, MeStringRes.me_review_now);
    }

    // Returns true when the icon type was fully bound here.
    public final boolean bindSpecialType(BaseViewHolder baseViewHolder, MsgBean msgBean) {
        // For example, icon 20 shows the strip only when isLink is 1 and defParam is non-empty,
        // while 25 and 45 always show it.
        int icon = msgBean.icon;
        if (icon == 28) {
            bindLeaveSchool(baseViewHolder, msgBean);
            return true;
        } else if (icon == 29) {
            baseViewHolder.setGone(ViewIds.rr_to_detail, false);
            baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_punch);
            return true;
        } else if (icon == 27) {
            baseViewHolder.setGone(ViewIds.rr_to_detail, false);
            baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_icon_learn_circle);
            return true;
        } else if (icon == 40) {
            baseViewHolder.setGone(ViewIds.rr_to_detail, false);
            baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_team);
            return true;
        } else if (icon == 20) {
            baseViewHolder.setGone(ViewIds.rr_to_detail, msgBean.isLink != 1 || TextUtils.isEmpty(msgBean.defParam));
            baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message);
            return true;
        } else if (icon == 30 || icon == 31 || icon == 33 || icon == 34 || icon == 36 || icon == 38 || icon == 39) {
            baseViewHolder.setGone(ViewIds.rr_to_detail, msgBean.isLink != 1 || TextUtils.isEmpty(msgBean.defParam));
            baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_announcement);
            return true;
        } else if (icon == 25 || icon == 45) {
            baseViewHolder.setGone(ViewIds.rr_to_detail, false);
            baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_announcement);
            return true;
        } else if (icon == 32 || icon == 35 || icon == 37) {
            // Codes 32, 35 and 37 only hide the strip; no icon is set for them here.
            baseViewHolder.setGone(ViewIds.rr_to_detail, true);
            return true;
        } else if (icon == 41) {
            baseViewHolder.setGone(ViewIds.rr_to_detail, false);
            // Icon 41 swaps the strip's label; its click opens an order detail from defParam's
            // resourceId.
            baseViewHolder.setText(ViewIds.tv_content, MeStringRes.me_order_click_view);
            baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.common_message_announcement);
            return true;
        } else if (icon == 65) {
            bindCommonMessage(baseViewHolder);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Codes that handleSpecialIcon accepts are consumed there first; the rest are matched below,
     * and codes with no case, such as 4 through 7, do nothing.
     */
    public final void dispatchClick(MsgBean msgBean, View view) {
        if (handleSpecialIcon(msgBean, view)) {
            return;
        }
        switch (msgBean.icon) {
            case 1:
                openMapActivity(msgBean, view);
                return;
            case 2:
                // The second argument is true when the bean carries feedback text, which selects
                // the processed view and its tracking code.
                openSuggestionDetail(msgBean.opinionId, !TextUtils.isEmpty(msgBean.feedback), view);
                EventTracker.getInstance().trackClick("0511070201", view);
                return;
            case 3:
                // Each argument is read from defParam by its key through StringUtils.getParam:
                // resource, jump type, tenant and scope.
                PageNavigator.openLive(getContext(), StringUtils.getParam(msgBean.defParam, "resourceId"), StringUtils.getParam(msgBean.defParam, "jumpType"), StringUtils.getParam(msgBean.defParam, "tenantId"), StringUtils.getParam(msgBean.defParam, "scope"));
                return;
            case 8:
                // This case reads the ID with getValue rather than getParam, as openMapActivity
                // does for its keys.
                PageNavigator.openQuestionnaire(getContext(), StringUtils.getValue(msgBean.defParam, "questionnaireId"));
                EventTracker.getInstance().trackClick("0511070201", view);
                return;
            case 9:
                // Code 9 opens the class with an empty tab and role, while 11 and 12 are routed by
                // handleSpecialIcon with a role.
                openDefParamWithType(msgBean, view, "", "");
                return;
            case 10:
                // Only defParam is passed; handleCertificateMessage chooses between the share
                // dialog and the detail page.
                handleCertificateMessage(msgBean.defParam);
                EventTracker.getInstance().trackClick("0511070202", view);
                return;
            case 14:
                // Codes 14 and 15 open the same page but are logged under different event codes.
                PageNavigator.openArrangement(getContext());
                EventTracker.getInstance().trackClick("05110707", view);
                return;
            case 15:
                PageNavigator.openArrangement(getContext());
                EventTracker.getInstance().trackClick("05110708", view);
                return;
            case 17:
                openDefParamWithLog(msgBean, view);
                return;
            case 19:
                openDefParam(msgBean, view);
                return;
            case 20:
                PageNavigator.openReview(getContext(), msgBean.defParam);
                return;
            case 22:
                PageNavigator.openFeedback(getContext());
                EventTracker.getInstance().trackClick("05110706", view);
                return;
            case 23:
                // Opens the class on the satisfaction tab as a trainee; defParam is not checked
                // for emptiness here, and bindIconType always shows the strip for code 23.
                PageNavigator.openClass(getContext(), msgBean.defParam, "satisfaction", "trainee");
                return;
            case 24:
                PageNavigator.openVideo(getContext(), StringUtils.getParam(msgBean.defParam, "resourcesId"), StringUtils.getParam(msgBean.defParam, "tenantId"));
                return;
            case 25:
            case 26:
            case 45:
                // Three codes share the announcement entry, and none of them passes defParam.
                ExamCourseNavigator.openAnnouncement(getContext());
                return;
            case 29:
                OpenHelper.openPunch(getContext());
                return;
            case 30:
            case 31:
            case 33:
            case 34:
            case 36:
            case 38:
            case 39:
                // These seven codes pass defParam unchanged to the link opener; their binding
                // shows the strip only when isLink is 1 and defParam is non-empty.
                PageNavigator.openLink(getContext(), msgBean.defParam);
                return;
            case 55:
                // Code 55 ignores defParam and opens the current user's follow-and-fan list.
                openFollowAndFanList();
                return;
            default:
                return;
        }
    }

    /**
     * An empty defParam does nothing. When the JSON has certificateReceiveId, a non-empty value
     * opens the share dialog, but only if the adapter's context is the message list activity. When
     * that key is absent, the certificate detail page opens with an empty certificateId. Malformed
     * JSON is logged and nothing opens.
     */
    public final void handleCertificateMessage(String defParam) {
        if (TextUtils.isEmpty(defParam)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(defParam);
            if (jsonObject.has("certificateReceiveId")) {
                if (TextUtils.isEmpty(jsonObject.getString("certificateReceiveId")) || !(getContext() instanceof MsgListActivity)) {
                    return;
                }
                CertificateShare.showShareDialog((MsgListActivity) getContext(), jsonObject);
                return;
            }
            Intent intent = new Intent(getContext(), MeCertificateDetailActivity.class);
            intent.putExtra("certificateId", "");
            getContext().startActivity(intent);
        } catch (Exception e) {
            LogTool.error("MsgListAdapter", e.getMessage());
        }
    }

    // Returns true when the click was handled here.
    public final boolean handleSpecialIcon(final MsgBean msgBean, final View view) {
        // Runs ahead of dispatchClick's switch. For example, icon 11 opens the class as trainer
        // and icon 12 as trainee, both through openDefParamWithType, so an empty defParam still
        // counts as handled even though nothing opens.
        int icon = msgBean.icon;
        if (icon == 11) {
            openDefParamWithType(msgBean, view, "", "trainer");
            return true;
        } else if (icon == 12) {
            openDefParamWithType(msgBean, view, "", "trainee");
            return true;
        } else if (icon == 27) {
            openExtraDeepLink(msgBean);
            return true;
        } else if (icon == 40) {
            openTeamModule(msgBean);
            return true;
        } else if (icon == 41) {
            OpenHelper.openOrderDetail(getContext(), StringUtils.getParam(msgBean.defParam, "resourceId"));
            return true;
        } else if (icon == 50) {
            ExamCourseNavigator.openComprehensive(getContext(), StringUtils.getParam(msgBean.defParam, "comprehensiveId"));
            return true;
        } else if (icon == 65) {
            // Icon 65 reads tenantId and id from defParam for the detail page.
            ExamCourseNavigator.openDetail(getContext(), StringUtils.getParam(msgBean.defParam, "tenantId"), StringUtils.getParam(msgBean.defParam, "id"));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used for icon 19: opens the review page from defParam and logs the click; an empty defParam
     * returns before either happens.
     */
    public final void openDefParam(final MsgBean msgBean, final View view) {
        if (TextUtils.isEmpty(msgBean.defParam)) {
            return;
        }
        PageNavigator.openReview(getContext(), msgBean.defParam);
        EventTracker.getInstance().trackClick("0511070201", view);
    }

    /**
     * Used for icon 17: same empty-defParam guard, but opens the message page.
     */
    public final void openDefParamWithLog(final MsgBean msgBean, final View view) {
        if (TextUtils.isEmpty(msgBean.defParam)) {
            return;
        }
        PageNavigator.openMessage(getContext(), msgBean.defParam);
        EventTracker.getInstance().trackClick("0511070201", view);
    }

    /**
     * Shared by codes 9, 11 and 12: tab and role pass straight to the class page, and the click is
     * tracked only when the page was opened.
     */
    public final void openDefParamWithType(final MsgBean msgBean, final View view, String tab, String role) {
        if (TextUtils.isEmpty(msgBean.defParam)) {
            return;
        }
        PageNavigator.openClass(getContext(), msgBean.defParam, tab, role);
        EventTracker.getInstance().trackClick("0511070201", view);
    }

    /**
     * Used for icon 27: defParam is turned into a URI string, its extra query parameter is parsed
     * as JSON, and a missing tenantId or resourceId defaults to an empty string. A missing or
     * malformed extra ends in the catch with only a log entry.
     */
    public final void openExtraDeepLink(MsgBean msgBean) {
        try {
            JSONObject jsonObject = new JSONObject(Uri.parse(StringUtils.toUriString(msgBean.defParam)).getQueryParameter("extra"));
            PageNavigator.openLearnCircle(getContext(), jsonObject.optString("tenantId", ""), jsonObject.optString("resourceId", ""));
        } catch (Exception e) {
            LogTool.i("MsgListAdapter", e.toString());
        }
    }

    /**
     * Opens list type 3 with userType false for the signed-in user's ID.
     */
    public final void openFollowAndFanList() {
        Intent intent = new Intent((MsgListActivity) getContext(), MeFollowAndFanListActivity.class);
        intent.putExtra("listType", 3);
        intent.putExtra("userType", false);
        intent.putExtra("userId", UserSession.getInstance().getUserId());
        getContext().startActivity(intent);
    }

    /**
     * Used for icon 1. The click is tracked first, with one code when messageType is "1" in any
     * letter case and another code otherwise. An empty mapType opens the map with type 0.
     * Otherwise mapType is parsed as an int: "2" opens type 2, while a non-numeric value such as
     * "x" throws, is logged, and no map opens.
     */
    public final void openMapActivity(final MsgBean msgBean, final View view) {
        if ("1".equalsIgnoreCase(StringUtils.getValue(msgBean.defParam, "messageType"))) {
            EventTracker.getInstance().trackClick("05110705", view);
        } else {
            EventTracker.getInstance().trackClick("05110704", view);
        }
        if (TextUtils.isEmpty(StringUtils.getValue(msgBean.defParam, "mapType"))) {
            ExamCourseNavigator.openMap(getContext(), StringUtils.getValue(msgBean.defParam, "mapId"), 0);
            return;
        }
        try {
            int mapType = Integer.parseInt(StringUtils.getValue(msgBean.defParam, "mapType"));
            ExamCourseNavigator.openMap(getContext(), StringUtils.getValue(msgBean.defParam, "mapId"), mapType);
        } catch (Exception e) {
            LogTool.i("MsgListAdapter", e.getMessage());
        }
    }

    /**
     * Starts the suggestion page, then logs the click under one code for unprocessed feedback and
     * another for processed feedback.
     */
    public final void openSuggestionDetail(String suggestId, boolean isProcess, View view) {
        Intent intent = new Intent(getContext(), SuggestionDetailActivity.class);
        intent.putExtra("suggestId", suggestId);
        intent.putExtra("isProcess", isProcess);
        getContext().startActivity(intent);
        if (!isProcess) {
            EventTracker.getInstance().trackClick("05110709", view);
        } else {
            EventTracker.getInstance().trackClick("05110710", view);
        }
    }

    /**
     * Used for icon 40. Without a connection it shows a toast and stops. Otherwise only module
     * "formteam" navigates: page "studyTarget" opens the study target and any other page opens the
     * team view, with goalId and teamId passed in opposite orders to the two navigators. After
     * navigating, teamMsgType 15, 14 or 17 each logs its own event, and other types log none.
     */
    public final void openTeamModule(MsgBean msgBean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.makeToast(getContext(), getContext().getString(MeStringRes.host_network_weak_error_toast)).show();
            return;
        }
        try {
            Uri uri = Uri.parse(StringUtils.toUriString(msgBean.defParam));
            String module = uri.getQueryParameter("module");
            String page = uri.getQueryParameter("page");
            if ("formteam".equalsIgnoreCase(module)) {
                if ("studyTarget".equalsIgnoreCase(page)) {
                    ExamCourseNavigator.openStudyTarget(getContext(), StringUtils.getParam(msgBean.defParam, "goalId"), StringUtils.getParam(msgBean.defParam, "teamId"));
                } else {
                    ExamCourseNavigator.openTeam(getContext(), StringUtils.getParam(msgBean.defParam, "teamId"), StringUtils.getParam(msgBean.defParam, "goalId"));
                }
                String teamMsgType = StringUtils.getParam(msgBean.defParam, "teamMsgType");
                if ("15".equals(teamMsgType)) {
                    EventTracker.getInstance().trackEvent("171810", "MsgListAdapter");
                } else if ("14".equals(teamMsgType)) {
                    EventTracker.getInstance().trackEvent("171809", "MsgListAdapter");
                } else if ("17".equals(teamMsgType)) {
                    EventTracker.getInstance().trackEvent("171812", "MsgListAdapter");
                }
            }
        } catch (Exception e) {
            LogTool.i("MsgListAdapter", e.toString());
        }
    }

    /**
     * Used for icon 65: sets the message icon and shows the strip.
     */
    public final void bindCommonMessage(BaseViewHolder baseViewHolder) {
        baseViewHolder.setImageResource(ViewIds.iv_type, DrawableRes2.me_common_message);
        baseViewHolder.setGone(ViewIds.rr_to_detail, false);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(@NotNull final BaseViewHolder baseViewHolder, final MsgBean msgBean) {
        // Each bind resets title, content, strip, leave-school block and strip label, because a
        // recycled holder keeps the previous row's state and the icon binders below change only
        // some of these views.
        baseViewHolder.setText(ViewIds.tv_time, FormatUtils.formatTimestamp(msgBean.createdTime));
        baseViewHolder.setText(ViewIds.tv_title, msgBean.title);
        baseViewHolder.setText(ViewIds.tv_msg_detail, msgBean.content);
        // The content view is made visible again because the leave-school binding hides it.
        baseViewHolder.setVisible(ViewIds.tv_msg_detail, true);
        baseViewHolder.setGone(ViewIds.rr_to_detail, true);
        baseViewHolder.setGone(ViewIds.ll_leave_school, true);
        baseViewHolder.setText(ViewIds.tv_content, getContext().getResources().getString(MeStringRes.me_view_detail));
        // Must run after the resets above so that its per-code choices override them.
        bindIconType(baseViewHolder, msgBean);
        // Consumes clicks on the e-mail view so they do not open the item.
        baseViewHolder.getView(ViewIds.tv_email).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        // Listeners are created again on each bind so that they capture this row's bean.
        baseViewHolder.getView(ViewIds.root_view).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Taps are dropped when they come too fast or when the strip is gone, so the
                // strip's bind-time visibility decides which rows are clickable.
                if (ClickUtils.isFastClick() || baseViewHolder.getView(ViewIds.rr_to_detail).getVisibility() == View.GONE) {
                    return;
                }
                MsgListAdapter.this.dispatchClick(msgBean, view);
            }
        });
    }
}
