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
    public void theSignInPageReadsTheDaysClockInOnceTheDayIsClockedIn() {
        String today = java.time.LocalDate.now().toString();
        // the day not yet clocked in, whatever an earlier test's video or map clocked in
        App.send("DELETE", "api/point/v1/clockin/month/" + today, "{}");
        try {
            KltSignInViewActivity before = App.start(KltSignInViewActivity.class);
            App.waitFor(() -> App.shows(before, "Not clocked in today"), 10000);
            // the stand-in's three clock-ins of May 2024: none in a row up to today, three in all
            assertEquals("0 ", before.binding.tvKeepDays.getText().toString());
            assertEquals("3 ", before.binding.tvTotalDays.getText().toString());
            assertEquals("Go to learn", before.binding.tvSignAction.getText().toString());
            // the free study map "Sales onboarding path" opened twice, as its card in Learning maps does
            for (int i = 0; i < 2; i++) {
                ExamCourseNavigator.openStudyMap(before, "m202", 2);
                App.start(KltWebViewActivity.class, App.nextStarted(before));
                App.settle(600);
                App.quiet();
            }
            // the day is clocked in by the map, and nothing is shared
            assertTrue(App.served("api/point/v1/event/clockin").contains("\"resourceId\":\"m202\""));
            assertFalse(App.served("api/point/v1/event/share").contains("m202"));
            // the sign-in page, opened again, counts the day once, after the school's eight members
            KltSignInViewActivity after = App.start(KltSignInViewActivity.class);
            App.waitFor(() -> App.shows(after, "No. 9 to clock in today"), 10000);
            assertEquals("1 ", after.binding.tvKeepDays.getText().toString());
            assertEquals("4 ", after.binding.tvTotalDays.getText().toString());
            assertTrue(after.binding.tvTodaySignTips.getText().toString().startsWith("Clocked in today at "));
            assertEquals("Share", after.binding.tvSignAction.getText().toString());
            // before it, the page's button went to learn: the home page
            App.tap(before.binding.tvSignAction);
            assertEquals(com.huawei.android.klt.MainActivity.class.getName(), App.nextStarted(before).getComponent().getClassName());
        } finally {
            // the day as it was, for the tests after this one
            App.quiet();
            App.send("DELETE", "api/point/v1/clockin/month/" + today, "{}");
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
