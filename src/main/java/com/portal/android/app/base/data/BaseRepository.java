package com.portal.android.app.base.data;

import app.http.client.RetrofitManager;

/**
 * Base of the repositories: hands out the Retrofit service of an API interface, built on the
 * app's one client.
 */
public class BaseRepository {

    protected <T> T getService(Class<T> api) {
        return RetrofitManager.getInstance().createService(api);
    }
}
