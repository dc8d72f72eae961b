package host.route.widget.permission;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.http.client.HttpClientFactory;
import app.host.module.main.common.account.UserSession;
import app.learning.mobile.client.base.util.DefaultNameUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Checks of the signed-in state before a feature is used. The state comes from UserSession;
 * when a check needs a signed-in user and there is none, the sign-in screen is started. Results
 * are delivered on the main thread.
 */
public final class LoginChecker {
    private static final String TAG = "LoginChecker";
    private static final String LOGIN_ACTIVITY = "com.huawei.android.klt.login.ui.LoginActivity";
    private static final String PREFS = "preferences_klt";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onResult(boolean result);
    }

    /**
     * Service calls made by the checks; paths are relative to the base URL.
     */
    interface CheckApi {
        @GET("api/team/team/v1/checkTeamLimit")
        Call<String> checkTeamQuota();

        @GET("api/manager/api/certificate/getPersonalCertificateDetail/{certificateReceiveId}")
        Call<String> getCertificateInfo(@Path("certificateReceiveId") String certificateReceiveId);

        @GET("api/school/members/permissions")
        Call<String> getSchoolPermissions(@retrofit2.http.Query("tenantId") String tenantId);
    }

    /**
     * Receives the signed-in user's administration permissions in a school; null when signed out
     * or when they could not be loaded.
     */
    public interface PermissionCallback {
        void onResult(com.huawei.android.klt.widget.bean.PermissionBean bean);
    }

    /**
     * Who is signed in and which school is selected.
     */
    public static final class LoginInfo {
        public final boolean login;
        public final String userId;
        public final String schoolId;

        LoginInfo(boolean login, String userId, String schoolId) {
            this.login = login;
            this.userId = userId;
            this.schoolId = schoolId;
        }
    }

    public static LoginInfo getLoginInfo() {
        return new LoginInfo(UserSession.getInstance().isLogin(), UserSession.getInstance().getUserId(),
            PreferenceUtils.getString(PREFS, "school_id", ""));
    }

    /**
     * Loads the signed-in user's permissions in the selected school of info (answered on the main
     * thread).
     */
    public static void checkLogin(LoginInfo info, PermissionCallback callback) {
        if (info == null || !info.login) {
            deliverPermission(callback, null);
            return;
        }
        api().getSchoolPermissions(info.schoolId).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.huawei.android.klt.widget.bean.PermissionBean bean = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        bean = new com.google.gson.Gson().fromJson(response.body(),
                            com.huawei.android.klt.widget.bean.PermissionBean.class);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "bad permissions answer", e);
                    }
                }
                deliverPermission(callback, bean);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.w(TAG, "getSchoolPermissions: " + t.getMessage());
                deliverPermission(callback, null);
            }
        });
    }

    private static void deliverPermission(PermissionCallback callback,
        com.huawei.android.klt.widget.bean.PermissionBean bean) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(bean);
        } else {
            MAIN.post(() -> callback.onResult(bean));
        }
    }

    private LoginChecker() {
    }

    /**
     * Whether the user may enter the selected school's content: signed in and, when a school is
     * selected, a member of it. A signed-out user is sent to the sign-in screen.
     */
    public static void check(Callback callback) {
        boolean login = UserSession.getInstance().isLogin();
        if (!login) {
            startLogin();
            deliver(callback, false);
            return;
        }
        boolean schoolSelected = !TextUtils.isEmpty(PreferenceUtils.getString(PREFS, "school_id", ""));
        deliver(callback, !schoolSelected || UserSession.getInstance().isMember());
    }

    /**
     * Whether the signed-in user has signed the user agreement.
     */
    public static void checkAgreed(Callback callback) {
        boolean agreed = UserSession.getInstance().isLogin()
            && PreferenceUtils.getBoolean(PREFS, "has_agreement_sign", false);
        deliver(callback, agreed);
    }

    /**
     * Reports whether a user is signed in; unless silent, a signed-out user is also sent to the
     * sign-in screen.
     */
    public static void checkLogin(boolean silent, Callback callback) {
        boolean login = UserSession.getInstance().isLogin();
        if (!login && !silent) {
            startLogin();
        }
        deliver(callback, login);
    }

    /**
     * Like checkLogin, but the answer always arrives later on the main thread (never inside the
     * call), so a page may ask during its creation and get the answer once its views exist.
     */
    public static void checkLoginState(boolean silent, Callback callback) {
        MAIN.post(() -> checkLogin(silent, callback));
    }

    /**
     * Asks the team service whether the signed-in user may join one more team; false when signed
     * out, when the quota is used up or when the service cannot be reached.
     */
    public static void checkTeamQuota(Callback callback) {
        if (!UserSession.getInstance().isLogin()) {
            startLogin();
            deliver(callback, false);
            return;
        }
        api().checkTeamQuota().enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                deliver(callback, response.isSuccessful() && quotaLeft(response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.w(TAG, "checkTeamQuota: " + t.getMessage());
                deliver(callback, false);
            }
        });
    }

    /**
     * Fetches the signed-in user's certificate by its receive id; the reply (JSON text) goes to
     * the callback.
     */
    public static void getCertificateInfo(String certificateReceiveId, retrofit2.Callback<String> callback) {
        api().getCertificateInfo(certificateReceiveId).enqueue(callback);
    }

    private static boolean quotaLeft(String body) {
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(body);
            String code = json.optString("code");
            if (!"000000".equals(code) && !"200".equals(code)) {
                return false;
            }
            return json.optBoolean("data", false);
        } catch (JSONException e) {
            Log.w(TAG, "checkTeamQuota: " + e.getMessage());
            return false;
        }
    }

    private static void startLogin() {
        Application app = application();
        Intent intent = new Intent();
        intent.setClassName(app, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    private static void deliver(Callback callback, boolean result) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(result);
        } else {
            MAIN.post(() -> callback.onResult(result));
        }
    }

    private static CheckApi api() {
        OkHttpClient client = HttpClientFactory.getDefaultClient().newBuilder()
            .addInterceptor(chain -> chain.proceed(withSessionHeaders(chain.request())))
            .build();
        return new Retrofit.Builder()
            .baseUrl(DefaultNameUtils.getBaseUrl())
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(CheckApi.class);
    }

    /**
     * The headers by which the platform's services know the user and the school.
     */
    private static Request withSessionHeaders(Request request) {
        UserSession session = UserSession.getInstance();
        String schoolId = PreferenceUtils.getString(PREFS, "school_id", "");
        Request.Builder builder = request.newBuilder()
            .header("user_id", session.getUserId())
            .header("School-Id", schoolId)
            .header("tenant_id", schoolId);
        String token = session.getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder.build();
    }

    private static Application application() {
        return AppContext.getApplication();
    }

    /**
     * Keeps the user's school permissions (as JSON) for screens opened later.
     */
    public static void savePermission(com.huawei.android.klt.widget.bean.PermissionBean bean) {
        PreferenceUtils.putString(PREFS, "school_permission",
            bean == null ? "" : new com.google.gson.Gson().toJson(bean));
    }

    /**
     * The permissions kept by savePermission, or null when none are kept.
     */
    public static com.huawei.android.klt.widget.bean.PermissionBean getPermission() {
        String json = PreferenceUtils.getString(PREFS, "school_permission", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new com.google.gson.Gson().fromJson(json, com.huawei.android.klt.widget.bean.PermissionBean.class);
        } catch (RuntimeException e) {
            Log.w(TAG, "bad stored permission", e);
            return null;
        }
    }

    /**
     * View.VISIBLE (0) when the permission is granted, else View.GONE.
     */
    public static int getPermissionVisibility(com.huawei.android.klt.widget.bean.PermissionBean bean, String code) {
        return bean != null && bean.has(code) ? android.view.View.VISIBLE : android.view.View.GONE;
    }

    public static int getPermissionState(com.huawei.android.klt.widget.bean.PermissionBean bean, String code) {
        return getPermissionVisibility(bean, code);
    }

    public static int getVisibility(com.huawei.android.klt.widget.bean.PermissionBean bean, String code) {
        return getPermissionVisibility(bean, code);
    }

    /**
     * Whether the kept permissions grant the code.
     */
    public static boolean hasPermission(String code) {
        com.huawei.android.klt.widget.bean.PermissionBean bean = getPermission();
        return bean != null && bean.has(code);
    }
}
