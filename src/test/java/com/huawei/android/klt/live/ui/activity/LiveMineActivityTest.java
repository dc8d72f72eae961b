package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;

import app.resources.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LiveMineActivityTest extends AppTest {
    /** Lets the app run, its clock and frames included, until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            App.settle(40);
        }
    }

    @Before
    public void setUp() {
        App.signIn();
    }

    private static LiveMineActivity openWithList() {
        LiveMineActivity activity = App.start(LiveMineActivity.class);
        until(() -> App.shows(activity, "Team reviews that work"), 15000);
        return activity;
    }

    @Test
    public void listsMyLivesWithTabCounts() {
        LiveMineActivity activity = openWithList();
        assertTrue(App.shows(activity, "Getting started with cloud storage"));
        until(() -> App.shows(activity, "All 2"), 5000);
        assertTrue(App.shows(activity, "Not started 1"));
        assertTrue(App.shows(activity, "Ended 1"));
    }

    @Test
    public void openLivePopupLeadsToCreateAndPrepare() {
        LiveMineActivity activity = App.start(LiveMineActivity.class);
        App.tap(activity.binding.btnOpenLive);
        assertEquals(View.VISIBLE, activity.binding.layoutPopup.getRoot().getVisibility());
        App.tap(activity.binding.layoutPopup.btnCreateLive);
        Intent create = App.nextStarted(activity);
        assertEquals(LiveCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(1, create.getIntExtra("mode", 0));
        App.tap(activity.binding.layoutPopup.btnPrepareLive);
        Intent prepare = App.nextStarted(activity);
        assertEquals(LivePrepareActivity.class.getName(), prepare.getComponent().getClassName());
        assertEquals("v", prepare.getStringExtra("orientation"));
        App.tap(activity.binding.layoutPopup.btnClose);
        assertEquals(View.GONE, activity.binding.layoutPopup.getRoot().getVisibility());
        assertEquals(View.GONE, activity.binding.maskView.getVisibility());
    }

    @Test
    public void tappingALiveOpensItsDetail() {
        LiveMineActivity activity = openWithList();
        TextView title = App.findText(activity.getWindow().getDecorView(), "Team reviews that work");
        ((View) title.getParent()).findViewById(R.id.layout_info).performClick();
        Intent next = App.nextStarted(activity);
        assertNotNull(next);
        assertEquals(LiveDetailActivity.class.getName(), next.getComponent().getClassName());
        LiveDetailResult detail = (LiveDetailResult) next.getSerializableExtra("liveDetail");
        assertEquals("live1002", detail.id);
        assertEquals("ended", detail.status);
    }

    private static LiveSearchActivity search(String keyword) {
        LiveSearchActivity activity = App.start(LiveSearchActivity.class);
        View bar = activity.binding.titleBar.getCenterCustomView();
        ((EditText) bar.findViewById(ViewIds.et_search)).setText(keyword);
        bar.findViewById(ViewIds.iv_search).performClick();
        return activity;
    }

    @Test
    public void searchShowsTheMatchingLives() {
        LiveSearchActivity activity = search("reviews");
        assertEquals("reviews", activity.keyword);
        until(() -> App.shows(activity, "Team reviews that work"), 15000);
        assertTrue(App.shows(activity, "All 2"));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyState() {
        LiveSearchActivity activity = search("nothing");
        until(() -> App.shows(activity, "No matching lives found"), 15000);
        assertTrue(App.shows(activity, "All 0"));
        assertFalse(App.shows(activity, "Team reviews that work"));
    }
}
