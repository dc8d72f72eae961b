/*
 * Router that passes the URI and the stored Context to ActivityLauncher.launch and returns its
 * result as the caller's type.
 */
package app.router.handler;

import app.client.mobile.shared.base.launch.ActivityLauncher;

import com.huawei.android.klt.core.exception.BaseException;

import java.net.URI;

public class ContextRouter extends AbstractRouter {

    @Override
    public <T> T openUri(URI uri) throws BaseException {
        // Any exception from the launch is rethrown as code 20008 with the URI text; the Context
        // is not checked first.
        try {
            return (T) ActivityLauncher.launch(context, uri);
        } catch (Exception exception) {
            throw new BaseException(20008, "open method failed: " + uri.toString(), exception);
        }
    }
}
