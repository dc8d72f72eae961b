/*
 * Tip bubble that remembers when it was shown and how often. The constructor takes the show time
 * and the prior count, and measures the layout so the caller can position it. dismiss persists
 * both values for VideoTipsHelper.showShareTips; hidePopup closes the bubble without persisting
 * them.
 */
package app.video.ui.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.klt.host.lib.compre.HostLayoutIds;
import app.klt.host.lib.compre.HostViewIds;

public class VideoShareTipsPopup extends PopupWindow {
    public final int contentWidth;
    public final int contentHeight;

    public VideoShareTipsPopup(Context context, long time, int count) {
        super();
        this.createTime = time;
        this.shownCount = count;
        View view = LayoutInflater.from(context).inflate(HostLayoutIds.video_share_tips_pop, null);
        // 点击事件处理
        view.setOnClickListener(v -> dismiss());

        TextView tvTipsContent = view.findViewById(HostViewIds.tvTipsContent);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Not focusable or touchable, so touches pass through to the window underneath instead of
        // being consumed by the bubble.
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(false);

        // Measured before showing, with no size limit, so the tip text width and the full height
        // are known for placing the bubble above the anchor.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentHeight = view.getMeasuredHeight();
        view.getMeasuredWidth();
        contentWidth = tvTipsContent.getMeasuredWidth();
        tvTipsContent.getMeasuredHeight();
    }


    public long createTime;
    public int shownCount;


    public void hidePopup() {
        super.dismiss();
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * 隐藏时记录弹出时间并累加弹出次数
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PreferenceUtils.putLong("video", "crated_share_pop_tips", createTime);
        // The pre-increment stores the count including this showing: a bubble built with count 2
        // saves 3.
        PreferenceUtils.putInt("video", "crated_share_pop_tips_count", ++shownCount);
    }
}
