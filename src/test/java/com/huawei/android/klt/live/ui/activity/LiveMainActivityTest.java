package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.viewmodel.LiveAppointViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.route.base.router.Router;
import testing.App;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest {
    @org.junit.After
    public void letAnswersLand() {
        App.quiet();
    }

    @Before
    public void setUp() {
        App.signIn();
    }

    /** Opens the watching page the way the home lists do, through the router. */
    private static LiveMainActivity watch(String route) {
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), route));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), intent.getComponent().getClassName());
        return App.start(LiveMainActivity.class, intent);
    }

    @Test
    public void aReplayShowsItsRecordingWithoutReserving() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live1002&rePlay=1");
        App.waitFor(() -> App.shows(activity, "Watch the recording of this live session"), 15000);
        App.waitFor(() -> "Team reviews that work".equals(activity.titleView.getText().toString()), 10000);
        assertTrue(activity.isPlayback());
        assertFalse(App.shows(activity, "Reserve"));
    }

    @Test
    public void aLiveNotStartedYetCanBeReserved() {
        LiveMainActivity activity = watch("ui://klt.live/LiveMainActivity?id=live1001");
        App.waitFor(() -> App.shows(activity, "Getting started with cloud storage"), 15000);
        assertTrue(activity.isLiveNotStarted());
        assertTrue(App.shows(activity, "The live has not started yet"));
        LiveAppointViewModel appoint = activity.getViewModel(LiveAppointViewModel.class);
        assertNull(appoint.appointData.getValue());
        App.tap(activity.findViewById(R.id.live_btn_appointment));
        App.waitFor(() -> appoint.appointData.getValue() != null, 10000);
    }
}
