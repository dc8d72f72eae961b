package app.player;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class PlayerLayoutRes {
    public static final int host_player_activity = R.layout.host_player_activity;

    private PlayerLayoutRes() {
    }
}
