/*
 * Opens the edit/delete bottom sheet for one experience when its item is clicked, and ignores
 * rapid repeat clicks through ClickUtils.isFastClick. The new dialog is stored on the
 * LiveXinDeMark, which also receives its action callbacks. It is shown through the host's fragment
 * manager, so mark.hostContext must be a BaseActivity.
 */
package live.widget.mark;

import android.view.View;

import com.huawei.android.klt.base.utils.ClickUtils;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.live.data.bean.ExperienceVO;
import com.huawei.android.klt.live.ui.livewidget.KltBottomXinDeEditDeleteDialog;
import com.huawei.android.klt.live.ui.livewidget.LiveXinDeMark;

public class MarkEditDeleteClickListener implements View.OnClickListener {
    public final LiveXinDeMark mark;
    public final ExperienceVO vo;

    public MarkEditDeleteClickListener(LiveXinDeMark mark, ExperienceVO vo) {
        this.mark = mark;
        this.vo = vo;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Each accepted click builds a new dialog and replaces the one held on mark, so mark
        // always refers to the most recent dialog.
        mark.editDeleteDialog =
                new KltBottomXinDeEditDeleteDialog(vo, mark.baseUrl);
        mark.editDeleteDialog.setActionListener(mark);
        mark.editDeleteDialog.show(
                ((BaseActivity) mark.hostContext).getSupportFragmentManager(), "xindeEditDelete");
    }
}
