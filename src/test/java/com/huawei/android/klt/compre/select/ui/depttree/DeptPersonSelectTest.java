/*
 * Hosts the department and person selection views in a bare Robolectric activity on a tall 400 by
 * 1400 dp screen, so the rows tested for fit on screen. SelectListFragment gets its level from the
 * "upperDept" and "deptList" arguments, SearchDeptPersonFragment is driven through its search
 * field's editor action, and CardDeptView is bound directly with a SchoolCardBean. tapTarget
 * climbs from a piece of text to the nearest view that takes a click, the way a finger's tap would
 * reach it.
 */
package com.huawei.android.klt.compre.select.ui.depttree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import testing.App;
import testing.AppTest;

/** Department and person selection: one level of the department tree, and the search of departments and members. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class DeptPersonSelectTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    /**
     * Adds the fragment to a fresh activity's content and commits it at once, so its views exist
     * when this returns.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Every department built here is marked as a department with 4 members; only the id and name
     * differ.
     */
    private static SchoolDeptBean dept(String id, String name) {
        SchoolDeptBean bean = new SchoolDeptBean();
        bean.id = id;
        bean.name = name;
        bean.isDepartment = true;
        bean.memberCount = 4;
        return bean;
    }

    @Test
    public void aLevelListsItsDepartmentsUnderTheUpperDepartment() {
        ArrayList<SchoolDeptBean> depts = new ArrayList<>();
        depts.add(dept("g1", "Field sales"));
        depts.add(dept("g2", "Key accounts"));
        Bundle args = new Bundle();
        args.putString("upperDept", "Sales");
        // The list goes in as a Serializable, which an ArrayList of these beans is.
        args.putSerializable("deptList", depts);
        SelectListFragment fragment = new SelectListFragment();
        fragment.setArguments(args);
        AppCompatActivity activity = host(fragment);
        App.waitFor(() -> App.shows(activity, "Field sales"), 5000);
        // The upper department's name shows together with the departments of the level.
        assertTrue(App.shows(activity, "Sales"));
    }

    @Test
    public void searchListsTheMatchingDepartmentsAndMembers() {
        SearchDeptPersonFragment fragment = new SearchDeptPersonFragment();
        AppCompatActivity activity = host(fragment);
        android.widget.EditText field = fragment.searchBinding.searchInput;
        assertEquals("Search departments and members", field.getHint().toString());
        // "Sa" is expected to match both "Sam Lee" and "Sara Kim".
        field.setText("Sa");
        // the keyboard's action key, as the field declares it
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Results come from the network, so the test waits up to 10 seconds for the first member.
        App.waitFor(() -> App.shows(activity, "Sam Lee"), 10000);
        assertTrue(App.shows(activity, "Sara Kim"));
    }

    @Test
    public void anEmptyKeywordSendsNoSearch() {
        SearchDeptPersonFragment fragment = new SearchDeptPersonFragment();
        AppCompatActivity activity = host(fragment);
        // The search action on an empty field; half a second later no member has been listed.
        fragment.searchBinding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.settle(500);
        assertFalse(App.shows(activity, "Sam Lee"));
    }

    /** A department card of more than three folds the rest away; its "More departments" opens them. */
    @Test
    public void tappingMoreDepartmentsUnfoldsTheCard() {
        ArrayList<SchoolDeptBean> depts = new ArrayList<>();
        // Four departments, one more than the three the card shows before folding, so the fourth
        // starts hidden; each name doubles as its id.
        for (String name : new String[] {"Field sales", "Key accounts", "Partners", "Inside sales"}) {
            depts.add(dept(name, name));
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        com.huawei.android.klt.compre.select.ui.view.CardDeptView card =
            new com.huawei.android.klt.compre.select.ui.view.CardDeptView(activity);
        activity.setContentView(card);
        card.bind(new com.huawei.android.klt.compre.select.data.bean.SchoolCardBean(1, depts), "Sales");
        App.settle(100);
        // The fourth department is folded away before the tap.
        assertFalse(App.shows(activity, "Inside sales"));
        // a finger on the word reaches the nearest view that handles a tap
        App.tap(tapTarget(activity, "More departments"));
        App.settle(100);
        // After the tap the fourth department shows and the link turns into "Collapse".
        assertTrue(App.shows(activity, "Inside sales"));
        assertTrue(App.shows(activity, "Collapse"));
        // and a department's name is in the row that opens its next level
        assertEquals(com.huawei.android.klt.R.id.view_select_item, tapTarget(activity, "Partners").getId());
    }

    /** The view that a finger on the text reaches: the nearest one up the tree that handles a tap. */
    private static android.view.View tapTarget(AppCompatActivity activity, String text) {
        android.view.View target = App.findText(activity.getWindow().getDecorView(), text);
        // Climbs parent by parent until a view takes clicks; at the top of the tree the parent is
        // not a View, so target becomes null.
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof android.view.View ? (android.view.View) target.getParent() : null;
        }
        // Fails the test when no view up the tree handles a tap.
        assertTrue(target != null);
        return target;
    }
}
