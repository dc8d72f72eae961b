package com.huawei.android.klt.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.compre.dialog.KltOpenWebViewDialogFragment;
import com.huawei.android.klt.me.activity.MePersonalCenterActivity;
import com.huawei.android.klt.me.activity.MeSettingActivity;
import com.huawei.android.klt.me.certificate.ui.MeCertificateActivity;
import com.huawei.android.klt.me.msg.ui.MsgListActivity;
import com.huawei.android.klt.me.note.ui.NoteListManegerActivity;
import com.huawei.android.klt.me.share.ShareAppActivity;
import com.huawei.android.klt.me.space.activity.MeFollowAndFanListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.http.common.AppConfig;
import app.jsbridge.WebBridge;
import app.host.module.main.common.account.UserSession;
import testing.App;
import testing.AppTest;

/** The "Me" tab: the member's card and entrances, the leisure page, and the manager's "Me". */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    static <T extends android.app.Activity> T open(ActivityController<T> page) {
        return page.setup().get();
    }

    /** Opens the "Me" tab as a person does, from the bottom bar of the main page. */
    public static MainActivity openMeTab(String loaded) {
        return openMeTab(open(Robolectric.buildActivity(MainActivity.class)), loaded);
    }

    static MainActivity openMeTab(MainActivity activity, String loaded) {
        App.waitFor(() -> activity.findViewById(R.id.w3_tab_container) != null
                && App.findText(activity.findViewById(R.id.w3_tab_container), "Me") != null, 10000);
        TextView tab = App.findText(activity.findViewById(R.id.w3_tab_container), "Me");
        App.tap((View) tab.getParent());
        App.waitFor(() -> App.shows(activity, loaded), 15000);
        return activity;
    }

    static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void meTabShowsProfileCountsAndEntrances() {
        MainActivity activity = openMeTab("Design Department");
        TextView points = activity.findViewById(R.id.tv_user_integral);
        App.waitFor(() -> "1260".contentEquals(points.getText()), 5000);
        assertEquals("1260", points.getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_user_fans)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_user_focus)).getText().toString());
        assertTrue(App.shows(activity, "Lin"));
        App.waitFor(() -> App.shows(activity, "My notes"), 5000);
        // The page's content is what its pull-to-refresh pulls.
        assertTrue(App.inside(points, R.id.refresh_layout));
        assertFalse(App.shows(activity, "The content view in SmartRefreshLayout is empty"));
        // once loaded, the idle page sends nothing more: the stand-in falls quiet
        App.quiet();
        assertTrue(server.StubServer.millisSinceLastExchange() >= 250);
    }

    /** The first visit after the school's points came on brings the points box, the server's page. */
    @Test
    public void thePointsBoxLeavesNoLoadingOnceItsPageHasLoaded() {
        App.waitFor(app.util.media.OpenHelper::isPointsSwitchOn, 10000);
        MainActivity activity = openMeTab("Design Department");
        KltOpenWebViewDialogFragment[] box = new KltOpenWebViewDialogFragment[1];
        App.waitFor(() -> (box[0] = find(activity.getSupportFragmentManager().getFragments(),
                KltOpenWebViewDialogFragment.class)) != null && box[0].getDialog() != null && box[0].getDialog().isShowing(), 10000);
        WebView web = box[0].binding.webview;
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(App.served(page.substring(AppConfig.getBaseUrl().length() + 1)).contains("'dismiss'"));
        // Robolectric's WebView runs no page, so its client is told as Android would.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        App.waitFor(() -> !box[0].binding.webviewLoadingView.isShown(), 5000);
        // the page's Close button
        ((WebBridge) shadowOf(web).getJavascriptInterface("klt")).callBridge("dismiss", "{}", "", "");
        App.waitFor(() -> box[0].getDialog() == null || !box[0].getDialog().isShowing(), 5000);
    }

    /** Taps the entrance with the label and answers the page it started. */
    private static String openEntrance(MainActivity activity, String label) {
        App.waitFor(() -> App.shows(activity, label), 5000);
        View root = App.findText(activity.getWindow().getDecorView(), label);
        while (root.getId() != R.id.view_root) {
            root = (View) root.getParent();
        }
        App.tap(root);
        Intent next = App.nextStarted(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theEntrancesOpenTheirPages() {
        MainActivity activity = openMeTab("Design Department");
        assertEquals(MsgListActivity.class.getName(), openEntrance(activity, "Messages"));
        assertEquals(NoteListManegerActivity.class.getName(), openEntrance(activity, "My notes"));
        assertEquals(MeCertificateActivity.class.getName(), openEntrance(activity, "My honors"));
        assertEquals(ShareAppActivity.class.getName(), openEntrance(activity, "Share app"));
    }

    @Test
    public void aSignedOutVisitorSeesNoCountsAndIsAskedToSignIn() {
        UserSession.getInstance().clearSession();
        // a visitor's entrances are feedback and sharing the app only
        MainActivity activity = openMeTab("Share app");
        assertFalse(App.shows(activity, "My notes"));
        assertFalse(activity.findViewById(R.id.view_user_fans).isShown());
        assertEquals("com.huawei.android.klt.login.ui.LoginActivity", openEntrance(activity, "Feedback"));
    }

    @Test
    public void theCardOpensSettingsProfileAndFollowing() {
        MainActivity activity = openMeTab("Design Department");
        App.tap(activity.findViewById(R.id.iv_expand_setting));
        assertEquals(MeSettingActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
        TextView edit = activity.findViewById(R.id.tv_edit_info);
        assertEquals("Edit", edit.getText().toString());
        App.tap(edit);
        assertEquals(MePersonalCenterActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
        App.tap(activity.findViewById(R.id.view_user_focus));
        Intent follow = App.nextStarted(activity);
        assertEquals(MeFollowAndFanListActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(3, follow.getIntExtra("listType", 0));
        // the people followed, as many as the card counts: the Following feed's author among them
        MeFollowAndFanListActivity list = App.start(MeFollowAndFanListActivity.class, follow);
        App.waitFor(() -> App.shows(list, "Omar Reyes") && App.shows(list, "Zhang Min"), 10000);
        assertTrue(App.shows(list, "Following 2"));
    }

    @Test
    public void withoutPointsTheSecondPageIsTheLeisurePage() {
        MainActivity activity = openMeTab("Design Department");
        MeHomeFragment home = find(activity.getSupportFragmentManager().getFragments(), MeHomeFragment.class);
        assertFalse(home.fragments.contains(home.leisureFragment));
        // the school turns its points off: on the next visit the second page is the leisure page
        PreferenceUtils.putString("preferences_klt", "school_points_switch", "0");
        App.tap((View) App.findText(activity.findViewById(R.id.w3_tab_container), "Home").getParent());
        App.tap((View) App.findText(activity.findViewById(R.id.w3_tab_container), "Me").getParent());
        assertTrue(home.fragments.contains(home.leisureFragment));
        home.binding.viewPager.setCurrentItem(1);
        App.waitFor(() -> home.leisureFragment.binding != null && home.leisureFragment.binding.mainTip.isShown(), 5000);
        String sentence = home.leisureFragment.binding.mainTip.getText().toString();
        assertTrue(sentence, Arrays.asList(activity.getResources().getStringArray(R.array.me_leisure_sentence))
                .contains(sentence));
        // the sentence reads from the top down: opening quote, sentence, closing quote
        com.huawei.android.klt.me.databinding.MeFragmentLeisureBinding leisure = home.leisureFragment.binding;
        assertTrue(leisure.quoteLeft.getBottom() <= leisure.mainTip.getTop());
        assertTrue(leisure.mainTip.getBottom() <= leisure.quoteRight.getTop());
        assertTrue(leisure.mainTip.getTop() > 0);
    }

    /**
     * Enters Harbor Business School, the school the member manages, as the default VIP school
     * page does, and waits until its points switch (off) has come; restore() goes back.
     */
    public static void chooseManagedSchool() {
        android.app.Activity vip = open(Robolectric.buildActivity(com.huawei.android.klt.school.ui.CheckDefaultVipActivity.class));
        App.waitFor(() -> "s1002".equals(com.huawei.android.klt.core.login.SchoolManager.getInstance().getSchoolId())
            && !com.huawei.android.klt.core.login.SchoolManager.getInstance().isPointsSwitchOn(), 10000);
        App.quiet();
        // the main page it opened is left unopened here
        while (App.nextStarted(vip) != null) {
            App.settle(0);
        }
    }

    /** Back at Riverside Academy, once its points switch (on) has come. */
    public static void restoreSchool() {
        App.signIn();
        App.waitFor(() -> com.huawei.android.klt.core.login.SchoolManager.getInstance().isPointsSwitchOn(), 10000);
    }

    @Test
    public void atTheSchoolTheyManageTheMemberMeetsTheSwitchAndTheLeisurePage() {
        chooseManagedSchool();
        try {
            assertTrue(app.school.SchoolListHelper.isSecondMaxSchoolId());
            MainActivity activity = openMeTab("Design Department");
            App.waitFor(() -> activity.findViewById(R.id.iv_expand_switch).isShown(), 10000);
            MeHomeFragment home = find(activity.getSupportFragmentManager().getFragments(), MeHomeFragment.class);
            assertTrue(home.fragments.contains(home.leisureFragment));
            // the switch opens the identity sheet, whose words lead to the manager's tabs
            App.tap(activity.findViewById(R.id.iv_expand_switch));
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(App.findText(sheet.getWindow().getDecorView(), "Trainee") != null);
            App.tap(App.findText(sheet.getWindow().getDecorView(), "Switch to administrator"));
            assertTrue(PreferenceUtils.getBoolean("preferences_klt", "main_school_type", false));
        } finally {
            PreferenceUtils.putBoolean("preferences_klt", "main_school_type", false);
            restoreSchool();
        }
    }

    @Test
    public void theIdentityCheckAfterSignInTakesAwayAnIdentitySwitchNoLongerHeld() {
        // an earlier check found a manager identity; the sign-in asks the main page to check again
        PreferenceUtils.putBoolean("preferences_klt", "key_has_manger_identity", true);
        PreferenceUtils.putBoolean("preferences_klt", "key_is_request_manager", true);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = openMeTab(open(page), "Design Department");
        // the stand-in has answered that the member manages no alliance; back on the page, the
        // "Me" card reads what the check found
        App.quiet();
        page.pause().resume();
        App.quiet();
        assertFalse(activity.findViewById(R.id.iv_expand_switch).isShown());
    }

    @Test
    public void aManagerSwitchesBackToTheTraineeTabs() {
        PreferenceUtils.putBoolean("preferences_klt", "main_school_type", true);
        MainActivity activity = openMeTab("Switch to trainee");
        assertTrue(App.shows(activity, "Administrator"));
        // the manager's page is what its pull-to-refresh pulls
        assertTrue(App.inside(App.findText(activity.getWindow().getDecorView(), "Switch to trainee"), R.id.refresh_layout));
        assertFalse(App.shows(activity, "The content view in SmartRefreshLayout is empty"));
        assertTrue(App.findText(activity.findViewById(R.id.w3_tab_container), "Knowledge") == null);
        App.tap(App.findText(activity.getWindow().getDecorView(), "Switch to trainee"));
        App.waitFor(() -> App.findText(activity.findViewById(R.id.w3_tab_container), "Learning") != null, 10000);
        assertFalse(PreferenceUtils.getBoolean("preferences_klt", "main_school_type", true));
    }
}
