/*
 * Shows a banner-like popup with a points tip for a resource type. Construction inflates the
 * layout, configures the window, binds the two text views and installs the click handler, in that
 * order, because the last two read popupView. Callers then fill the texts with show and display
 * the popup with showAtTop, which dismisses it again after five seconds through a main-looper
 * handler. A tap closes it and navigates to the points pages.
 */
package integral.tips;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.route.school.BridgeHolder;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;
import app.util.media.OpenHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;

public class IntegralTipsPopup extends PopupWindow {

    public View popupView;

    public Context context;

    public TextView titleText;

    public TextView contentText;

    public Handler handler;

    public IntegralTipsPopup(Context context) {
        this.context = context;

        // A main-looper handler, so the delayed dismiss runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        // Inflated without a parent, so the window size comes from setWidth and setHeight below.
        popupView = LayoutInflater.from(context).inflate(LayoutRes.host_integral_tips_dialog, null);

        setContentView(popupView);
        setAnimationStyle(StyleRes.HostTopInDialogWindowAinim);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup is not focusable, the window underneath keeps key focus, and touches
        // outside do not dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);

        bindViews();

        setupClickListener();
    }

    public void show(String type, int points, String otherPointsAccount, boolean isUnfinishedTask) {
        // A null context returns before any view is touched.
        if (context == null) {
            return;
        }

        // Unfinished tasks get a task-specific title with no points count, while finished ones go
        // to showTips. A null type throws NullPointerException at the string switch.
        if (isUnfinishedTask) {
            contentText.setText(context.getString(HostStringRes.host_integral_points_to_account_tips, otherPointsAccount));
            switch (type) {
                case "class":
                    EventTracker.getInstance().track("1059", "KltIntegralTipsPopup");
                    titleText.setText(context.getString(HostStringRes.host_integral_task_class_tips));
                    break;
                case "course":
                    EventTracker.getInstance().track("1057", "KltIntegralTipsPopup");
                    titleText.setText(context.getString(HostStringRes.host_integral_task_course_tips));
                    break;
                case "exam":
                    EventTracker.getInstance().track("1058", "KltIntegralTipsPopup");
                    titleText.setText(context.getString(HostStringRes.host_integral_task_exam_tips));
                    break;
                // "homework" sets a title but sends no tracking event; an unknown type only logs
                // and leaves the title as it was.
                case "homework":
                    titleText.setText(context.getString(HostStringRes.host_integral_task_jobs_tips));
                    break;
                default:
                    LogTool.log("KltIntegralTipsPopup", "unknown type " + type);

            }
        } else {
            showTips(type, points, otherPointsAccount);
        }
    }

    public final void showTips(String type, int points, String otherPointsAccount) {
        // Only the article, smallVideo and document titles embed points; the other types use fixed
        // strings, and homework again sends no tracking event.
        contentText.setText(context.getString(HostStringRes.host_integral_points_to_account_tips, otherPointsAccount));
        switch (type) {
            case "article":
                EventTracker.getInstance().track("1054", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_article_tips, points));
                break;
            case "smallVideo":
                EventTracker.getInstance().track("1056", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_short_video_tips, points));
                break;
            case "exam":
                EventTracker.getInstance().track("1025", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_exam_tips));
                break;
            case "document":
                EventTracker.getInstance().track("1055", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_documentation_tips, points));
                break;
            case "live":
                EventTracker.getInstance().track("1053", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_live_streaming_tips));
                break;
            case "course":
                EventTracker.getInstance().track("1047", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_course_tips));
                break;
            case "class":
                EventTracker.getInstance().track("1068", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_class_tips));
                break;
            case "certificate":
                EventTracker.getInstance().track("1048", "KltIntegralTipsPopup");
                titleText.setText(context.getString(HostStringRes.host_integral_certificate_tips));
                break;
            case "homework":
                titleText.setText(context.getString(HostStringRes.host_integral_jobs_tips));
                break;
            default:
                LogTool.log("KltIntegralTipsPopup", "unknown type " + type);
        }
    }

    public final void setupClickListener() {
        popupView.setOnClickListener((view) -> {
            // The popup is dismissed before navigating. The integral page opens only for an
            // Activity context, while openPointsDetails posts its event for any context unless
            // ClickUtils.isFastClick stops it.
            dismiss();
            if (context instanceof Activity) {
                BridgeHolder.getNavigator().openIntegral((Activity) context, "");
            }
            OpenHelper.openPointsDetails();
        });
    }

    public final void bindViews() {
        contentText = popupView.findViewById(IdRes.tvContent);
        titleText = popupView.findViewById(IdRes.tvTitle);
    }

    public void showAtTop(View anchor) {
        // A y offset equal to the status bar height places the popup just below the status bar.
        showAtLocation(anchor, Gravity.TOP, 0, StatusBarUtils.getStatusBarHeight(context));
        // Auto-dismiss after 5000 ms.
        handler.postDelayed(() -> {
            dismiss();
        }, 5000L);
    }


    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        // Setting a listener also removes every pending message on the handler, including an
        // auto-dismiss queued by showAtTop, and then drops the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
