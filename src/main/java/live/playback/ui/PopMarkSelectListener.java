/*
 * Handles an action from the mark page while the popup is in mode 1. It stores the action as the
 * new mode and the given experience on popUtils, then rebuilds the layout. It then prefills the
 * mark EditText with the experience content, puts the cursor at the end, sets the submit button
 * from whether that content is non-empty, and restores the open state.
 */
package live.playback.ui;

import android.text.TextUtils;
import android.widget.EditText;

import app.resources.ViewIds;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.live.data.bean.ExperienceVO;
import com.huawei.android.klt.live.ui.livewidget.LiveXinDeMark;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveXinDePopUtils;

public class PopMarkSelectListener implements LiveXinDeMark.PageListener {
    public final LiveXinDePopUtils popUtils;
    public final BaseActivity activity;

    public PopMarkSelectListener(LiveXinDePopUtils utils, BaseActivity activity) {
        this.popUtils = utils;
        this.activity = activity;
    }

    @Override
    public void onAction(int action, ExperienceVO vo) {
        // Only mode 1 is accepted, and the mode is overwritten just below, so further actions are
        // ignored until something sets it back to 1.
        if (popUtils.mode != 1) {
            return;
        }

        popUtils.mode = action;
        LiveXinDePopUtils.setExperience(popUtils, vo);

        // The layout is updated before the EditText lookup and the other view updates below.
        LiveXinDePopUtils.updateLayoutFor(popUtils, activity, true);

        EditText etMark = LiveXinDePopUtils.getRootView(popUtils).findViewById(ViewIds.et_mark);
        boolean experienceContentNotEmpty = LiveXinDePopUtils.getExperience(popUtils) != null
                && !TextUtils.isEmpty(LiveXinDePopUtils.getExperience(popUtils).content);
        String editMarkStr = experienceContentNotEmpty ? LiveXinDePopUtils.getExperience(popUtils).content : "";

        etMark.setText(editMarkStr);
        // Cursor goes to the end of the prefilled text, or 0 when it is empty; e.g. content "abc"
        // gives selection 3.
        etMark.setSelection(experienceContentNotEmpty
                ? LiveXinDePopUtils.getExperience(popUtils).content.length() : 0);
        LiveXinDePopUtils.updateSubmitButtonFor(popUtils, experienceContentNotEmpty, activity);
        // A null experience defaults to open (true).
        LiveXinDePopUtils.applyPrivateStateFor(popUtils, LiveXinDePopUtils.getExperience(popUtils) != null
                ? LiveXinDePopUtils.getExperience(popUtils).isOpen() : true);
    }
}
