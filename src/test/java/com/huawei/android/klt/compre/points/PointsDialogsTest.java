package com.huawei.android.klt.compre.points;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.huawei.android.klt.compre.points.dialog.IntearalGradeDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalRaiderDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.App;

/** The points page's dialogs, opened from its entries as the member taps them. */
@RunWith(RobolectricTestRunner.class)
public class PointsDialogsTest {
    @org.junit.After
    public void letAnswersLand() {
        App.quiet();
    }

    private IntegralFragment fragment;

    @Before
    public void setUp() {
        App.signIn();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = IntegralFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment).commitNow();
        App.waitFor(() -> App.shows(activity, "Points value 1260"), 10000);
    }

    private <T extends DialogFragment> T shown(Class<T> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps until the dialog shows: a tap within the shared click throttle of an earlier one is dropped. */
    private void tapUntilShown(View entry, Class<? extends DialogFragment> dialog) {
        for (int i = 0; i < 20 && shown(dialog) == null; i++) {
            entry.performClick();
            App.settle(100);
        }
        assertNotNull(shown(dialog));
    }

    @Test
    public void gradeOpensTheLevelDialog() {
        tapUntilShown(fragment.binding.gradeLayout, IntearalGradeDialog.class);
    }

    @Test
    public void raiderEntryOpensTheGuide() {
        tapUntilShown(fragment.binding.raiderEntry, IntearalRaiderDialog.class);
    }
}
