package com.huawei.android.klt.learningmap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.android.klt.center.studymap.ui.StudyMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.App;

/** Learning maps: the member's maps in the learning centre and creating a map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LearningMapTest {
    @org.junit.After
    public void letAnswersLand() {
        App.quiet();
    }

    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void studyMapListShowsTheMembersMaps() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, new StudyMapFragment()).commitNow();
        App.waitFor(() -> App.shows(activity, "New staff learning map"), 10000);
    }

    @Test
    public void createdMapOpensItsDetail() {
        CreateMapActivity activity = App.start(CreateMapActivity.class);
        activity.nameItem.getItemText().setText("  Onboarding map ");
        activity.updateStartDate(2030, 1, 10);
        activity.updateEndDate(2030, 2, 10);
        activity.confirmButton.performClick();
        App.waitFor(() -> activity.isFinishing(), 10000);
        Intent next = App.nextStarted(activity);
        assertTrue(next.getComponent().getClassName().endsWith("MivoVexDetailActivity"));
        assertEquals("m301", next.getStringExtra("id"));
    }

    @Test
    public void aMapWithoutNameIsNotSent() {
        CreateMapActivity activity = App.start(CreateMapActivity.class);
        activity.nameItem.getItemText().setText("   ");
        activity.confirmButton.performClick();
        App.settle(300);
        assertTrue(!activity.isFinishing());
        assertEquals(null, App.nextStarted(activity));
    }
}
