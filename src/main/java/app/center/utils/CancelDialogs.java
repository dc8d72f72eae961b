/*
 * Runs the two-step flow for cancelling a course, learning map or class: an action menu first,
 * then a confirmation dialog whose confirm button hands the work to StudyTabListViewModel.
 * showCancelDialog picks the confirmation by item type, sending a CourseContent to
 * showCourseCancelConfirm and any other entity to showMapCancelConfirm, which acts only on map
 * records and ClassListBean items. Every dialog dismisses itself before acting, and nothing is
 * cancelled until the user confirms.
 */
package app.center.utils;

import android.content.Context;
import android.view.Gravity;

import host.route.ArrayRes;
import app.host.resources.ColorRes;
import app.resource.drawable.StringRes;

import app.ability.adapter.MenuItemAdapter;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.CommonDialog;
import app.widget.actiondialog.ActionMenuDialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.huawei.android.klt.center.bean.ClassListBean;
import com.huawei.android.klt.center.bean.CourseContent;
import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.center.entry.viewmodel.StudyTabListViewModel;

import java.util.Arrays;

public class CancelDialogs {
    /**
     * Passed as the second argument of the confirm-time trackEvent calls below.
     */
    public static final String TAG = "h";
    public static void showCancelDialog(Context context, MultiItemEntity data, StudyTabListViewModel statusViewModel) {
        //显示对话框
        String[] dialogValues = context.getResources().getStringArray(ArrayRes.center_course_cancel_dialog);
        ActionMenuDialog dialog = new ActionMenuDialog(context);
        dialog.setAdapter(new MenuItemAdapter(context, Arrays.asList(dialogValues)));
        dialog.setCancelText(context.getString(StringRes.host_btn_cancel));
        dialog.setCancelListener(view -> {
            dialog.dismiss();
        });
        // The clicked position is never read, so every menu entry leads to the same confirmation,
        // whatever the array resource holds.
        dialog.setItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // With a null item or view model the menu just closes and no confirmation opens.
            if (data != null && statusViewModel != null) {
                if (data instanceof CourseContent) {
                    // Course cancels are tracked at the menu click, before confirmation; map and
                    // class cancels are tracked only once the user confirms.
                    EventTracker.getInstance().trackClick("0512060102", view);
                    CancelDialogs.showCourseCancelConfirm(context, (CourseContent) data, statusViewModel);
                } else {
                    CancelDialogs.showMapCancelConfirm(context, data, statusViewModel);
                }
            }
        });
        dialog.show();
    }

    public static void showCourseCancelConfirm(Context context, CourseContent data, StudyTabListViewModel statusViewModel) {
        //取消关联确认提示
        CommonDialog confirmDialog = new CommonDialog(context);
        confirmDialog.setTitle(context.getString(StringRes.center_course_cancel_dialog_title));
        // An enrolled course shows the center_course_cancel_dialog_content_all text, any other
        // course the plain content text.
        confirmDialog.setMessage(data.isEnroll() ? context.getString(StringRes.center_course_cancel_dialog_content_all) :
                context.getString(StringRes.center_course_cancel_dialog_content));
        confirmDialog.setMessageColor(context.getResources().getColor(ColorRes.host_gray_99));
        confirmDialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
        confirmDialog.setNegativeButton(context.getString(StringRes.center_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        // Only the confirm label is styled, bold in #333333, through
        // CenterUtils.createColoredBoldText; the cancel label keeps the default look.
        confirmDialog.setPositiveButton(CenterUtils.createColoredBoldText(
                context.getString(StringRes.center_confirm), "#333333"), (dialog, which) -> {
            //点击确定
            dialog.dismiss();
            if (statusViewModel != null){
                int applicationType = data.applicationType;
                // Type 0 cancels by classId alone; any other type cancels by applicationRelationId
                // and passes the type on, so type 2 ends in
                // cancelLearnWithFlag(applicationRelationId, 2).
                if (applicationType == 0) {
                    statusViewModel.cancelLearn(data.classId);
                } else {
                    statusViewModel.cancelLearnWithFlag(data.applicationRelationId, applicationType);
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Any entity that is neither a map record nor a ClassListBean still gets this dialog, but
     * confirming it only closes the dialog.
     */
    public static void showMapCancelConfirm(Context context, MultiItemEntity data, StudyTabListViewModel statusViewModel) {
        //活动和班级的取消关联确认
        CommonDialog confirmDialog = new CommonDialog(context);
        confirmDialog.setTitle(context.getString(StringRes.center_tip));
        confirmDialog.setMessage(context.getString(StringRes.center_tip_tip));

        confirmDialog.setNegativeButton(context.getString(StringRes.center_cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        confirmDialog.setPositiveButton(context.getString(StringRes.center_confirm),
            (dialog, which) -> {
                dialog.dismiss();
                if (data instanceof MapListBean.DataBean.RecordsBean) {
                    EventTracker.getInstance().trackEvent("051207", TAG);
                    if (statusViewModel != null) {
                        statusViewModel.cancelMapStudy(((MapListBean.DataBean.RecordsBean) data).id);
                    }
                } else if (data instanceof ClassListBean) {
                    EventTracker.getInstance().trackEvent("05120722", TAG);
                    if (statusViewModel != null) {
                        ClassListBean itemData = (ClassListBean) data;
                        // Leaving a class needs both its id and its inviteCode.
                        statusViewModel.cancelClass(itemData.id, itemData.inviteCode);
                    }
                }
            });
        confirmDialog.show();
    }

}
