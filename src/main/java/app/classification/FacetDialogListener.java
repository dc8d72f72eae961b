/*
 * Handles the search dialog's reset by copying the chosen flags from the reset set into the
 * classification dialog's facet tree, then redrawing that dialog's list.
 */
package app.classification;

import com.huawei.android.klt.knowledge.business.classification.ClassificationDialog;
import com.huawei.android.klt.knowledge.business.classification.ClassificationSearchDialog;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import java.util.HashSet;

public class FacetDialogListener implements ClassificationSearchDialog.SearchSelectListener {
    public final ClassificationDialog dialog;

    public FacetDialogListener(ClassificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReset(HashSet<FacetEntity> activeList) {
        // Must run before the refresh so the adapter draws the updated isChoosed flags.
        FacetTreeUtils.syncChoosedState(dialog.data, activeList);
        ClassificationDialog.getAdapter(dialog).notifyDataSetChanged();
    }

    @Override
    public void onConfirm(HashSet<FacetEntity> activeList) {

    }
}
