package com.host.android.base.core.network;

import app.http.client.RetrofitManager;

/**
 * Creates API services on the app's Retrofit client (base URL from AppConfig).
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return RetrofitManager.getInstance().createService(service);
    }
}
