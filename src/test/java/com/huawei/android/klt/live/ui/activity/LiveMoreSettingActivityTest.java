/*
 * Drives the live more-settings sheet through Robolectric the way a user reaches it. A host page
 * is started, a chat bar widget is built on it, and its more button is clicked. The intent that
 * click starts is checked to name the sheet, and the sheet is then launched from that same intent.
 * The single test checks the sheet's labels and that its small-window switch is on. It then checks
 * that the close button finishes the sheet, and that the view outside the sheet does too.
 */
package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.android.klt.live.ui.livewidget.LiveBottomChatBarWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LiveMoreSettingActivityTest extends AppTest {
    /** Opens the settings sheet as the live chat bar's more button does. */
    private static LiveMoreSettingActivity openFromChatBar() {
        LiveMineActivity host = App.start(LiveMineActivity.class);
        // The widget is built with a null attribute set and is never added to the host's layout;
        // only its click handling and the intent it starts are used.
        LiveBottomChatBarWidget bar = new LiveBottomChatBarWidget(host, null);
        bar.binding.moreSetting.performClick();
        Intent next = App.nextStarted(host);
        assertEquals(LiveMoreSettingActivity.class.getName(), next.getComponent().getClassName());
        return App.start(LiveMoreSettingActivity.class, next);
    }

    @Test
    public void theSheetClosesFromItsCloseButtonAndFromOutside() {
        LiveMoreSettingActivity sheet = openFromChatBar();
        assertFalse(sheet.isFinishing());
        // the sheet names its settings, under its title
        assertTrue(App.shows(sheet, "More settings") && App.shows(sheet, "Feedback") && App.shows(sheet, "Report"));
        // its small-window item, switched on
        assertTrue(App.shows(sheet, "Play in a small window"));
        assertTrue(((android.widget.Switch) sheet.findViewById(com.huawei.android.klt.R.id.small_window_switch)).isChecked());
        sheet.binding.settingWidget.binding.closeButton.performClick();
        assertTrue(sheet.isFinishing());

        // A second sheet is opened because the first one is already finishing after its close
        // button.
        LiveMoreSettingActivity again = openFromChatBar();
        again.binding.closeView.performClick();
        assertTrue(again.isFinishing());
    }
}
