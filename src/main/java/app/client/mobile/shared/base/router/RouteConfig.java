package app.client.mobile.shared.base.router;

/**
 * How a router opens an address: the intent flags of the page it starts, whether only the portal
 * tabs of the main page are routed (portalTabOnly), and whether addresses of other hosts that look
 * like the school's own are checked before they open (restrictHost).
 */
public class RouteConfig {
    public int flags;
    public boolean portalTabOnly;
    public boolean restrictHost;
}
