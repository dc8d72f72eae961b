/*
 * One-time bubble shown below an anchor. Dismissing it stores the preference flag that
 * VideoTipsHelper.showCreatedTips checks, so it is not shown again. hideTips closes it without
 * storing the flag.
 */
package app.video.ui.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.custom.BoldTextView;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.klt.host.lib.compre.HostLayoutIds;
import app.klt.host.lib.compre.HostViewIds;

/**
 * <p>创作tips弹窗, 一次性的气泡弹窗</p>
 */
public class VideoCreatedTipsPopup extends PopupWindow {

    public VideoCreatedTipsPopup(Context context, int resId) {
        super();
        View view = LayoutInflater.from(context).inflate(HostLayoutIds.video_crated_tips_pop, null);
        ((ImageView) view.findViewById(HostViewIds.iv_icon)).setBackgroundResource(resId);
        ((BoldTextView) view.findViewById(HostViewIds.tvStartCreating)).setStrokeWidth(2.0F);

        // A tap anywhere on the content goes through the overriding dismiss, which marks the tips
        // as seen.
        view.setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void hideTips() {
        super.dismiss();
    }

    public void showTips(View anchorView) {
        try {
            // Any exception while showing is logged, not rethrown, so the caller still receives a
            // popup that may not be on screen.
            showAsDropDown(anchorView);
        } catch (Exception e) {
            LogTool.info("VideoCratedTipsPopup", e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PreferenceUtils.putBoolean("video", "crated_center_pop_tips", true);
    }
}
