package com.huawei.android.klt.compre.siginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.android.klt.compre.points.IntegralFragment;
import com.huawei.android.klt.compre.siginview.viewmodel.KltSignInViewModel;
import com.huawei.android.klt.widget.web.KltWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.klt.route.ExamCourseNavigator;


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
    public void openingAFreeStudyMapClocksInForTheDay() {
        KltSignInViewActivity before = App.start(KltSignInViewActivity.class);
        App.waitFor(() -> !before.binding.tvTotalDays.getText().toString().trim().isEmpty(), 10000);
        int keepDays = Integer.parseInt(before.binding.tvKeepDays.getText().toString().trim());
        int totalDays = Integer.parseInt(before.binding.tvTotalDays.getText().toString().trim());
        try {
            // the free study map "Sales onboarding path" opened, as its card in Learning maps does
            ExamCourseNavigator.openStudyMap(before, "m202", 2);
            App.start(KltWebViewActivity.class, App.nextStarted(before));
            App.settle(600);
            App.quiet();
            // the day is clocked in by the map, and nothing is shared
            assertTrue(App.served("api/point/v1/event/clockin").contains("\"resourceId\":\"m202\""));
            assertFalse(App.served("api/point/v1/event/share").contains("m202"));
            // the sign-in page, opened again, counts the day
            KltSignInViewActivity after = App.start(KltSignInViewActivity.class);
            App.waitFor(() -> ((keepDays + 1) + " ").equals(after.binding.tvKeepDays.getText().toString()), 10000);
            assertEquals((totalDays + 1) + " ", after.binding.tvTotalDays.getText().toString());
        } finally {
            // the member's figures as they were, for the tests after this one
            App.quiet();
            App.send("POST", "api/point/v1/clockin/personal", "{\"keepDays\": " + keepDays + ", \"totalDays\": " + totalDays
                + ", \"clockInTime\": \"2024-05-20 08:30:00\", \"resourceType\": \"course\"}");
        }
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
