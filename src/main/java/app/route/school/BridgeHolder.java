package app.route.school;

/**
 * Holds the navigator through which the modules reach the host: login and session state, the
 * selected school, page navigation, sharing and file transfer. getInstance and getNavigator give
 * the same object.
 */
public final class BridgeHolder {
    private static volatile SchoolNavigator navigator;

    private BridgeHolder() {
    }

    public static SchoolNavigator getNavigator() {
        SchoolNavigator current = navigator;
        if (current == null) {
            synchronized (BridgeHolder.class) {
                current = navigator;
                if (current == null) {
                    current = new SchoolNavigator();
                    navigator = current;
                }
            }
        }
        return current;
    }

    public static SchoolNavigator getInstance() {
        return getNavigator();
    }
}
