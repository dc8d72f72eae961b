package app.kit.android.base.center;

import com.huawei.android.klt.R;

/**
 * Dimensions of the app, taken from R.
 */
public final class Dimens {
    public static final int center_ability_list_divider_height = R.dimen.center_ability_list_divider_height;
}
