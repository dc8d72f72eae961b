/*
 * Checks the school manage page, the school member list and the invite code page against server
 * data, after a sign-in before each test. Two tests swap RetrofitManager's Retrofit for one built
 * by recordRequests, whose OkHttp interceptor logs matching request URLs into a list. They put the
 * original Retrofit back in finally, so later tests use the usual client. Tests that change an
 * invite code's validity send a PUT in finally that resets it to 30 days with fixed start and end
 * times, so the deadline other tests read stays the same.
 */
package com.huawei.android.klt.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.bean.GroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

import app.http.client.HttpClientFactory;
import com.huawei.android.klt.view.dialog.DeadlineBottomDialog;
import app.http.client.RetrofitManager;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import testing.App;
import testing.AppTest;

/** School administration: the manage page's figures, the member list and the invite code, from the server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAdministrationTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    static String text(android.app.Activity activity, int id) {
        // The view behind id must be a TextView; its text is returned as a String for equals
        // checks.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void manageShowsTheSchoolsNameAndStatistics() {
        SchoolManageActivity activity = App.start(SchoolManageActivity.class);
        // Member count and name are waited for; the other figures are then read without waiting,
        // so they must already be set.
        App.waitFor(() -> "42".equals(text(activity, R.id.tv_member_count)), 10000);
        App.waitFor(() -> "Riverside Academy".equals(text(activity, R.id.tv_school_name)), 5000);
        assertEquals("3", text(activity, R.id.tv_group_count));
        assertEquals("2", text(activity, R.id.tv_inactive_count));
        assertEquals("8", text(activity, R.id.tv_course_count));
    }

    @Test
    public void manageNamesItsFiguresAndOpensEditionsByItsWord() {
        SchoolManageActivity activity = App.start(SchoolManageActivity.class);
        App.waitFor(() -> "42".equals(text(activity, R.id.tv_member_count)), 10000);
        // each figure has the label that says what it counts, beside it in its own box
        assertNotNull(App.findText(activity.findViewById(R.id.rl_member_count), "Members"));
        assertNotNull(App.findText(activity.findViewById(R.id.rl_group_count), "Departments"));
        assertNotNull(App.findText(activity.findViewById(R.id.rl_inactive_count), "Inactive"));
        // The course count has no box id of its own, so its parent is searched for the label.
        assertNotNull(App.findText((View) activity.findViewById(R.id.tv_course_count).getParent(), "Courses"));
        assertEquals("Switch", text(activity, R.id.tv_switch));
        View row = App.findText(activity.getWindow().getDecorView(), "Editions and equity");
        // Climbs from the label to the first ancestor with a click listener, the tappable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        App.tap(row);
        assertEquals(EquityPurchasesActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void moreMembersListsTheMembersWithTheirGroups() {
        MoreMemberActivity activity = App.start(MoreMemberActivity.class);
        App.waitFor(() -> App.shows(activity, "Ann Lee") && App.shows(activity, "Ben Hu"), 10000);
        App.waitFor(() -> App.shows(activity, "Sales") && App.shows(activity, "Engineering"), 2000);
        // the list is the refresh layout's content, and the loading state goes once it is filled
        assertTrue(App.inside(activity.findViewById(R.id.lv_content), R.id.refresh_layout));
        assertFalse(App.shows(activity, "Loading"));
    }

    @Test
    public void scrollingTheSchoolsMembersAsksForTheirNextPage() {
        // the pages of the school's member list that the app asks for, as the server sees them
        List<String> sent = new CopyOnWriteArrayList<>();
        // Records only requests for the first school's member list, keeping each one's page query
        // parameter. CopyOnWriteArrayList is used because the interceptor may add from a network
        // thread while the test reads.
        Retrofit app = recordRequests(path -> path.endsWith("/schools/s1001/members/"), url -> url.queryParameter("page"), sent);
        try {
            MoreMemberActivity activity = App.start(MoreMemberActivity.class);
            App.waitFor(() -> activity.memberAdapter != null, 10000);
            // at the list's end, a finger pulls it up and lets go, which asks for more
            activity.contentList.setSelection(activity.memberAdapter.getCount() - 1);
            App.settle(200);
            // dragUp acts on the refresh layout, not the list, after the last row has been
            // selected.
            App.dragUp(activity.refreshLayout);
            App.settle(1000);
            // Exactly two page requests are expected, the initial load and the one made by the
            // pull-up.
            App.waitFor(() -> sent.size() == 2, 5000);
            // the first page, then the next one
            assertEquals(List.of("1", "2"), sent);
        } finally {
            // Restores the saved Retrofit, whether or not the assertions passed.
            RetrofitManager.getInstance().retrofit = app;
        }
    }

    @Test
    public void inviteCodeShowsTheCodeAndItsDeadline() {
        InviteCodeActivity activity = App.start(InviteCodeActivity.class);
        ViewGroup code = activity.findViewById(R.id.tv_code);
        // tv_code is a ViewGroup holding one TextView per character; once it has six children
        // their texts are joined into the code.
        App.waitFor(() -> code.getChildCount() == 6, 10000);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < code.getChildCount(); i++) {
            letters.append(((TextView) code.getChildAt(i)).getText());
        }
        assertEquals("K7Q2XP", letters.toString());
        // a code valid for 30 days or less names its last day
        App.waitFor(() -> text(activity, R.id.tv_deadline).contains("2026/12/31"), 2000);
    }

    @Test
    public void changingTheInviteCodesValiditySendsTheCodeAndItsDays() {
        // the app's requests about invite codes, as the server sees them
        List<String> sent = new CopyOnWriteArrayList<>();
        // Records the full URL of every request whose path contains /inviteCode/.
        Retrofit app = recordRequests(path -> path.contains("/inviteCode/"), HttpUrl::toString, sent);
        try {
            InviteCodeActivity activity = App.start(InviteCodeActivity.class);
            App.waitFor(() -> activity.findViewById(R.id.tv_deadline_modify).getVisibility() == View.VISIBLE, 10000);
            App.tap(activity.findViewById(R.id.tv_deadline_modify));
            DeadlineBottomDialog dialog = (DeadlineBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("DeadlineBottomDialog");
            // Clears the requests made while the page loaded, so only those caused by the 7-day
            // choice are counted.
            sent.clear();
            App.tap(App.findText(dialog.getView(), "7 days"));
            // the change, then the code's reload
            App.waitFor(() -> sent.size() == 2, 5000);
            // The first recorded request must be the update carrying the code and validDays=7, and
            // the second the info reload; the URL is passed as the failure message.
            assertTrue(sent.get(0), sent.get(0).contains("/inviteCode/update?orgId=s1001&code=K7Q2XP&")
                && sent.get(0).endsWith("&validDays=7"));
            assertTrue(sent.get(1), sent.get(1).endsWith("/inviteCode/info?orgId=s1001&type=school&shareType=code"));
            // the reloaded code ends a week from today
            String week = java.time.LocalDate.now().plusDays(7).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            // The expected deadline is computed from today's date, formatted as the page shows it
            // (yyyy/MM/dd), since the server counts seven days from the change.
            App.waitFor(() -> text(activity, R.id.tv_deadline).contains(week), 5000);
        } finally {
            RetrofitManager.getInstance().retrofit = app;
            // Resets the school code to 30 days with fixed times, so the deadline test keeps
            // reading the same last day.
            App.send("PUT", "api/school/inviteCode/update?orgId=s1001&code=K7Q2XP&validType=1&validDays=30",
                "{\"startTime\":\"2026-12-01T00:00:00.000+00:00\",\"endTime\":\"2026-12-31T00:00:00.000+00:00\"}");
        }
    }

    @Test
    public void changingADepartmentsInviteCodeValidityKeepsShowingItsCode() {
        // A GroupBean passed as "data" makes the page load that department's code instead of the
        // school's.
        GroupBean sales = new GroupBean();
        sales.id = "group-1";
        sales.name = "Sales";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class);
        intent.putExtra("data", sales);
        try {
            InviteCodeActivity activity = App.start(InviteCodeActivity.class, intent);
            // Waits for both the loaded code and the modify button, so the code check and the tap
            // do not run early.
            App.waitFor(() -> activity.inviteCode != null
                && activity.findViewById(R.id.tv_deadline_modify).getVisibility() == View.VISIBLE, 10000);
            assertEquals("SL5N2Q", activity.inviteCode.code);
            App.tap(activity.findViewById(R.id.tv_deadline_modify));
            DeadlineBottomDialog dialog = (DeadlineBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("DeadlineBottomDialog");
            App.tap(App.findText(dialog.getView(), "7 days"));
            // the reloaded code is still the department's, and ends a week from today
            String week = java.time.LocalDate.now().plusDays(7).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            App.waitFor(() -> text(activity, R.id.tv_deadline).contains(week), 5000);
            // The reload after the change must still return the department's code, not the
            // school's.
            assertEquals("SL5N2Q", activity.inviteCode.code);
        } finally {
            // Resets the department code to its 30-day validity, so other tests see it unchanged.
            App.send("PUT", "api/school/inviteCode/update?orgId=s1001&code=SL5N2Q&validType=1&validDays=30",
                "{\"startTime\":\"2026-12-01T00:00:00.000+00:00\",\"endTime\":\"2026-12-31T00:00:00.000+00:00\"}");
        }
    }

    /**
     * Puts a recorder before the server: each of the app's requests whose path passes the test adds
     * what record makes of its address to sent. Returns the app's own Retrofit, to be put back.
     */
    private static Retrofit recordRequests(Predicate<String> path, Function<HttpUrl, String> record, List<String> sent) {
        // The current instance is kept to be returned. Its replacement is built from it with
        // newBuilder, so its base URL and converters carry over, while the client is a copy of
        // HttpClientFactory's client with the interceptor added.
        Retrofit app = RetrofitManager.getInstance().retrofit;
        RetrofitManager.getInstance().retrofit = app.newBuilder().client(HttpClientFactory.getRetrofitClient().newBuilder()
            .addInterceptor(chain -> {
                // Tests the encoded path only, so query parameters never affect which requests are
                // recorded.
                if (path.test(chain.request().url().encodedPath())) {
                    sent.add(record.apply(chain.request().url()));
                }
                // Every request goes on unchanged, whether it was recorded or not, so responses
                // are the same as without the recorder.
                return chain.proceed(chain.request());
            }).build()).build();
        return app;
    }
}
