/*
 * Robolectric tests of the learning centre, each run signed in: the main page's learning tab with
 * its study figures, task card, job degree tab and my study tabs, a study map's step sheet and
 * filter, the My tasks page with its drop-down menus and paging, and the study map list hosted on
 * its own. Most tests start an activity, wait for loaded text, tap the clickable parent of a text
 * as a finger would, and assert on texts, positions or fields. Helpers walk fragment trees breadth
 * first to reach nested fragments. The test that stops a map sends a join in finally to put it
 * back.
 */
package com.huawei.android.klt.center.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.home.index.ui.course.activity.CourseWebViewActivity;
import com.huawei.android.klt.center.bean.MyTaskData;
import com.huawei.android.klt.center.bean.MyTaskRecordAndTime;
import com.huawei.android.klt.center.studymap.dialog.LinkResourceScreeningDialog;
import com.huawei.android.klt.center.studymap.dialog.MapMissionDialog;
import com.huawei.android.klt.center.studymap.ui.StudyMapDetailActivity;
import com.huawei.android.klt.center.task.ui.MyTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LearningCentreTest extends AppTest {
    @Before
    public void setUp() {
        // Before each test, so every page loads as a signed-in member.
        App.signIn();
    }

    /** Opens the learning centre tab as a person does, from the bottom bar of the main page. */
    static MainActivity openLearningTab() {
        MainActivity activity = App.start(MainActivity.class);
        // The container is checked for null first, so the wait never searches a view that is not
        // there yet.
        App.waitFor(() -> activity.findViewById(R.id.w3_tab_container) != null
                && App.findText(activity.findViewById(R.id.w3_tab_container), "Learning") != null, 10000);
        TextView tab = App.findText(activity.findViewById(R.id.w3_tab_container), "Learning");
        ((View) tab.getParent()).performClick();
        // Safety basics course is task-card content, so seeing it means the tab's data has loaded,
        // not just that the tab was chosen.
        App.waitFor(() -> App.shows(activity, "Safety basics course"), 15000);
        return activity;
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp") // the job degree tab's list below its header
    public void learningTabShowsStudyDataTasksAndDegree() {
        MainActivity activity = openLearningTab();
        // Last 7 days from the stand-in: 12 resources, 3.25 hours shown rounded half up.
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_study_number)).getText().toString());
        assertEquals("3.3", ((TextView) activity.findViewById(R.id.tv_study_time)).getText().toString());
        // The task card counts the server's total and lists its records.
        assertTrue(App.shows(activity, "2 tasks"));
        assertTrue(App.shows(activity, "New staff learning map"));
        assertTrue(App.shows(activity, "My tasks") && App.shows(activity, "More"));
        // Read from the top: the greeting, the figures with their labels, My tasks, the tabs, then
        // the study list (the views stood piled at the page's top).
        assertTrue(App.shows(activity, "Learned in 7 days") && App.shows(activity, "Hours learned"));
        // Screen tops must rise strictly in reading order; each is the y from getLocationOnScreen,
        // so views piled at one top fail the check.
        int greeting = top(activity.findViewById(R.id.tv_hi));
        int figures = top(activity.findViewById(R.id.tv_study_number));
        int tasks = top(activity.findViewById(R.id.tv_my_task));
        int tabs = top(activity.findViewById(R.id.tab_card_home));
        View page = activity.findViewById(R.id.tv_hi);
        // Walks up from tv_hi to its refresh layout and looks for the view pager inside it, so a
        // view_pager elsewhere in the activity is not the one measured.
        while (page.getId() != R.id.refresh_layout) {
            page = (View) page.getParent();
        }
        int pages = top(page.findViewById(R.id.view_pager));
        assertTrue(greeting < figures && figures < tasks && tasks < tabs && tabs < pages);
        // The job degree tab holds the member's position and degree.
        App.waitFor(() -> App.shows(activity, "Sales engineer"), 10000);
        assertTrue(App.shows(activity, "Level 1") && App.shows(activity, "Change level"));
        App.waitFor(() -> App.shows(activity, "Product knowledge"), 5000);
        // The page's content is what its pull-to-refresh pulls.
        assertTrue(App.inside(activity.findViewById(R.id.tv_study_number), R.id.refresh_layout));
        assertFalse(App.shows(activity, "The content view in SmartRefreshLayout is empty"));
    }

    private static int top(View view) {
        // Only the y of the screen location is returned; x is ignored.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void mapStepListsItsResourcesAndItsFilterTakesRequired() {
        // Opens map m301 directly, without going through the learning tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyMapDetailActivity.class)
            .putExtra("mapId", "m301");
        StudyMapDetailActivity map = App.start(StudyMapDetailActivity.class, intent);
        App.waitFor(() -> App.shows(map, "1. Company basics"), 5000);
        // The step name's parent takes the tap and opens the MapMissionDialog, then found by its
        // tag.
        App.tap((View) App.findText(map.getWindow().getDecorView(), "1. Company basics").getParent());
        MapMissionDialog mission = (MapMissionDialog) map.getSupportFragmentManager().findFragmentByTag("MapMissionDialog");
        View sheet = mission.getView();
        App.waitFor(() -> App.findText(sheet, "Safety basics test") != null, 5000);
        // the sheet lists this step's resources only
        assertNull(App.findText(sheet, "Using the team chat"));
        // the step's name on top, the two lists by their words, then the resources
        assertTrue(top(mission.binding.tvLevelName) < top(mission.binding.rbIncomplete));
        assertEquals("Incomplete", mission.binding.rbIncomplete.getText().toString());
        assertEquals("Completed", mission.binding.rbComplete.getText().toString());
        App.tap(mission.binding.cbSifting);
        // cbSifting opens the filter; the loop keeps the last LinkResourceScreeningDialog among
        // the fragments, and the test fails below if there is none.
        LinkResourceScreeningDialog filter = null;
        for (Fragment f : map.getSupportFragmentManager().getFragments()) {
            if (f instanceof LinkResourceScreeningDialog) {
                filter = (LinkResourceScreeningDialog) f;
            }
        }
        assertNotNull(filter);
        View filterView = filter.getView();
        // Required is one of the group's choices, so choosing it is what OK hands back
        App.tap(App.findText(filterView, "Required"));
        App.tap(App.findText(filterView, "OK"));
        // The chosen filter is read back from the mission sheet's mandatoryType after OK, not from
        // the filter dialog.
        assertEquals(3, mission.mandatoryType);
        map.finish();
    }

    @Test
    public void taskCardOpensMyTasks() {
        MainActivity activity = openLearningTab();
        // A click on the whole task card launches My tasks; only the class of the next started
        // intent is checked.
        activity.findViewById(R.id.ll_my_task).performClick();
        Intent next = App.nextStarted(activity);
        assertEquals(MyTaskActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingStudyDataShowsZerosAndNoTasksHidesTheCard() {
        MainActivity activity = openLearningTab();
        CenterMainFragment centre = null;
        // Top-level fragments and their direct children are searched; a later match replaces an
        // earlier one, and a fragment nested deeper is not found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof CenterMainFragment) {
                    centre = (CenterMainFragment) child;
                }
            }
            if (f instanceof CenterMainFragment) {
                centre = (CenterMainFragment) f;
            }
        }
        assertNotNull(centre);
        // Binds straight into the shown fragment over its loaded data: null study data must give
        // 0.0 hours and 0 resources, and an empty MyTaskData hides the task block.
        centre.bindStudyData(null);
        centre.bindMyTasks(new MyTaskData());
        assertEquals("0.0", ((TextView) activity.findViewById(R.id.tv_study_time)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_study_number)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_task_data).getVisibility());
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void myTasksListsTheMembersTasks() {
        MyTaskActivity activity = App.start(MyTaskActivity.class);
        App.waitFor(() -> App.shows(activity, "Safety basics course"), 10000);
        assertTrue(App.shows(activity, "New staff learning map"));
        // the page loads the unfinished tasks, and its status label names them
        assertEquals(0, activity.statusType);
        assertEquals("Unfinished", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // The course task's card takes the tap on its name and opens the course's page.
        App.tap((View) App.findText(activity.getWindow().getDecorView(), "Safety basics course").getParent());
        Intent course = App.nextStarted(activity);
        assertEquals(CourseWebViewActivity.class.getName(), course.getComponent().getClassName());
        // The URI is also the assertion's message, so a failure prints what was opened.
        assertTrue(course.toUri(0), course.toUri(0).contains("res-101"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void myTasksStatusFilterAsksForTheChosenStatus() {
        MyTaskActivity activity = App.start(MyTaskActivity.class);
        App.waitFor(() -> App.shows(activity, "Safety basics course"), 10000);
        App.tap(activity.findViewById(R.id.layout_status));
        // getLatestPopupWindow gives the popup shown last, here the status menu the tap just
        // opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        App.waitFor(() -> App.findText(menu.getContentView(), "Finished") != null, 5000);
        // Tapping the item's parent row picks Finished; the menu must close and both the label and
        // statusType must change before the list is checked.
        App.tap((View) App.findText(menu.getContentView(), "Finished").getParent());
        assertFalse(menu.isShowing());
        assertEquals("Finished", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(1, activity.statusType);
        // the list then holds the finished tasks only
        App.waitFor(() -> App.shows(activity, "Reporting skills test"), 10000);
        assertTrue(App.shows(activity, "Writing clear project reports"));
        assertFalse(App.shows(activity, "Safety basics course"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void myTasksComeInTheOrderOfTheChosenSort() {
        MyTaskActivity activity = App.start(MyTaskActivity.class);
        App.waitFor(() -> App.shows(activity, "Safety basics course"), 10000);
        // Status All first, so finished and unfinished tasks share the list and both orders can be
        // compared.
        chooseFrom(activity, R.id.layout_status, "All");
        // by the date joined: the map (joined 19 May) before the test (joined 12 May)
        App.waitFor(() -> App.shows(activity, "Reporting skills test"), 10000);
        assertTrue(App.above(activity, "New staff learning map", "Reporting skills test"));
        // Changing the sort reloads the list; the wait holds until the new order shows instead of
        // asserting at once.
        chooseFrom(activity, R.id.layout_sort, "Expiry date");
        // by the expiry date: the test (ends 30 June) before the map (ends 31 July)
        App.waitFor(() -> App.above(activity, "Reporting skills test", "New staff learning map"), 10000);
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void scrollingMyTasksToTheEndAddsTheNextPageBelow() {
        MyTaskActivity activity = App.start(MyTaskActivity.class);
        App.waitFor(() -> App.shows(activity, "Safety basics course"), 10000);
        // the approvals come in two pages: ten, then two
        chooseFrom(activity, R.id.layout_filter, "Approvals");
        App.waitFor(() -> App.shows(activity, "Leave request"), 10000);
        List<String> all = Arrays.asList("Leave request", "Travel budget", "Training room booking",
            "Course proposal", "Overtime claim", "Laptop request", "Mentor change", "Exam retake",
            "Certificate claim", "Study leave", "Conference trip", "Team course plan");
        // subList(0, 10) holds Leave request through Study leave; Conference trip and Team course
        // plan must come only with the second page.
        assertEquals(all.subList(0, 10), taskNames(activity));
        // a finger drags the list up to its end and on, until the next page comes
        for (int i = 0; i < 10 && taskNames(activity).size() < 12; i++) {
            // At most ten drags, stopping as soon as twelve names are in; App.settle(300) after
            // each lets the load answer before the count is read again.
            App.dragUp(activity.binding.refreshLayout);
            App.settle(300);
        }
        assertEquals(all, taskNames(activity));
        // with the last page in, a further drag asks for no more
        App.dragUp(activity.binding.refreshLayout);
        App.quiet();
        // currentPage still 2 after the extra drag, with the same twelve names, shows no third
        // page was asked for.
        assertEquals(2, activity.viewModel.currentPage);
        assertEquals(all, taskNames(activity));
    }

    /** The names of the tasks in My tasks' list, in its order. */
    private static List<String> taskNames(MyTaskActivity activity) {
        // Only rows whose dataType is not 0 add a name, so the list compares task names alone, in
        // adapter order.
        List<String> names = new ArrayList<>();
        for (MyTaskRecordAndTime row : activity.adapter.timeGroupedItems) {
            if (row.dataType != 0) {
                names.add(row.myTaskData.taskName);
            }
        }
        return names;
    }

    private static void chooseFrom(MyTaskActivity activity, int dropDown, String word) {
        // Taps the drop-down, waits for the word in the newest popup, then taps its parent row;
        // callers wait for the list that results.
        App.tap(activity.findViewById(dropDown));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        App.waitFor(() -> App.findText(menu.getContentView(), word) != null, 5000);
        App.tap((View) App.findText(menu.getContentView(), word).getParent());
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void tappingMyTasksFilterWordOpensItsDropDown() {
        MyTaskActivity activity = App.start(MyTaskActivity.class);
        App.waitFor(() -> App.shows(activity, "Safety basics course"), 10000);
        // The filter and sort words start as All types and Date joined.
        assertTrue(App.shows(activity, "All types") && App.shows(activity, "Date joined"));
        // a finger on the word reaches the nearest view up the tree that takes a click
        View word = App.findText(activity.getWindow().getDecorView(), "All types");
        while (!word.isClickable()) {
            word = (View) word.getParent();
        }
        // Fails if the text or a view between it and layout_filter is clickable itself, since that
        // view would take the touch first.
        assertEquals(R.id.layout_filter, word.getId());
        App.tap(word);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        App.waitFor(() -> App.findText(menu.getContentView(), "Course") != null, 5000);
        // Closed by hand, as no choice is made.
        menu.dismiss();
    }

    /** The learning maps' list, which nothing in the app hosts yet: held by a plain activity. */
    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void tappingTheMapListsTypeWordOpensItsDropDown() {
        // A plain AppCompatActivity set up by Robolectric hosts the fragment in
        // android.R.id.content; commitNow adds it at once, so its view exists after the settle.
        androidx.appcompat.app.AppCompatActivity host = org.robolectric.Robolectric
            .buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.huawei.android.klt.center.studymap.ui.StudyMapFragment maps = new com.huawei.android.klt.center.studymap.ui.StudyMapFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, maps).commitNow();
        App.settle(200);
        View word = App.findText(maps.getView(), "Type");
        assertNotNull(word);
        // The list's three drop-down words, Type, Status and Mode, must all be present.
        assertTrue(App.findText(maps.getView(), "Status") != null && App.findText(maps.getView(), "Mode") != null);
        while (!word.isClickable()) {
            word = (View) word.getParent();
        }
        // As with My tasks, the first clickable ancestor of Type must be ll_type itself.
        assertEquals(R.id.ll_type, word.getId());
        App.tap(word);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The menu is dismissed and the test waits for quiet, so work the fragment started has
        // answered before the test ends.
        menu.dismiss();
        App.quiet();
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void myStudyTabsShowTheMembersCards() {
        MainActivity activity = openLearningTab();
        // Tab names are searched inside my study's own view, so the same words elsewhere on the
        // page are not matched.
        View myStudy = myStudy(activity).getView();
        // The course tab: each filter's count and the course cards.
        App.waitFor(() -> App.shows(activity, "All 2") && App.shows(activity, "In progress 1")
            && App.shows(activity, "Finished 1") && App.shows(activity, "Writing clear reports"), 10000);
        // Each other tab loads its cards when it is chosen.
        String[][] cards = {{"Exams", "Safety basics test"}, {"Learning maps", "Perfectly passed"},
            {"Live", "Quarterly product talk"}, {"Classes", "Starts 2026-09-01"},
            {"Assignments", "Write a customer visit plan"}};
        // Tabs are tapped in order, each waiting for a card only that tab shows; the lambda
        // captures the loop's tab for that round.
        for (String[] tab : cards) {
            App.tap(App.findText(myStudy, tab[0]));
            App.waitFor(() -> App.shows(activity, tab[1]), 10000);
        }
        assertTrue(App.shows(activity, "Onboarding live Q&A"));
        // An assignment filter with nothing in it counts 0 and shows the empty state.
        App.waitFor(() -> App.shows(activity, "Submitted 0"), 5000);
        // Assignments is the last tab chosen, so Submitted 0 and the empty text belong to its
        // list.
        assertTrue(App.shows(activity, "Nothing here yet"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void stoppingAMapShowsItNoLongerJoined() {
        MainActivity activity = openLearningTab();
        View myStudy = myStudy(activity).getView();
        // The course tab loads first; only then is Learning maps chosen and its in-progress card
        // awaited.
        App.waitFor(() -> App.shows(activity, "Writing clear reports"), 10000);
        App.tap(App.findText(myStudy, "Learning maps"));
        App.waitFor(() -> App.shows(activity, "Level 1/3"), 10000);
        try {
            // the map in progress: its more button, Stop studying, then Confirm
            View card = App.findText(myStudy, "Customer care learning map");
            // Climbs from the map's title to its card, so the more button tapped belongs to that
            // card and not another.
            while (!(card instanceof com.huawei.android.klt.center.widget.CourseExamCardView)) {
                card = (View) card.getParent();
            }
            App.tap(card.findViewById(R.id.iv_course_more));
            android.widget.ListView menu = App.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
            // performItemClick on position 0 picks the menu's first item; the settle lets the
            // confirm dialog open before getLatestDialog is read again.
            menu.performItemClick(menu.getChildAt(0), 0, 0);
            App.settle(100);
            App.tap(App.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm"));
            // the list reloaded shows the map's levels, no longer the member's progress in it
            App.waitFor(() -> App.shows(activity, "3 levels in total"), 10000);
        } finally {
            // Runs even when the test fails: posting a join for m203 keeps the stop from carrying
            // over into later tests.
            App.send("POST", "api/personal-center/MapMember/m203/join", "{}");
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void theExamFiltersListTheirExams() {
        MainActivity activity = openLearningTab();
        View myStudy = myStudy(activity).getView();
        App.waitFor(() -> App.shows(activity, "Writing clear reports"), 10000);
        App.tap(App.findText(myStudy, "Exams"));
        App.waitFor(() -> App.shows(activity, "Safety basics test"), 10000);
        // Failed and Passed are exam list pages 2 and 3; each is checked in its own page, so a
        // card still shown in another page does not count.
        App.tap(App.findText(myStudy, "Failed"));
        App.waitFor(() -> App.findText(examPage(activity, 2), "Fire drill quiz") != null, 10000);
        assertNull(App.findText(examPage(activity, 2), "Safety basics test"));
        App.tap(App.findText(myStudy, "Passed"));
        App.waitFor(() -> App.findText(examPage(activity, 3), "Safety basics test") != null, 10000);
        assertNull(App.findText(examPage(activity, 3), "Fire drill quiz"));
    }

    /** The view of the exam tab's list at the filter's index. */
    private static View examPage(MainActivity activity, int index) {
        // Breadth first over every fragment and its children; an exam list page is one whose
        // arguments hold page_type 1 and the asked page_index. Null when none matches.
        java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment f = all.poll();
            if (f.getArguments() != null && f.getArguments().getInt("page_type", -1) == 1
                && f.getArguments().getInt("page_index", -1) == index) {
                return f.getView();
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static MyStudyFragment myStudy(MainActivity activity) {
        // The same breadth-first walk, but a missing my study fragment fails the test with an
        // AssertionError instead of returning null.
        java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment f = all.poll();
            if (f instanceof MyStudyFragment) {
                return (MyStudyFragment) f;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no my study tab");
    }
}
