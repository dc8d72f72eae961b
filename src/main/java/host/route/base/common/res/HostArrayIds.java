package host.route.base.common.res;

import com.huawei.android.klt.R;

/**
 * Array resources of the app, taken from R.
 */
public final class HostArrayIds {
    public static final int host_leisure_sentence = R.array.host_leisure_sentence;
}
