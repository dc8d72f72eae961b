/*
 * Image button whose click, after a fast-click guard, runs the share action of whichever activity
 * hosts it, and tracks the click for two of the three hosts.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.live.ui.activity.LiveDetailActivity;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.activity.LivePrepareActivity;

public class LiveShareButton extends AppCompatImageView implements View.OnClickListener {

    public LiveShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Dispatches on the host type. The main activity shares with 1000 and tracks 07221001, the
     * prepare activity starts live editing and tracks 072112, and the detail activity shares
     * without tracking. Any other host does nothing.
     */
    public final void share(View view) {
        if (getContext() instanceof LiveMainActivity) {
            EventTracker.getInstance().trackClick("07221001", view);
            ((LiveMainActivity) getContext()).shareLive(1000);
        } else if (getContext() instanceof LivePrepareActivity) {
            EventTracker.getInstance().trackClick("072112", view);
            ((LivePrepareActivity) getContext()).startLiveEdit();
        } else if (getContext() instanceof LiveDetailActivity) {
            ((LiveDetailActivity) getContext()).share();
        }
    }

    @Override
    public void onClick(View v) {
        // 连点true
        if (ClickUtils.isFastClick()) {
            // Repeated taps inside the ClickUtils fast-click window are dropped, so share runs
            // once per burst.
            return;
        }
        share(v);
    }
}
