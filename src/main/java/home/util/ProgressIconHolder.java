/*
 * Supplies the red, yellow and green study progress icons through one shared instance. Each getter
 * returns its field when it is set. Otherwise it loads a fresh drawable from resources on every
 * call and does not store it in the field.
 */
package home.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.analytics.events.DrawableIds;

public class ProgressIconHolder {

    /**
     * Public and non-final, so any caller can replace the instance that getInstance returns.
     */
    public static ProgressIconHolder INSTANCE = new ProgressIconHolder();

    public Drawable redIcon = null;

    public Drawable yellowIcon = null;

    public Drawable greenIcon = null;

    public static ProgressIconHolder getInstance() {
        return INSTANCE;
    }

    public Drawable getRedIcon(Context context) {
        if (redIcon == null) {
            return ContextCompat.getDrawable(context, DrawableIds.home_study_process_course_red);
        }
        return redIcon;
    }

    public Drawable getYellowIcon(Context context) {
        if (yellowIcon == null) {
            return ContextCompat.getDrawable(context, DrawableIds.home_study_process_course_yellow);
        }
        return yellowIcon;
    }

    public Drawable getGreenIcon(Context context) {
        if (greenIcon == null) {
            return ContextCompat.getDrawable(context, DrawableIds.home_study_process_course_greed);
        }
        return greenIcon;
    }
}
