/*
 * Each public method first walks the given context down to its Activity and stops quietly when
 * there is none. The settings menu is a new activity, while the speed and quality panels are views
 * already in that activity's layout, found by id or by searching the view tree. The speed list
 * gets its adapter only on the first open and keeps it afterwards, so the current speed survives
 * between opens; choosing a speed sets it on the player, marks it current and hides the panel.
 */
package common.global.app.base.live.controls;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;
import app.speed.ui.LandscapeSpeedAdapter;
import com.huawei.android.klt.live.data.bean.SpeedBean;
import com.huawei.android.klt.live.player.LiveVideoModelChoiceWidget;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.activity.LiveMoreSettingActivity;
import com.huawei.android.klt.live.ui.livewidget.playback.LiveVideoPlaySpeedRateWidget;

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

    /**
     * Does nothing when the layout has no fullscreen speed panel.
     */
    public static void openSpeedRate(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View speedLayout = activity.findViewById(ViewIds.ll_speed_land);
        if (speedLayout != null) {
            ListView list = activity.findViewById(ViewIds.lv_speed_land);
            // A list that already has an adapter is only shown again, so its chosen speed stays
            // current.
            if (list.getAdapter() == null) {
                // the portrait speed choice's speeds, the normal one current until one is chosen
                List<SpeedBean> speeds = new ArrayList<>();
                for (float speed : LiveVideoPlaySpeedRateWidget.SPEEDS) {
                    // The label uses the float's own text form, so a speed of 1.0 reads "1.0x" and
                    // 1.5 reads "1.5x".
                    speeds.add(new SpeedBean(speed, speed + "x"));
                }
                LandscapeSpeedAdapter adapter = new LandscapeSpeedAdapter(speeds, activity, 1.0);
                // The host activity must be a LiveMainActivity here, since the chosen speed goes
                // to its player.
                adapter.setOnSpeedSelectListener(bean -> {
                    ((LiveMainActivity) activity).getPlayerViewInstance().setSpeed((float) bean.getSpeed());
                    adapter.setCurrentSpeed(bean.getSpeed());
                    adapter.notifyDataSetChanged();
                    speedLayout.setVisibility(View.GONE);
                });
                list.setAdapter(adapter);
            }
            // Runs on every call, whether the adapter was just made or reused; choosing a speed
            // hides the panel again.
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void openVideoMode(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        // The search starts at the window's decor view, so the picker is found wherever it sits;
        // the first match in child order wins.
        LiveVideoModelChoiceWidget choice = findChoice(activity.getWindow().getDecorView());
        if (choice != null) {
            choice.setVisibility(View.VISIBLE);
            choice.setShowStatus(true);
        }
    }

    /**
     * Depth-first in child order. A picker is returned even when hidden itself, because the
     * visibility test applies only to groups being searched inside.
     */
    private static LiveVideoModelChoiceWidget findChoice(View view) {
        if (view instanceof LiveVideoModelChoiceWidget) {
            return (LiveVideoModelChoiceWidget) view;
        }
        // a picker in a hidden group (the portrait controls while the room is turned) can't show
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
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

    /**
     * Unwraps base contexts one by one, so a wrapper around an activity still resolves; null, an
     * application context or any chain without an Activity gives null.
     */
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
