/*
 * Reports whether an ImageView carries a Boolean true under the icon-tag id; a null view or any
 * other tag value counts as false.
 */
package app.ui.toast;

import android.widget.ImageView;

import app.analytics.events.IdRes;

public class IconTagUtils {

    public static boolean isIconTagged(ImageView image) {
        if (image == null) {
            return false;
        }
        Object object = image.getTag(IdRes.host_image_icon_tag);
        if (object instanceof Boolean) {
            return (boolean) object;
        }
        return false;
    }

    public static void resetIcon(ImageView image) {
    }
}
