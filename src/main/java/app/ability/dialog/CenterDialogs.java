/*
 * Chains three dialogs through static fields. showConfirmDialog shows the max-positions dialog,
 * and its click cancels that dialog and calls showDegreeList. showDegreeList shows a
 * PositionSetDialog backed by a DegreeItemAdapter, and a row's delete icon calls
 * showCancelStudyDialog. That method closes the list dialog and, on confirm, calls
 * viewModel.checkDegree with the degree id. Dismiss listeners clear the static fields so the next
 * call creates fresh instances.
 */
package app.ability.dialog;

import android.content.Context;
import android.text.TextUtils;

import app.resource.drawable.StringRes;
import app.ability.adapter.DegreeItemAdapter;
import app.center.ability.dialog.CancelStudyDialog;
import app.center.ability.dialog.MaxPositionsDialog;
import app.center.ability.dialog.PositionSetDialog;
import com.huawei.android.klt.base.utils.ClickUtils;

import com.huawei.android.klt.center.ability.viewmodel.PositionViewModel;
import com.huawei.android.klt.center.bean.AddPositionBean;

import java.util.List;

public class CenterDialogs {
    public static CancelStudyDialog cancelDialog;
    public static PositionSetDialog levelDialog;
    public static MaxPositionsDialog confirmDialog;
    public static DegreeItemAdapter degreeAdapter;

    public static void showCancelStudyDialog(Context context, String positionName, String degreeName, String id,
                                             PositionViewModel viewModel) {
        String degreeTitle = String.format(context.getString(StringRes.center_level_up5), positionName, degreeName);
        // Fast repeat clicks are ignored. The dialog is dismissed before the id check, so it
        // closes even when the id is empty and no check is sent.
        cancelDialog = new CancelStudyDialog(context, (dialog, which) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            if (TextUtils.isEmpty(id)) {
                return;
            }
            if (viewModel != null) {
                viewModel.checkDegree(id);
            }
        });
        // This field is cleared on any dismiss, unlike the other two fields, which are cleared
        // only when the dismissed dialog is still the stored one.
        cancelDialog.setOnDismissListener(dialog -> {
            if (cancelDialog != null) {
                cancelDialog = null;
            }
        });
        cancelDialog.setMessage(String.format(context.getString(StringRes.center_cancel_study_confirm), degreeTitle));
        // Dismissing the list dialog runs its listener, which also clears levelDialog and
        // degreeAdapter.
        if (levelDialog != null) {
            levelDialog.dismiss();
        }

        cancelDialog.show();
    }

    public static void showConfirmDialog(Context context, List<AddPositionBean.DataBean.DegreeBean> degrees,
                                         PositionViewModel viewModel) {
        confirmDialog = new MaxPositionsDialog(context, (dialog, which) -> {
            // Cancelling dismisses the dialog, so its dismiss listener clears confirmDialog before
            // the list dialog opens.
            confirmDialog.cancel();
            showDegreeList(context, degrees, viewModel);
        });
        confirmDialog.setOnDismissListener(dialog -> {
            if (confirmDialog == dialog) {
                confirmDialog = null;
            }
        });
        confirmDialog.show();
    }

    public static void showDegreeList(Context context, List<AddPositionBean.DataBean.DegreeBean> degrees,
                                      PositionViewModel viewModel) {
        degreeAdapter = new DegreeItemAdapter(context, degrees, viewModel);
        levelDialog = new PositionSetDialog(context, degreeAdapter);
        // The identity check keeps a newer list dialog and its adapter from being cleared when an
        // older one closes.
        levelDialog.setOnDismissListener(dialog -> {
            if (levelDialog == dialog) {
                levelDialog = null;
                degreeAdapter = null;
            }
        });
        levelDialog.show();
    }
}
