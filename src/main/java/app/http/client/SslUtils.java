/*
 * Builds the SSL socket factory, trust manager and hostname verifier that HttpClientFactory
 * installs when SSL is enabled outside production. The trust manager comes from the platform's
 * default TrustManagerFactory, the socket factory wraps an SSL context built around it, and the
 * verifier passes each check to the default HTTPS hostname verifier.
 */
package app.http.client;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL 工具类（使用系统默认的证书校验）
 *
 */
public class SslUtils {

    /**
     * 创建 SSL Socket 工厂
     *
     * @return SSL Socket 工厂
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Any failure while building the context is swallowed and null is returned.
            SSLContext sc = SSLContext.getInstance("SSL");
            TrustManager[] trustManagers = new TrustManager[]{createTrustManager()};
            sc.init(null, trustManagers, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }

    /**
     * 创建 X509TrustManager
     *
     * @return X509TrustManager
     */
    public static X509TrustManager createTrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the system's default trusted certificates; the first
            // X509TrustManager found is used, or null if there is none or an exception occurs.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return trustManager;
    }

    /**
     * 使用系统默认主机名校验的 HostnameVerifier
     */
    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
