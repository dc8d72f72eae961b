/*
 * Drives the push flow under Robolectric. Each test feeds a token or a notification through a push
 * SDK entry point (HMS, Xiaomi or vivo). It then checks what the app stored in the preferences_klt
 * preferences, which activity it started, and what reached the test server. Tapped notifications
 * come from clickTarget as view intents aimed at MsgPushActivity, which records the push id and
 * finishes; when a link is present it starts SplashActivity with a klt deep link. The get helper
 * reads the server so the token upload can be polled.
 */
package com.huawei.android.klt.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.android.klt.login.SplashActivity;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import app.common.mobile.host.base.util.PreferenceUtils;
import testing.App;
import testing.AppTest;

/** Push messages: tokens from the push SDKs reach the app and the server; a tapped message opens its link. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The notification's click target, as the push console sets it: MsgPushActivity with id and link. */
    private String clickTarget(String pushId, String link) {
        // The intent is turned into an intent-scheme URI string so the SDK hand-over methods
        // receive it the way the push console delivers it and can rebuild the intent on tap.
        return new Intent(Intent.ACTION_VIEW).setClassName(app, MsgPushActivity.class.getName())
            .putExtra("id", pushId).putExtra("defParam", link).toUri(Intent.URI_INTENT_SCHEME);
    }

    @Test
    public void aNewHmsTokenIsKeptAndSentToTheServer() throws Exception {
        // Signing in first gives the upload a user id (u1001) to send along with the token.
        App.signIn();
        HmsMessageService.handOverToken(app, "hms-token-77");
        assertEquals("hms-token-77", PreferenceUtils.getString("preferences_klt", "push_token", ""));
        String[] sent = new String[1];
        // The one-element array lets the lambda keep the last response for the assertion message.
        // String.valueOf turns a null response into "null", so contains does not throw while the
        // server holds nothing yet.
        App.waitFor(() -> String.valueOf(sent[0] = get("api/universal/v1/CreateApplicationEndpoint")).contains("hms-token-77"), 5000);
        assertTrue(sent[0], sent[0].contains("\"token\":\"hms-token-77\"") && sent[0].contains("\"userId\":\"u1001\""));
    }

    @Test
    public void aTappedHmsNotificationOpensItsLinkInTheAppWithItsSchool() {
        // The link stays percent-encoded. The assertion at the end expects it passed on unchanged
        // as the url parameter.
        String link = "https%3A%2F%2Fm.example%2Fcourse%2F7%3Fextra%3D%257B%2522tenantId%2522%253A%2522s1001%2522%257D";
        HmsMessageService.handOver(app, new RemoteMessage("m-1", null, clickTarget("push-5", link)));
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgPushActivity.class.getName(), tapped.getComponent().getClassName());
        // Starting the captured intent runs MsgPushActivity itself, which must finish at once
        // after recording the id.
        MsgPushActivity activity = App.start(MsgPushActivity.class, tapped);
        assertTrue(activity.isFinishing());
        assertEquals("push-5", PreferenceUtils.getString("preferences_klt", "push_id", ""));
        Intent next = App.nextStarted(activity);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The tenantId s1001 is appended after the url parameter, so the splash screen opens the
        // link in that school.
        assertEquals("klt://portal.example?url=" + link + "&tenantId=s1001", next.getDataString());
    }

    @Test
    public void aXiaomiRegistrationKeepsItsToken() {
        // A Xiaomi registration is stored under its own key and also as the shared push_token.
        PushMessageReceiver.handOverRegister(app, "mi-reg-3");
        assertEquals("mi-reg-3", PreferenceUtils.getString("preferences_klt", "xiaomi_push_token", ""));
        assertEquals("mi-reg-3", PreferenceUtils.getString("preferences_klt", "push_token", ""));
    }

    @Test
    public void aTappedVivoNotificationWithoutALinkOpensNothingElse() {
        // Registering first gives the vivo receiver a reg id before the click arrives.
        OpenClientPushMessageReceiver.handOverRegId(app, "vivo-1");
        OpenClientPushMessageReceiver.handOverNotificationClick(app, clickTarget("push-6", null));
        Intent tapped = shadowOf(app).getNextStartedActivity();
        MsgPushActivity activity = App.start(MsgPushActivity.class, tapped);
        assertTrue(activity.isFinishing());
        assertEquals("push-6", PreferenceUtils.getString("preferences_klt", "push_id", ""));
        // With no link there is nothing to forward, so no activity follows MsgPushActivity.
        assertNull(App.nextStarted(activity));
    }

    @Test
    public void anIntentThatIsNotAViewIsIgnored() {
        // This is an explicit intent with no ACTION_VIEW, so MsgPushActivity finishes without
        // reading the id extra.
        Intent other = new Intent(app, MsgPushActivity.class).putExtra("id", "push-9");
        MsgPushActivity activity = App.start(MsgPushActivity.class, other);
        assertTrue(activity.isFinishing());
        // Only inequality is checked, because an earlier test may have left a different push id
        // stored.
        assertTrue(!"push-9".equals(PreferenceUtils.getString("preferences_klt", "push_id", "")));
        assertNull(App.nextStarted(activity));
    }

    /** What the server stand-in holds at path now, or null when it holds nothing. */
    private static String get(String path) {
        try {
            // The path is appended directly to the klt.server.url property, so that base URL must
            // end with a slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("klt.server.url") + path).openConnection();
            // A non-200 status and any IOException both come back as null, which the polling
            // caller treats as not yet sent.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
