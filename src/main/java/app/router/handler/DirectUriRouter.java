/*
 * Router that launches the URI through ActivityLauncher with the intent flags from its
 * RouteConfig, after requiring a stored Context.
 */
package app.router.handler;

import app.client.mobile.shared.base.launch.ActivityLauncher;

import com.huawei.android.klt.core.exception.BaseException;

import java.net.URI;

//直达路由跳转或其他等
public class DirectUriRouter extends AbstractRouter {

    @Override
    public <T> T openUri(URI uri) throws BaseException {
        // Outside the try, so a missing Context escapes as code 20002 rather than being wrapped as
        // 20008.
        checkContext();
        try {
            return resolveUri(uri);
        } catch (Exception exception) {
            throw new BaseException(20008, "fail to open uri: " + uri, exception);
        }
    }

    public final <T> T resolveUri(URI uri) {
        Object object = ActivityLauncher.launchWithFlags(context, uri, config.flags);
        // A null launcher result is returned as Boolean true, so a launch that does not throw
        // always yields a non-null value.
        return object == null ? (T) (Boolean) true : (T) object;
    }

    public DirectUriRouter() {
    }
}
