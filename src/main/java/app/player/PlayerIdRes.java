package app.player;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class PlayerIdRes {
    public static final int player = R.id.player;
}
