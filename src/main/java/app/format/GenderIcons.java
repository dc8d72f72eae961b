/*
 * Maps a numeric gender code to the visibility and drawable of an image view: 1 shows the male
 * icon, 2 shows the female icon, and 0 or any other value hides the view.
 */
package app.format;

import android.view.View;
import android.widget.ImageView;

import host.resource.DrawableRes2;

public class GenderIcons {

    /**
     * 设置用户性别图标
     */
    public static void setGenderIcon(ImageView view, int gender) {
        if (gender == 0) {
            view.setVisibility(View.GONE);
        } else if (1 == gender) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(DrawableRes2.me_ic_gender_male);
        } else if (2 == gender) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(DrawableRes2.me_ic_gender_female);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
