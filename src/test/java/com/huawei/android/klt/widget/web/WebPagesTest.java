package com.huawei.android.klt.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.huawei.android.klt.core.web.BrowserActivity;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.http.common.AppConfig;
import app.jsbridge.WebBridge;
import testing.App;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void webPageLoadsTheAddressItWasGiven() {
        WebView web = openPage();
        assertEquals(page(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void storageBridgeKeepsAllowedKeysOnly() {
        WebView web = openPage();
        WebBridge bridge = (WebBridge) shadowOf(web).getJavascriptInterface("klt");
        bridge.callBridge("setObjectWithUserDefaults", "{\"key\":\"kltCertificateHintKey\",\"value\":\"seen\"}", "onSet", "7");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onSet({\"code\":\"0\"") && answer.contains("\"callbackId\":\"7\""));
        assertEquals("seen", PreferenceUtils.getString("preferences_klt", "kltCertificateHintKey", ""));

        bridge.callBridge("setObjectWithUserDefaults", "{\"key\":\"token\",\"value\":\"x\"}", "onSet", "8");
        answer = answer(web);
        assertTrue(answer, answer.startsWith("onSet({\"code\":\"-1\"") && answer.contains("\"callbackId\":\"8\""));
        assertEquals("", PreferenceUtils.getString("preferences_klt", "token", ""));
    }

    @Test
    public void fetchBridgeAnswersThePageWithTheServersData() {
        WebView web = openPage();
        WebBridge bridge = (WebBridge) shadowOf(web).getJavascriptInterface("klt");
        bridge.callBridge("fetch", "{\"url\":\"/api/km/v1/articles\",\"method\":\"GET\",\"params\":\"{}\",\"headers\":\"{}\"}", "onFetch", "8");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onFetch({\"code\":\"0\"") && answer.contains("Five habits of effective learners"));
    }

    @Test
    public void anUnknownBridgeMethodIsRefused() {
        WebView web = openPage();
        ((WebBridge) shadowOf(web).getJavascriptInterface("klt")).callBridge("formatDisk", "{}", "onIt", "9");
        String answer = answer(web);
        assertTrue(answer, answer.startsWith("onIt({\"code\":\"-1\",\"errMsg\":\"method not found\""));
    }

    @Test
    public void browserLoadsItsAddressAndTakesThePagesTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra("url", page());
        BrowserActivity activity = App.start(BrowserActivity.class, intent);
        ((app.klt.host.common.base.web.JsBridge) shadowOf(activity.webView).getJavascriptInterface("klt"))
            .callBridge("setTitle", "{\"title\":\"My certificates\"}", "", "");
        App.waitFor(() -> App.shows(activity, "My certificates"), 5000);
    }

    private static String page() {
        App.settle(0);
        return AppConfig.getBaseUrl() + "/icertification/myCertificate.htm";
    }

    /** The next script that the app runs in the page: the answer to a bridge call. */
    private static String answer(WebView web) {
        String before = shadowOf(web).getLastEvaluatedJavascript();
        App.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null
            && !shadowOf(web).getLastEvaluatedJavascript().equals(before), 5000);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static WebView openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KltWebViewActivity.class);
        intent.putExtra("url", page());
        KltWebViewActivity activity = App.start(KltWebViewActivity.class, intent);
        App.settle(200);
        WebView web = find(activity.getWindow().getDecorView());
        assertNotNull(web);
        return web;
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
