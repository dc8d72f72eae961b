/*
 * Base router for opening a java.net.URI: dispatch stores the Context in a public field and passes
 * the URI to the subclass's openUri, whose result comes back as the type the caller asks for. The
 * constructor creates a RouteConfig, setConfig can replace it, and subclasses read its options
 * while opening.
 */
package app.router.handler;

import android.content.Context;

import app.client.mobile.shared.base.router.RouteConfig;
import app.client.mobile.shared.base.router.callback.RouteCallback;

import com.huawei.android.klt.core.exception.BaseException;

import java.net.URI;

import org.jetbrains.annotations.NotNull;

//路由基类
public abstract class AbstractRouter {
    public Context context;
    public RouteConfig config;


    public AbstractRouter() {
        this.config = new RouteConfig();
    }

    public RouteConfig getConfig() {
        return config;
    }

    /**
     * 分发器
     *
     * @param context 上下文
     * @param uri     地址
     */
    public <T> T dispatch(Context context, URI uri) throws BaseException {
        // Stored before openUri runs, since subclasses read this field rather than receiving the
        // Context as a parameter.
        this.context = context;
        return openUri(uri);
    }

    /**
     * 设置配置
     *
     * @param config 配置
     */
    public void setConfig(@NotNull RouteConfig config) {
        this.config = config;
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void addCallback(RouteCallback callback) {
    }

    /**
     * Throws code 20002 when no Context is stored, as happens if openUri is reached without
     * dispatch.
     */
    public void checkContext() throws BaseException {
        if (context == null) {
            throw new BaseException(20002, "context is null.");
        }
    }

    /**
     * 打开uri
     *
     * @param uri 地址
     * @return t
     */
    public abstract <T> T openUri(URI uri) throws BaseException;
}
