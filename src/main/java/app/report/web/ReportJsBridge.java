/*
 * Holds a report JSON string and hands it to page JavaScript, which can call complainAddInfo
 * because of @JavascriptInterface.
 */
package app.report.web;

import android.webkit.JavascriptInterface;

public class ReportJsBridge {

    // 举报信息json字符串
    public String reportJs;

    public ReportJsBridge(String reportJs) {
        this.reportJs = reportJs;
    }

    @JavascriptInterface
    public String complainAddInfo() {
        return reportJs;
    }
}
