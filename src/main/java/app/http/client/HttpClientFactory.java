package app.http.client;

import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.core.utility.PackageUtils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 客户端工厂类
 * <p>
 * 按用途（default、glide、retrofit）创建 OkHttpClient 单例，
 * 每个客户端使用 http_cache 下独立的缓存目录。
 */
public class HttpClientFactory {
  /**
   * 默认请求的 OkHttpClient 实例
   */
  public static volatile OkHttpClient defaultClient;

  /**
   * 图片请求（Glide）的 OkHttpClient 实例
   */
  public static volatile OkHttpClient glideClient;

  /**
   * Retrofit 请求的 OkHttpClient 实例
   * 使用独立的缓存目录，与 defaultClient 隔离
   */
  public static volatile OkHttpClient retrofitClient;

  /**
   * 默认请求的 OkHttpClient 单例获取方法
   *
   * @return OkHttpClient 实例
   */
  public static synchronized OkHttpClient getDefaultClient() {
    // The method is synchronized, so concurrent first calls build only one client; later calls
    // return the same instance.
    if (defaultClient == null) {
      defaultClient = createClient("default");
    }
    return defaultClient;
  }

  /**
   * Retrofit 请求的 OkHttpClient 单例获取方法
   * 使用独立的缓存目录，与 defaultClient 隔离
   * 专门用于 Retrofit 服务创建
   *
   * @return OkHttpClient 实例
   */
  public static synchronized OkHttpClient getRetrofitClient() {
    // Built lazily on first use; the "retrofit" key gives this client its own cache directory and
    // the request interceptor.
    if (retrofitClient == null) {
      retrofitClient = createClient("retrofit");
    }
    return retrofitClient;
  }

  /**
   * 图片请求的 OkHttpClient 单例获取方法
   * 此客户端用于 Glide 加载图片
   *
   * @return OkHttpClient 实例
   */
  public static synchronized OkHttpClient getGlideClient() {
    // The "glide" key keeps image responses in their own cache directory and skips the request
    // interceptor.
    if (glideClient == null) {
      glideClient = createClient("glide");
    }
    return glideClient;
  }

  /**
   * 创建 HTTP 客户端
   *
   * @param cacheKey 缓存目录标识
   * @return OkHttpClient 实例
   */
  public static OkHttpClient createClient(String cacheKey) {
    // Every call builds a new client; only the three getters cache one. Two clients made with the
    // same key share one cache directory.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    // 设置缓存
    builder.cache(new Cache(getCacheDir(cacheKey), 512 * 1024L * 1024L));
    // The three 20-second settings apply to every client built here.
    builder.connectTimeout(20, TimeUnit.SECONDS);
    builder.readTimeout(20, TimeUnit.SECONDS);
    builder.writeTimeout(20, TimeUnit.SECONDS);

    // 添加缓存拦截器（应用于所有客户端）
    builder.addInterceptor(OkHttpInterceptorFactory.cacheInterceptor);

    // 请求拦截器仅用于 default 与 glide 之外的客户端
    if (!"default".equals(cacheKey) && !"glide".equals(cacheKey)) {
      // Only keys other than "default" and "glide" get auth, device and user headers plus token
      // refresh. The token refresh call itself uses the default client, so it never passes back
      // through this interceptor.
      builder.addInterceptor(OkHttpInterceptorFactory.requestInterceptor);
    }

    // 配置 SSL（如果需要）
    if (!PackageUtils.isProduction() && AppConfig.isSslEnabled()) {
      // Only off production builds and when AppConfig enables it. Both helpers may return null if
      // setup throws.
      builder.sslSocketFactory(SslUtils.createSslSocketFactory(), SslUtils.createTrustManager());
      builder.hostnameVerifier(new SslUtils.AllowAllHostnameVerifier());
    }
    return builder.build();
  }

  /**
   * 获取缓存目录
   *
   * @param subDir 子目录名称，用于隔离不同类型的缓存
   * @return 缓存目录
   */
  public static File getCacheDir(String subDir) {
    // Layout is cacheDir/http_cache/<subDir>; for example "glide" maps to
    // cacheDir/http_cache/glide.
    File baseCacheDir = new File(AppContext.getApplication().getCacheDir(), "http_cache");
    File cacheDir = new File(baseCacheDir, subDir);
    if (!cacheDir.exists()) {
      // The result of mkdirs is ignored; the Cache gets the path whether or not it could be
      // created.
      cacheDir.mkdirs();
    }
    return cacheDir;
  }
}
