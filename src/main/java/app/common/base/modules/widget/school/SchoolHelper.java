package app.common.base.modules.widget.school;

import app.http.client.RetrofitManager;

import host.route.widget.permission.LoginChecker;

import retrofit2.Callback;

/**
 * School look-ups and the sign-in check of the state pages.
 */
public final class SchoolHelper {
    private SchoolHelper() {
    }

    public interface LoginCallback {
        void onResult(boolean login);
    }

    /**
     * Asks the school service for one school; the callback gets the raw JSON reply.
     */
    public static void getSchoolInfo(String schoolId, Callback<String> callback) {
        RetrofitManager.getInstance().createService(SchoolInfoApi.class).getSchoolInfo(schoolId).enqueue(callback);
    }

    /**
     * Tells (on the main thread) whether a user is signed in, without opening the sign-in page.
     */
    public static void checkLogin(LoginCallback callback) {
        LoginChecker.checkLogin(true, callback::onResult);
    }
}
