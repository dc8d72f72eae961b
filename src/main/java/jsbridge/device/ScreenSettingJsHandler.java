/*
 * Registers the single "ScreenSetting" API and hands each call, unchanged, to the host's
 * dispatchJsApi; nothing happens when no host is attached, and no reply is sent from here.
 */
package jsbridge.device;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

public class ScreenSettingJsHandler extends AbstractJsApi {

    private static final String API_SCREEN = "ScreenSetting";

    public ScreenSettingJsHandler(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{API_SCREEN};
    }

    @Override
    public void handle(String api, KltJsCallbackBean bean) {
        if (host == null) {
            return;
        }
        host.dispatchJsApi(api, bean);
    }

}
