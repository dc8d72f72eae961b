package com.huawei.android.klt.interactive;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.App;
import testing.AppTest;

/** The Interaction tab: the member's study teams. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest extends AppTest {
    @Test
    public void interactionTabListsTheMembersTeams() {
        App.signIn();
        MainActivity activity = App.start(MainActivity.class);
        App.waitFor(() -> activity.findViewById(R.id.w3_tab_container) != null
            && App.findText(activity.findViewById(R.id.w3_tab_container), "Interaction") != null, 10000);
        App.tap((View) App.findText(activity.findViewById(R.id.w3_tab_container), "Interaction").getParent());
        App.waitFor(() -> App.shows(activity, "Python beginners"), 10000);
        assertTrue(App.shows(activity, "Data analysis club"));
    }
}
