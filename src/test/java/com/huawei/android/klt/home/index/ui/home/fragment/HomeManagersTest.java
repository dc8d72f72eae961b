/*
 * Robolectric tests of the home tab as a school manager sees it: the department dashboard, a
 * second managed school, the manager tips dialog, the department picker, and the no-permission and
 * load-failed paths. setUp signs in, sets the main-school-type preference, starts MainActivity and
 * waits for the dashboard. Each test therefore begins with the manager fragment loaded and the
 * tips dialog as the latest dialog, and tearDown clears the preference again. Tests reach the
 * fragment through managers(), which walks nested fragment managers depth first. They drive it
 * either by taps or by pushing values into its view model's live data.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.home.data.bean.HomeManagerPageBean;
import com.huawei.android.klt.home.index.ui.home.activity.ManagerNoPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.format.MeHelper;
import testing.App;
import testing.AppTest;

/** The manager's home (a main-school manager's first tab): the dashboard of the chosen department. */
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class HomeManagersTest extends AppTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        App.signIn();
        MeHelper.saveMainSchoolType(true);
        activity = App.start(MainActivity.class);
        // The 15-second wait for the learning rate means the dashboard answer has arrived before
        // any test body runs, so tests read the fragment's bindings without waiting for a first
        // load.
        App.waitFor(() -> App.shows(activity, "Learning rate: 64%"), 15000);
    }

    @After
    public void tearDown() {
        // Undoes the main-school-type flag set in setUp, so it does not stay set after the test.
        MeHelper.saveMainSchoolType(false);
    }

    @Test
    public void managerHomeShowsTheDepartmentsDashboard() {
        // the first group of the stand-in, and its overview's counts: the school's three departments
        App.waitFor(() -> App.shows(activity, "Sales") && App.shows(activity, "3 departments in total")
            && App.shows(activity, "100%")
            && App.shows(activity, "Completion rate: 65%") && App.shows(activity, "20"), 5000);
    }

    @Test
    public void anotherManagedSchoolsHomeShowsItsFirstDepartment() {
        // Chooses another school id and name before starting a fresh MainActivity, so the
        // dashboard loads for that school rather than the one from setUp.
        App.chooseSchool("s1002", "Harbor Business School");
        MainActivity home = App.start(MainActivity.class);
        App.waitFor(() -> App.shows(home, "Finance") && App.shows(home, "Learning rate: 64%"), 15000);
        // its own overview: its two departments and 54 members
        App.waitFor(() -> App.shows(home, "2 departments in total"), 5000);
        // The trailing space keeps a count such as 540 from passing: the summary text must hold
        // the member count followed by a space.
        assertTrue(managers(home.getSupportFragmentManager()).binding.tvTaskSummarize.getText().toString().contains("54 "));
        App.signIn();
    }

    @Test
    public void managerTipsShowTheirWordsAndGotItClosesThem() {
        // No tap is needed here: starting MainActivity in setUp has already put the tips dialog up
        // as the latest dialog.
        android.app.Dialog tips = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof app.home.groupdialog.ManagerTipsDialog);
        android.view.View window = tips.getWindow().getDecorView();
        assertNotNull(App.findText(window, "You manage this school"));
        App.tap(App.findText(window, "Got it"));
        assertFalse(tips.isShowing());
        // After Got it, the checker reports the tips as no longer due, so they are not offered
        // again.
        assertFalse(home.util.SchoolChecker.shouldShowManagerTips());
    }

    @Test
    public void departmentPickerListsTheDepartmentsAndConfirmsTheChosenOne() {
        // The tips dialog from setUp is dismissed first, so the only dialog shown after the tap is
        // the picker.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        MainManagersFragment home = managers(activity.getSupportFragmentManager());
        App.tap(home.binding.llDepartment);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof app.home.groupdialog.SelectGroupDialog);
        android.view.View window = picker.getWindow().getDecorView();
        // The department list arrives after the dialog opens, so the test waits before reading it.
        App.waitFor(() -> App.findText(window, "Engineering") != null, 5000);
        assertNotNull(App.findText(window, "Choose a department"));
        App.tapWord(window, "Engineering");
        App.tapWord(window, "Confirm");
        assertFalse(picker.isShowing());
        // Confirm both closes the picker and writes the chosen name into the fragment's group
        // title.
        assertEquals("Engineering", home.binding.tvGroupName.getText().toString());
    }

    @Test
    public void lostManagerAccessOpensTheNoPermissionPage() throws Exception {
        HomeManagerPageBean denied = new HomeManagerPageBean();
        // Only the code is set and the rest of the bean keeps its defaults; the test expects this
        // code alone to send the manager away from the dashboard.
        denied.code = "500012";
        // Setting the value on the live data drives the fragment's observer directly, without any
        // network answer.
        managers(activity.getSupportFragmentManager()).homeBaseViewModel.managerPageLiveData.setValue(denied);
        App.settle(50);
        // The default of true means this passes only when false was actually written, not when the
        // key is simply missing.
        assertFalse(PreferenceUtils.getBoolean("preferences_klt", "main_school_type", true));
        Intent next = App.nextStarted(activity);
        assertNotNull(next);
        assertEquals(ManagerNoPermissionActivity.class.getName(), next.getComponent().getClassName());
        // Starts the page from the recorded intent, so it gets the extras the fragment put there.
        ManagerNoPermissionActivity page = App.start(ManagerNoPermissionActivity.class, next);
        assertTrue(App.shows(page, "You do not have administrator permission"));
    }

    @Test
    public void failedDashboardShowsTheLoadFailedState() {
        MainManagersFragment home = managers(activity.getSupportFragmentManager());
        // A null page answer is the failure case: the fragment must show its loading view with a
        // non-empty state text.
        home.homeBaseViewModel.managerPageLiveData.setValue(null);
        App.settle(50);
        assertEquals(android.view.View.VISIBLE, home.binding.loadingView.getVisibility());
        android.widget.TextView state = home.binding.loadingView.findViewById(com.huawei.android.klt.R.id.state_text);
        assertTrue(state.isShown());
        assertFalse(state.getText().toString().isEmpty());
    }

    /** A finger on a word: the nearest view up the tree that takes a click. */
    private static MainManagersFragment managers(FragmentManager fm) {
        // Depth first: each fragment is checked, then its children before the next sibling, so the
        // first match in that order is returned, or null when no fragment in the tree is one.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MainManagersFragment) {
                return (MainManagersFragment) f;
            }
            MainManagersFragment found = managers(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
