/*
 * Checks the live introduction editor when it opens with existing text. The page starts read-only,
 * with an Edit action and a hidden counter. The title bar's right action switches it to editing,
 * shows a character count out of 200, and turns itself into Done. A second tap returns the edited
 * text as an OK result and finishes the page.
 */
package com.huawei.android.klt.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LiveAddIntroduceActivityTest extends AppTest {
    /**
     * Builds the launch intent with the introduction extra and starts the page through the test
     * app.
     */
    private static LiveAddIntroduceActivity open(String introduction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAddIntroduceActivity.class);
        intent.putExtra("introduction", introduction);
        return App.start(LiveAddIntroduceActivity.class, intent);
    }

    @Test
    public void anExistingIntroductionOpensReadOnlyUntilEditIsTapped() {
        LiveAddIntroduceActivity activity = open("Bringquestions");
        EditText text = activity.findViewById(R.id.et_introduction);
        TextView count = activity.findViewById(R.id.tv_count);
        TextView right = ((KltTitleBar) activity.findViewById(R.id.title_bar)).getRightTextView();
        assertTrue(App.shows(activity, "Introduction"));
        assertEquals("Edit", right.getText().toString());
        // Existing text opens with the field disabled, so it cannot be changed until Edit is
        // tapped.
        assertFalse(text.isEnabled());
        assertEquals(View.GONE, count.getVisibility());

        // The first tap on the right action enables the field and swaps its label to Done.
        right.performClick();
        assertTrue(text.isEnabled());
        assertEquals("Done", right.getText().toString());
        // "Bringquestions" has 14 characters, so the counter reads 14/200.
        assertEquals("14/200", count.getText().toString());
        text.setText("Bringtwoquestions");
        // The counter follows each change: "Bringtwoquestions" has 17 characters.
        assertEquals("17/200", count.getText().toString());

        // The second tap, now on Done, saves the text and closes the page.
        right.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The edited text comes back under the same introduction key that the page was opened
        // with.
        assertEquals("Bringtwoquestions", shadowOf(activity).getResultIntent().getStringExtra("introduction"));
    }
}
