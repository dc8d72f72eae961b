/*
 * Note button for the live player. A debounced click reports a tracking event chosen by live type,
 * disables the player controls and calls openNotePopup. openNotePopup needs a logged-in user and
 * sets the soft-input mode. It then shows the LiveXinDePopUtils popup at once for playback. For
 * live it shows the popup only while the status is "ongoing", the activity is not hung up, and the
 * player is playing or setFlag is true; other states get a toast. popListener locks orientation
 * when the popup shows, and on dismiss it hides the float fragment and restores orientation.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.platform.android.shared.live.R;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.live.player.LivePlayerView;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.player.util.LivePlayStatusModel;
import com.huawei.android.klt.live.player.util.LiveTypeModel;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveXinDePopUtils;
import com.huawei.android.klt.widget.dialog.KltBasePop;

public class LiveEditButton extends AppCompatImageView {

    /**
     * Passed to every showPopup call. On API levels below 26 it also hides this button while the
     * popup is up and shows it again on dismiss.
     */
    public KltBasePop.ShowDismissListener popListener;

    public LiveEditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        HookOnClickListener.getInstance().bindViewNameByType(this, "072209", "072309");
        setImageDrawable(getResources().getDrawable(R.drawable.live_icon_note));
        popListener = new KltBasePop.ShowDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setVisibility(View.VISIBLE);
                }
                if (getContext() instanceof LiveMainActivity) {
                    ((LiveMainActivity) getContext()).hideFloatFragment();
                    ((LiveMainActivity) getContext()).resumeOrientation(true);
                }
            }

            @Override
            public void onShow() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setVisibility(View.GONE);
                }
                if (getContext() instanceof LiveMainActivity) {
                    ((LiveMainActivity) getContext()).setOrientationEnabled(false);
                }
            }
        };
        setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick()) {
                onNoteClick();
            }
        });
    }

    public void onNoteClick() {
        // Requires the context to be LiveMainActivity; the cast throws ClassCastException
        // otherwise. A live type other than "playback" or "live" reports nothing but still
        // disables the controls and calls openNotePopup.
        LiveTypeModel liveTypeModel = ((LiveMainActivity) getContext()).speedList();
        if (liveTypeModel.getLiveType().equals("playback")) {
            EventTracker.getInstance().reportClick("07230901", this);
        } else if (liveTypeModel.getLiveType().equals("live")) {
            // showExperience is consumed here. The first live click after it is set reports the
            // alternate event id and resets the flag to false; later clicks report the regular id.
            if (((LiveMainActivity) getContext()).showExperience) {
                ((LiveMainActivity) getContext()).showExperience = false;
                EventTracker.getInstance().reportClick("07220902", this);
            } else {
                EventTracker.getInstance().reportClick("07220901", this);
            }
        }
        ((LiveMainActivity) getContext()).setOperateEnabled(false);//播放控件不可操作
        openNotePopup(false, "", "");
    }

    public void showPopup() {
        LiveXinDePopUtils xinDePopUtils = LiveXinDePopUtils.getInstance();
        xinDePopUtils.mode = 1;
        xinDePopUtils.dismiss();

    }

    public final void updateSoftInputMode() {
        // In fullscreen, ADJUST_PAN moves the window so the focused field stays visible instead of
        // resizing the layout. Otherwise ADJUST_RESIZE shrinks the content above the keyboard.
        if (getContext() instanceof LiveMainActivity) {
            if (((LiveMainActivity) getContext()).isFullscreenMode()) {
                ((LiveMainActivity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                ((LiveMainActivity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    private String getNote() {
        if (getContext() instanceof LiveMainActivity) {
            String s = ((LiveMainActivity) getContext()).showXinDe().getStatus();
            // Maps the play status to a code, then the code to a message. "ended" and
            // "expiredEnded" give the note-ended string, and "expired", "expiredDisplayable",
            // "notStart" and "beginning" give the note string. Anything else, including "ongoing",
            // gives "". For example, "notStart" becomes "4" and then live_bookmark_live_note.
            switch (s) {
                case "expiredEnded":
                    s = "0";
                    break;
                case "ended":
                    s = "1";
                    break;
                case "expired":
                    s = "2";
                    break;
                case "expiredDisplayable":
                    s = "3";
                    break;
                case "notStart":
                    s = "4";
                    break;
                case "beginning":
                    s = "5";
                    break;
                default:
                    s = "-1";
                    break;
            }
            switch (s) {
                case "1":
                case "0":
                    return getContext().getString(R.string.live_bookmark_live_note_end);
                case "5":
                case "4":
                case "3":
                case "2":
                    return getContext().getString(R.string.live_bookmark_live_note);
            }
        }
        return "";
    }

    public void openNotePopup(boolean setFlag, String resurceType, String resurceId) {
        // Without a login, only the activity's login prompt is shown and the method returns.
        if (!UserSession.getInstance().isLoggedIn()) {
            //触发用户登录
            ((LiveMainActivity) getContext()).showPopUtils();
            return;
        }

        boolean portrait;
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than portrait, including undefined, counts as landscape and is
        // passed to the popup as mode 2; portrait passes 1.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
        LiveTypeModel liveTypeModel = ((LiveMainActivity) getContext()).speedList();
        LivePlayStatusModel playStatusModel = ((LiveMainActivity) getContext()).showXinDe();
        LivePlayerView livePlayerView = ((LiveMainActivity) getContext()).getPlayerViewInstance();
        // The soft-input mode is set before any branch, so it changes even when the call ends in a
        // toast.
        updateSoftInputMode();
        if (liveTypeModel.getLiveType().equals("playback")) {
            LiveXinDePopUtils xinDePopUtils = LiveXinDePopUtils.getInstance();
            ((BaseMvvmActivity) getContext()).getLifecycle().addObserver(xinDePopUtils);
            xinDePopUtils.showPopup((LiveMainActivity) getContext(), popListener, portrait ? 1 : 2, ((LiveMainActivity) getContext()).schoolDomain, setFlag, resurceType, resurceId);
        } else if (liveTypeModel.getLiveType().equals("live")) {//直播
            // Only the "ongoing" live status can open the popup; every other status gets the
            // getNote toast, whose text may be empty.
            if (TextUtils.equals(playStatusModel.getStatus(), "ongoing")) {
                if (((LiveMainActivity) getContext()).hangUp) {
                    ToastUtils.makeToast(getContext(), getContext().getString(R.string.click_go_on_see_to_write_note)).show();
                    return;
                }
                LiveXinDePopUtils xinDePopUtils = LiveXinDePopUtils.getInstance();
                ((BaseMvvmActivity) getContext()).getLifecycle().addObserver(xinDePopUtils);
                // While ongoing and not hung up, the popup opens if the player is playing, or if
                // setFlag is true even when it is not; with neither, a loading toast is shown.
                if (livePlayerView.isPlayGoing()) {
                    showNotePopup(xinDePopUtils, portrait, setFlag, resurceType, resurceId);
                } else if (setFlag) {
                    showNotePopup(xinDePopUtils, portrait, setFlag, resurceType, resurceId);
                } else {
                    ToastUtils.makeShortToast(getContext(), getContext().getString(R.string.live_bookmark_live_loading)).show();
                }
            } else {
                ToastUtils.makeShortToast(getContext(), getNote()).show();
            }
        }
    }

    public final void showNotePopup(LiveXinDePopUtils xinDePopUtils, boolean portrait, boolean flag, String resurceType, String resurceId) {
        xinDePopUtils.showPopup((LiveMainActivity) getContext(), popListener,
                portrait ? 1 : 2, ((LiveMainActivity) getContext()).schoolDomain, flag, resurceType, resurceId);
    }

}
