package common.global.app.base.live.controls;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.resources.ViewIds;
import com.huawei.android.klt.live.player.LiveVideoModelChoiceWidget;
import com.huawei.android.klt.live.ui.activity.LiveMoreSettingActivity;

/**
 * Opens the panels behind the player's control buttons: the more-settings menu, the speed list of
 * the fullscreen controls and the video quality choice, all in the activity that hosts the button.
 */
public final class PlayerNavigator {

    private PlayerNavigator() {
    }

    public static void openMoreSetting(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        // the viewer's settings sheet, as the chat bar's more button opens it
        activity.startActivity(new Intent(activity, LiveMoreSettingActivity.class));
    }

    public static void openSpeedRate(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View speedLayout = activity.findViewById(ViewIds.ll_speed_land);
        if (speedLayout != null) {
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void openVideoMode(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        LiveVideoModelChoiceWidget choice = findChoice(activity.getWindow().getDecorView());
        if (choice != null) {
            choice.setVisibility(View.VISIBLE);
            choice.setShowStatus(true);
        }
    }

    private static LiveVideoModelChoiceWidget findChoice(View view) {
        if (view instanceof LiveVideoModelChoiceWidget) {
            return (LiveVideoModelChoiceWidget) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LiveVideoModelChoiceWidget found = findChoice(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
