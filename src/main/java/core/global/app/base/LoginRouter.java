package core.global.app.base;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.common.base.util.json.JsonUtils;

/**
 * Starts the sign-in for a page that needs a signed-in user, with the page's parameters as JSON
 * ({"id": school id, "uri": the page to go on to}). The sign-in page gets them as extras, so that
 * after the sign-in the user comes back to that page.
 */
public final class LoginRouter {
    private static final LoginRouter INSTANCE = new LoginRouter();
    private static final String LOGIN_ACTIVITY = "com.huawei.android.klt.login.ui.LoginActivity";

    private LoginRouter() {
    }

    public static LoginRouter getInstance() {
        return INSTANCE;
    }

    /**
     * The sign-in can be started once the app has its context.
     */
    public boolean isAvailable() {
        return context() != null;
    }

    public void login(String params) {
        Context context = context();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String id = JsonUtils.getString(params, "id");
        String uri = JsonUtils.getString(params, "uri");
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("id", id);
        }
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("uri", uri);
        }
        context.startActivity(intent);
    }

    private static Context context() {
        return AppContext.getApplication();
    }
}
