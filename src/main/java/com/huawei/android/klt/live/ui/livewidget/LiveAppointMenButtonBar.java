/*
 * A bar with an appointment button that toggles between booked and not booked, and a share button
 * that only shows a not-yet-available toast. Clicks are throttled and need a logged-in user;
 * otherwise the login listener is asked to handle it. Booking and cancelling go to the
 * LiveAppointViewModel of the host LiveMainActivity. The button changes look only when that view
 * model's appointData or cancelAppointData emits. The context is cast to LiveMainActivity
 * throughout, so the bar works only inside that activity. updateLiveStatus shows the bar before
 * the live starts and hides it for good once the live has begun or ended.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.host.module.main.common.account.UserSession;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.common.base.lib.live.R;
import live.common.LiveHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.live.data.klt.cancellive.LiveCancelAppointBean;
import com.huawei.android.klt.live.databinding.LiveAppointmentBtnLayoutBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.viewmodel.LiveAppointViewModel;

public class LiveAppointMenButtonBar extends BaseLinearLayout implements View.OnClickListener {
    public LiveAppointmentBtnLayoutBinding binding;
    /**
     * Decides whether a tap books or cancels. setAppointedStyle sets it true and resetButton sets
     * it false.
     */
    public boolean appointed;
    public LoginListener loginListener;
    public LiveMainActivity activity;
    public InReserveListener inReserveListener;
    /**
     * Once true, the "notStart" and "beginning" statuses keep the bar hidden.
     */
    public boolean countDownEnded;

    public LiveAppointMenButtonBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindListeners() {
        // On a restricted live the appoint button is hidden, but its listener and the observers
        // are still registered.
        if (LiveHelper.getInstance().checkLiveRestricted()) {
            binding.appointButton.setVisibility(GONE);
        }
        binding.appointButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        ((LiveMainActivity) getContext()).getViewModel(LiveAppointViewModel.class).cancelAppointData.observe(
            ((LiveMainActivity) getContext()), new Observer<LiveCancelAppointBean>() {
                @Override
                public void onChanged(LiveCancelAppointBean liveCancelAppointBean) {
                    if (liveCancelAppointBean == null) {
                        return;
                    }
                    // Only resultCode 20000 counts as a cancel here: a toast is shown and the
                    // button is reset. Any other code shows the bean's data text as the toast and
                    // leaves appointed true.
                    if (liveCancelAppointBean.resultCode == 20000) {
                        ToastUtils.makeShortToast(getContext(),
                            getResources().getString(R.string.live_appoint_no)).show();
                        resetButton();
                    } else {
                        ToastUtils.makeShortToast(getContext(), liveCancelAppointBean.data).show();
                    }
                }
            });
        ((LiveMainActivity) getContext()).getViewModel(LiveAppointViewModel.class).appointData.observe(
            ((LiveMainActivity) getContext()), appointBean -> markAppointed());
    }

    @Override
    public void bindViews(View v) {
        binding = LiveAppointmentBtnLayoutBinding.bind(v);
        // The cached activity is used by cancelAppoint, while appoint looks the activity up again
        // through getContext.
        activity = (LiveMainActivity) getContext();
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {}

    @Override
    public int getLayout() {
        return R.layout.live_appointment_btn_layout;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {}

    public interface InReserveListener {
        void onReserveChanged(boolean appointment);
    }

    public void markAppointed() {
        setAppointedStyle();
        appointed = true;
    }

    public final void setAppointedStyle() {
        appointed = true;
        binding.appointButton.setBackground(
            getContext().getResources().getDrawable(R.drawable.live_btn_appointment_shape_disable_bg));
        binding.appointButton.setText(getContext().getResources().getString(R.string.live_appointed_btn_note));
    }

    @Override
    public void onClick(View v) {
        // A tap arriving too soon after the last one is dropped before the login check.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserSession.getInstance()
            .isLoggedIn()) {
            int id = v.getId();
            // Dispatches on the tapped view's id; any other id does nothing.
            if (id == R.id.live_btn_appointment) {
                onAppointClick(v);
            } else if (id == R.id.live_btn_share_and_watch) {
                showDevelopingToast();
            }
        } else {
            if (loginListener != null) {
                loginListener.onLoginRequired();
            }
        }
    }

    public final void onAppointClick(View v) {
        // With no network a centered toast is shown, and neither the view model nor appointed is
        // touched.
        if (!NetworkUtils.isConnected()) {
            ToastUtils
                .makeCenterToast(AppContext.getContext(), AppContext.getContext()
                    .getString(R.string.live_network_die))
                .show();
            return;
        }
        if (appointed) {
            cancelAppoint(v);
        } else {
            appoint(v);
        }
    }

    public final void appoint(View view) {
        EventTracker.getInstance()
            .reportClick("072217", view);
        ((LiveMainActivity) getContext()).getViewModel(LiveAppointViewModel.class)
            .scheduleAppoint(activity.liveDisposable(), activity.schoolDomain);
        if (inReserveListener != null) {
            inReserveListener.onReserveChanged(true);
        }
    }

    public final void cancelAppoint(View view) {
        EventTracker.getInstance()
            .reportClick("072218", view);
        // As with booking, the listener hears false at once, while the button resets only after a
        // 20000 result arrives through cancelAppointData.
        activity.getViewModel(LiveAppointViewModel.class)
            .cancelAppoint(activity.liveDisposable(), activity.schoolDomain);
        if (inReserveListener != null) {
            inReserveListener.onReserveChanged(false);
        }
    }

    public final void showDevelopingToast() {
        ToastUtils
            .makeCenterToast(getContext(), getContext().getResources()
                .getString(R.string.live_developing))
            .show();
    }

    public void setInReserveListener(InReserveListener listener) {
        this.inReserveListener = listener;
    }

    public void setOnLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public final void resetButton() {
        appointed = false;
        binding.appointButton.setBackground(
            getContext().getResources().getDrawable(R.drawable.live_btn_appointment_shape_bg));
        binding.appointButton.setText(getContext().getResources().getString(R.string.live_appoint_note));
    }

    public void setBoolCountDownEnd(boolean ended) {
        countDownEnded = ended;
    }

    public void updateAppointState(boolean isReg) {
        // A restricted live hides both the watch and appoint buttons and skips the style update.
        if (LiveHelper.getInstance().checkLiveRestricted()) {
            binding.watchButton.setVisibility(GONE);
            binding.appointButton.setVisibility(GONE);
            return;
        }
        if (isReg) {
            setAppointedStyle();
        } else {
            resetButton();
        }
    }

    public void updateLiveStatus(String status) {
        // status must not be null, since a switch on a null String throws. Unknown values leave
        // visibility unchanged. For "notStart" or "beginning" the bar shows only if the countdown
        // has not ended and the activity reports the live as not started. Every later status hides
        // the bar and sets countDownEnded, so a later "notStart" cannot bring it back.
        switch (status) {
            case "notStart":
            case "beginning":
                if (!countDownEnded && !((LiveMainActivity) getContext()).isLiveStarted()) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                break;
            case "ongoing":
            case "ended":
            case "expiredDisplayable":
            case "expiredEnded":
            case "expired":
                setVisibility(GONE);
                countDownEnded = true;
                break;
        }
    }

    public interface LoginListener {
        void onLoginRequired();
    }

}
