package app.client.mobile.shared.base.router.callback;

//路由回调
public interface RouteCallback {
}
