/*
 * Resolves strings, colors and drawables by id through the application that AppContext holds. It
 * falls back to the system resources when no application is set.
 */
package app.host.core.module.knowledge.helper;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The application's resources for code that has no context at hand (beans, adapters, helpers).
 */
public class ResourceStrings {

    public static Resources getResources() {
        Application application = getApplication();
        // The system resources hold only framework resources, so ids of the app resolve only once
        // an application is available.
        return application != null ? application.getResources() : Resources.getSystem();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        Application application = getApplication();
        if (application != null) {
            // ContextCompat uses the application's theme where the platform supports it, whereas
            // the fallback calls take no theme.
            return ContextCompat.getColor(application, id);
        }
        return getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        Application application = getApplication();
        if (application != null) {
            return ContextCompat.getDrawable(application, id);
        }
        return getResources().getDrawable(id);
    }

    /** The running application, as AppContext holds it. */
    private static Application getApplication() {
        return AppContext.getApplication();
    }
}
