package app.learning.client.kit.core.route;

import android.os.Bundle;

/**
 * What a caller hands to the router along with an address: extras that the opened page gets on
 * top of the address's own parameters, and whether the main page's bottom tabs are to be shown
 * once the address is handled (the home feed asks for that when its tabs are ready).
 */
public class RouteCallback {
    public Bundle extras;
    public boolean showTabs;
}
