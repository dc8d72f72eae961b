package com.huawei.android.klt.compre.siginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.android.klt.compre.points.IntegralFragment;
import com.huawei.android.klt.compre.siginview.viewmodel.KltSignInViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SignInPointsTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void signInPageShowsTodaysClockIn() {
        KltSignInViewActivity activity = App.start(KltSignInViewActivity.class);
        App.waitFor(() -> App.shows(activity, "No. 5 to clock in today"), 10000);
        assertEquals("3 ", activity.binding.tvKeepDays.getText().toString());
        assertEquals("12 ", activity.binding.tvTotalDays.getText().toString());
        assertTrue(App.shows(activity, "Clocked in today at 08:30"));
    }

    @Test
    public void competitionPageShowsTheSchoolsClockIns() {
        KltSignViewCompetitionActivity activity = App.start(KltSignViewCompetitionActivity.class);
        App.waitFor(() -> App.shows(activity, "8 clocked in"), 10000);
    }

    @Test
    public void pointsPageShowsTheMembersPoints() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, IntegralFragment.newInstance()).commitNow();
        App.waitFor(() -> App.shows(activity, "Points: 1260"), 10000);
    }

    @Test
    public void monthIsPaddedToTwoDigits() {
        KltSignInViewModel model = new KltSignInViewModel();
        assertEquals("07", model.padTwoDigits(7));
        assertEquals("12", model.padTwoDigits(12));
    }
}
