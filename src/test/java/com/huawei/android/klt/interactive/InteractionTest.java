/*
 * Robolectric tests of the Interaction tab. Opening it from MainActivity's tab bar lists the
 * signed-in member's study teams, and router addresses for the interaction and me tabs start
 * MainActivity on the matching tab. Each test signs in first and waits up to ten or fifteen
 * seconds for text from the loaded page.
 */
package com.huawei.android.klt.interactive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.route.base.router.Router;
import testing.App;
import testing.AppTest;

/** The Interaction tab: the member's study teams. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest extends AppTest {
    @Test
    public void interactionTabListsTheMembersTeams() {
        App.signIn();
        MainActivity activity = App.start(MainActivity.class);
        // The tab container may not exist when the activity starts, so the wait checks for it
        // before searching it for the label.
        App.waitFor(() -> activity.findViewById(R.id.w3_tab_container) != null
            && App.findText(activity.findViewById(R.id.w3_tab_container), "Interaction") != null, 10000);
        App.tap((View) App.findText(activity.findViewById(R.id.w3_tab_container), "Interaction").getParent());
        App.waitFor(() -> App.shows(activity, "Python beginners"), 10000);
        assertTrue(App.shows(activity, "Data analysis club"));
    }

    @Test
    public void tabAddressesFromOutsideTheMainPageOpenItOnTheirTab() {
        App.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Router.open must return true and start MainActivity from the application; the shadow
        // records that start, and App.start builds the activity from the recorded intent.
        assertTrue(Router.getInstance().open(app, "ui://klt.interactive/mainInteractive"));
        MainActivity interaction = App.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        App.waitFor(() -> App.shows(interaction, "Python beginners"), 10000);
        // The second address goes through the same router to reach the me tab, recognised by the
        // member's department name.
        assertTrue(Router.getInstance().open(app, "ui://klt.me/mainFragment"));
        MainActivity me = App.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        App.waitFor(() -> App.shows(me, "Design Department"), 15000);
    }
}
