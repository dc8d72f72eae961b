/*
 * Opens CoursePickerActivity in two ways and checks its list, selection, search, filter sheet and
 * link creation. pickFromPage starts a web page and calls the "klt" bridge's gotoAddDestination
 * with one item already added and the callback "onAdd", then starts the picker from the intent the
 * page started for a result. openPicker starts the picker with no intent at all. page, web and
 * asked are set only by pickFromPage, so tests that use openPicker do not read them. choose climbs
 * from a text to its RecyclerView row and clicks it, and next asserts which activity was started
 * next and starts it with that intent.
 */
package com.huawei.android.klt.home.coursepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.huawei.android.klt.R;
import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;
import com.huawei.android.klt.widget.web.KltWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.http.common.AppConfig;
import app.jsbridge.WebBridge;
import testing.App;
import testing.AppTest;

/** The course picker: a page's "add destination" (team targets); list, selection, search, checked list and links. */
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class CoursePickerTest extends AppTest {
    /**
     * The picker under test, set by pickFromPage or by openPicker.
     */
    private CoursePickerActivity picker;

    @Before
    public void setUp() {
        App.signIn();
    }

    /**
     * The web page that asked for the picker; it receives the picker's result in the
     * add-destination test.
     */
    private KltWebViewActivity page;
    private WebView web;
    /**
     * The intent the page started for a result, kept so the result can be handed back with it.
     */
    private ShadowActivity.IntentForResult asked;

    /** The picker as a page's "add destination" opens it (team targets), the added item given. */
    private CoursePickerActivity pickFromPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KltWebViewActivity.class);
        intent.putExtra("url", AppConfig.getBaseUrl() + "/icertification/myCertificate.htm");
        page = App.start(KltWebViewActivity.class, intent);
        App.settle(200);
        // The page's WebView, found in its view tree, whose "klt" bridge is called directly.
        web = App.findView(page.getWindow().getDecorView(), WebView.class);
        ((WebBridge) shadowOf(web).getJavascriptInterface("klt")).callBridge("gotoAddDestination",
            "{\"hasAdded\":[{\"id\":\"other-1\",\"type\":\"3\"}]}", "onAdd", "31");
        // The assignment inside the condition keeps the started intent as soon as it appears,
        // waiting at most 5 seconds.
        App.waitFor(() -> (asked = shadowOf(page).getNextStartedActivityForResult()) != null, 5000);
        assertEquals(CoursePickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        picker = App.start(CoursePickerActivity.class, asked.intent);
        // The picker counts as loaded once its first course shows.
        App.waitFor(() -> App.shows(picker, "Writing clear project reports"), 5000);
        return picker;
    }

    /** The picker as a map step's content list opens it (course mode), which nothing starts yet. */
    private void openPicker() {
        picker = App.start(CoursePickerActivity.class);
        App.waitFor(() -> App.shows(picker, "Writing clear project reports"), 5000);
    }

    @Test
    public void aPagesAddDestinationGetsTheContentChosenInThePicker() {
        pickFromPage();
        choose(picker, "Writing clear project reports");
        App.tap(picker.findViewById(R.id.tv_confirm));
        // The last script run before the result arrives, so the wait below can tell when a new one
        // has been run.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        // Hands the picker's result code and intent to the page, as the system would when the
        // picker finishes.
        shadowOf(page).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null
            && !shadowOf(web).getLastEvaluatedJavascript().equals(before), 5000);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The page answers through its onAdd callback with code "0", and the answer names the
        // chosen course's id.
        assertTrue(answer, answer.startsWith("onAdd({\"code\":\"0\"") && answer.contains("course-102"));
    }

    @Test
    public void pickerReturnsTheChosenCourse() {
        openPicker();
        View confirm = picker.findViewById(R.id.tv_confirm);
        // Confirm stays disabled until something is chosen.
        assertFalse(confirm.isEnabled());
        choose(picker, "Writing clear project reports");
        assertTrue(App.shows(picker, "Selected: 1 items"));
        confirm.performClick();
        // Confirming sets RESULT_OK, with the chosen items as a serialized list under
        // "extra_selected_data".
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<CoursePickerBean> chosen = (List<CoursePickerBean>) shadowOf(picker).getResultIntent()
            .getSerializableExtra("extra_selected_data");
        assertEquals(1, chosen.size());
        assertEquals("Writing clear project reports", chosen.get(0).name);
    }

    @Test
    public void checkedPageListsTheChosenCourse() {
        pickFromPage();
        choose(picker, "Getting started with data analysis");
        picker.findViewById(R.id.tv_check).performClick();
        // The checked page opened from the picker lists only what was chosen.
        Activity checked = next(picker, CourseCheckedActivity.class);
        App.waitFor(() -> App.shows(checked, "Getting started with data analysis"), 5000);
        assertFalse(App.shows(checked, "Writing clear project reports"));
    }

    @Test
    public void searchFindsMatchingContent() {
        pickFromPage();
        picker.findViewById(R.id.tv_search).performClick();
        CourseSearchActivity search = next(picker, CourseSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("reports");
        // Pressing the search action on the field sends the keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Writing clear project reports"), 5000);
        assertFalse(App.shows(search, "Getting started with data analysis"));
    }

    @Test
    public void aNewSearchAfterScrollingToTheNextPageShowsItsOwnResults() {
        openPicker();
        picker.findViewById(R.id.tv_search).performClick();
        CourseSearchActivity search = next(picker, CourseSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("lesson");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page of results holds 50 items.
        App.waitFor(() -> search.adapter.getItemCount() == 50, 5000);
        // a finger drags the list up to its end and on, until the lessons' second page comes
        for (int i = 0; i < 20 && search.adapter.getItemCount() < 51; i++) {
            App.dragUp(search.refreshLayout);
            App.settle(300);
        }
        assertEquals(51, search.adapter.getItemCount());
        // A new keyword after paging must replace the list rather than add to it, so no earlier
        // lesson stays.
        box.setText("reports");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Writing clear project reports"), 5000);
        assertFalse(App.shows(search, "Safety lesson"));
    }

    @Test
    public void theTypeFilterListsThatTypeOfContent() {
        openPicker();
        // courses are the first filter
        assertFalse(App.shows(picker, "Team handbook"));
        // The filter sheet opens from the sifting icon; its binding must exist before its link
        // checkbox can be tapped.
        App.tap(picker.findViewById(R.id.iv_sifting));
        App.waitFor(() -> picker.siftDialog != null && picker.siftDialog.binding != null, 5000);
        App.tap(picker.siftDialog.binding.cbLink);
        App.waitFor(() -> App.shows(picker, "Team handbook"), 5000);
        assertFalse(App.shows(picker, "Writing clear project reports"));
    }

    @Test
    public void theFilterSheetNamesItsTypesAndDoneClosesIt() {
        pickFromPage();
        App.tap(picker.findViewById(R.id.iv_sifting));
        // Waits for the sheet's dialog itself, because its window is read next.
        App.waitFor(() -> picker.siftDialog != null && picker.siftDialog.getDialog() != null, 5000);
        View sheet = picker.siftDialog.getDialog().getWindow().getDecorView();
        // a page's team targets: the team types, with the team links checked
        assertTrue(App.findText(sheet, "Team links") != null && App.findText(sheet, "Team courses") != null);
        assertTrue(App.findText(sheet, "Reset") != null);
        App.tap(App.findText(sheet, "Done"));
        // After Done the sheet's dialog is gone or no longer showing.
        assertFalse(picker.siftDialog.getDialog() != null && picker.siftDialog.getDialog().isShowing());
    }

    @Test
    public void createLinkSendsTheLinkAndReturns() {
        openPicker();
        // The title bar's right text opens the page that creates a link.
        picker.titleBar.getRightTextView().performClick();
        CreateLinkActivity create = next(picker, CreateLinkActivity.class);
        ((EditText) create.findViewById(R.id.et_link_name)).setText("Style guide");
        ((EditText) create.findViewById(R.id.et_link)).setText("https://docs.example.com/style");
        create.findViewById(R.id.btn_create).performClick();
        App.waitFor(create::isFinishing, 5000);
        assertEquals(4002, shadowOf(create).getResultCode());
    }

    @Test
    public void linkWithoutANameIsRefused() {
        openPicker();
        picker.titleBar.getRightTextView().performClick();
        CreateLinkActivity create = next(picker, CreateLinkActivity.class);
        ((EditText) create.findViewById(R.id.et_link)).setText("https://docs.example.com/style");
        // Only the link is filled in; the name is left empty.
        create.findViewById(R.id.btn_create).performClick();
        App.settle(200);
        // The toast uses a custom view, so its text is read from the view's centred TextView.
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
            .findViewById(R.id.host_toast_centre_tv);
        assertEquals("Enter the link name", toast.getText().toString());
        // The create page stays open after refusing the link.
        assertFalse(create.isFinishing());
    }

    private static void choose(Activity activity, String name) {
        View item = App.findText(activity.getWindow().getDecorView(), name);
        assertNotNull(item);
        // Climbs until the parent is the RecyclerView, so item is the whole row that takes the
        // click.
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Lets the selection's UI update before the caller checks it.
        App.settle(50);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent the activity last started, which must be for the expected class.
        Intent next = App.nextStarted(from);
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return App.start(type, next);
    }
}
