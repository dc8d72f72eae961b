/*
 * Checks that the live playback service runs in the foreground with a notification until it is
 * destroyed, and that without a cover it shows no notification. The tests put the notification's
 * title and cover into LiveNotification's static state. They drive the service through
 * Robolectric's ServiceController (create, startCommand and destroy) and inspect it through its
 * shadow. Because that state is static, it is cleared and marked not running after each test.
 */
package com.huawei.android.klt.live.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import live.notify.LiveNotification;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LivePlayServiceTest extends AppTest {
    static {
        // Sets the app up as the other tests do (server stand-in, main-thread answers).
        App.settle(0);
    }

    @After
    public void tearDown() {
        // Clears the title and cover and resets the running flag, since static state would
        // otherwise carry into the next test.
        LiveNotification.clear();
        LiveNotification.setRunning(false);
    }

    @Test
    public void playbackRunsInTheForegroundUntilTheServiceStops() {
        // What the watching page sets before it starts the service: the live's title and cover.
        LiveNotification.setTitle("Team reviews that work");
        // A 72 by 40 bitmap is enough to act as a cover; its pixels are never inspected.
        LiveNotification.setCover(Bitmap.createBitmap(72, 40, Bitmap.Config.ARGB_8888));
        ServiceController<LivePlayService> controller = Robolectric.buildService(LivePlayService.class);
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        LivePlayService service = controller.create().startCommand(0, 1).get();
        assertTrue(LiveNotification.isRunning());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(10101, shadowOf(service).getLastForegroundNotificationId());
        // Destroying the service must both clear the running flag and end the foreground state.
        controller.destroy();
        assertFalse(LiveNotification.isRunning());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void withoutACoverNoNotificationIsShown() {
        LiveNotification.setTitle("Team reviews that work");
        // Only a title is set here; with no cover, the service starts but posts no foreground
        // notification.
        LivePlayService service = Robolectric.buildService(LivePlayService.class).create().startCommand(0, 1).get();
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
