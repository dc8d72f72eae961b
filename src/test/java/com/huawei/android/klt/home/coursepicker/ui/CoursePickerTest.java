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
import android.widget.EditText;

import com.huawei.android.klt.R;
import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import testing.App;
import testing.AppTest;

/** The course picker (learning content for a map step): list, selection, search, checked list and links. */
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class CoursePickerTest extends AppTest {
    private CoursePickerActivity picker;

    @Before
    public void setUp() {
        App.signIn();
        picker = App.start(CoursePickerActivity.class);
        App.waitFor(() -> App.shows(picker, "Writing clear project reports"), 5000);
    }

    @Test
    public void pickerReturnsTheChosenCourse() {
        View confirm = picker.findViewById(R.id.tv_confirm);
        assertFalse(confirm.isEnabled());
        choose(picker, "Writing clear project reports");
        assertTrue(App.shows(picker, "Selected:1 items"));
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<CoursePickerBean> chosen = (List<CoursePickerBean>) shadowOf(picker).getResultIntent()
            .getSerializableExtra("extra_selected_data");
        assertEquals(1, chosen.size());
        assertEquals("Writing clear project reports", chosen.get(0).name);
    }

    @Test
    public void checkedPageListsTheChosenCourse() {
        choose(picker, "Getting started with data analysis");
        picker.findViewById(R.id.tv_check).performClick();
        Activity checked = next(picker, CourseCheckedActivity.class);
        App.waitFor(() -> App.shows(checked, "Getting started with data analysis"), 5000);
        assertFalse(App.shows(checked, "Writing clear project reports"));
    }

    @Test
    public void searchFindsMatchingContent() {
        picker.findViewById(R.id.tv_search).performClick();
        CourseSearchActivity search = next(picker, CourseSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("reports");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor(() -> App.shows(search, "Writing clear project reports"), 5000);
        assertFalse(App.shows(search, "Getting started with data analysis"));
    }

    @Test
    public void theTypeFilterListsThatTypeOfContent() {
        // courses are the first filter
        assertFalse(App.shows(picker, "Team handbook"));
        App.tap(picker.findViewById(R.id.iv_sifting));
        App.waitFor(() -> picker.siftDialog != null && picker.siftDialog.binding != null, 5000);
        App.tap(picker.siftDialog.binding.cbLink);
        App.waitFor(() -> App.shows(picker, "Team handbook"), 5000);
        assertFalse(App.shows(picker, "Writing clear project reports"));
    }

    @Test
    public void createLinkSendsTheLinkAndReturns() {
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
        picker.titleBar.getRightTextView().performClick();
        CreateLinkActivity create = next(picker, CreateLinkActivity.class);
        ((EditText) create.findViewById(R.id.et_link)).setText("https://docs.example.com/style");
        create.findViewById(R.id.btn_create).performClick();
        App.settle(200);
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
            .findViewById(R.id.host_toast_centre_tv);
        assertEquals("Enter the link name", toast.getText().toString());
        assertFalse(create.isFinishing());
    }

    private static void choose(Activity activity, String name) {
        View item = App.findText(activity.getWindow().getDecorView(), name);
        assertNotNull(item);
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        App.settle(50);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = App.nextStarted(from);
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return App.start(type, next);
    }
}
