/*
 * Opens the report page the way a live lesson's anchor report button does, then checks what the
 * page loads, how its state view follows the WebView client's callbacks, and what the JavaScript
 * bridge hands the page. The setup clicks a plain view whose listener calls
 * ComplaintReporter.reportAnchor, starts the report activity with the intent the live activity
 * fired, and keeps the URL the WebView last loaded. Because Robolectric's WebView runs no page,
 * the tests call the client's onPageFinished and onReceivedError directly.
 */
package com.huawei.android.klt.compre.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.android.klt.widget.loading.SimpleStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.http.common.AppConfig;
import app.report.web.ComplaintReporter;
import app.report.web.ReportJsBridge;
import testing.App;
import testing.AppTest;

/** The report page, opened from a live lesson's anchor card: its page comes from the server's H5 host. */
@RunWith(RobolectricTestRunner.class)
public class ReportPageTest extends AppTest {
    /**
     * The report activity started from the intent the anchor card's button fired.
     */
    private KltReportWebViewActivity page;
    /**
     * The URL the page's WebView last loaded, set once the load has been asked for.
     */
    private String url;

    @Before
    public void openFromTheAnchorCard() {
        App.signIn();
        AppCompatActivity live = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the anchor card's report button
        View report = new View(live);
        report.setOnClickListener(v -> ComplaintReporter.reportAnchor(live, "s1001_live", "u2002", "", "Ben Ng", "live-1", "Safety live"));
        App.tap(report);
        page = App.start(KltReportWebViewActivity.class, App.nextStarted(live));
        // Waits up to 5 seconds for the WebView to be given a URL, so url is not null in the
        // tests.
        App.waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null, 5000);
        url = shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsFromTheServerAndReadsTheReport() {
        assertEquals(AppConfig.getBaseUrl() + "/h5/complaint/?lang=en-us", url);
        assertEquals(View.VISIBLE, page.stateView.getVisibility());
        // Cutting off the base URL and the slash after it leaves the relative path that App.served
        // reads, and the served page must call the bridge's complainAddInfo.
        assertTrue(App.served(url.substring(AppConfig.getBaseUrl().length() + 1)).contains("complainJSInterface.complainAddInfo()"));

        // Robolectric's WebView runs no page, so its client is told as Android would.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
        assertEquals(View.GONE, page.stateView.getVisibility());
        // The bridge is registered under "complainJSInterface"; the JSON it returns carries the
        // scene ids and the anchor name and room id that were passed to reportAnchor.
        String report = ((ReportJsBridge) shadowOf(page.webView).getJavascriptInterface("complainJSInterface")).complainAddInfo();
        assertTrue(report, report.contains("\"sceneId\":\"5\"") && report.contains("\"subSceneId\":\"17\"")
            && report.contains("\"anchorsName\":\"Ben Ng\"") && report.contains("\"liveBroadcastRoomId\":\"live-1\""));
    }

    @Test
    public void aFailedPageShowsTheServerError() {
        // A failed load with no error detail must still put the state view into its error state.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, request(url), null);
        App.settle(100);
        assertEquals(SimpleStateView.State.ERROR, page.stateView.state);
        assertTrue(App.shows(page, page.getString(com.huawei.android.klt.R.string.host_server_err_500)));
    }

    /**
     * A minimal request for the error callback: only its URL carries data, and it is not for the
     * main frame.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
