/*
 * Holds one eagerly built Retrofit that uses the retrofit OkHttpClient, the JSON converter and
 * RxJava2 call adapters, and creates service proxies from it. createService rebuilds the Retrofit
 * when AppConfig's base URL no longer matches, except in local mode.
 */
package app.http.client;

import android.text.TextUtils;

import app.http.client.converter.JsonConverterProvider;
import app.http.common.AppConfig;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 管理类
 * <p>
 * 通过 {@link #createService(Class)} 创建服务，基础地址变化时会重建 Retrofit
 *
 */
public class RetrofitManager {
  public static final RetrofitManager instance = new RetrofitManager();
  public Retrofit retrofit;

  public RetrofitManager() {
    retrofit = createRetrofit();
  }

  public static RetrofitManager getInstance() {
    return instance;
  }

  public <T> T createService(Class<T> clazz) {
    if (AppConfig.isLocalMode()) {
      return retrofit.create(clazz);
    }
    // Only the scheme and host of the current base URL take part in the comparison with AppConfig.
    final HttpUrl httpUrl = retrofit.baseUrl();
    final String baseUrl = httpUrl.scheme() + "://" + httpUrl.host();

    if (!TextUtils.equals(AppConfig.getBaseUrl(), baseUrl)) {
      // newBuilder keeps the client, converter and call adapter, so a rebuild changes only the
      // base URL.
      final Retrofit.Builder builder = retrofit.newBuilder();
      builder.baseUrl(AppConfig.getBaseUrl());
      retrofit = builder.build();
    }

    return retrofit.create(clazz);
  }

  public final Retrofit createRetrofit() {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(AppConfig.getBaseUrl());

    // 使用 getRetrofitClient() 获取专门为 Retrofit 创建的 OkHttpClient
    // 使用独立的缓存目录，与 getDefaultClient() 隔离
    builder.client(HttpClientFactory.getRetrofitClient());
    builder.addConverterFactory(JsonConverterProvider.create());
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    return builder.build();
  }
}
