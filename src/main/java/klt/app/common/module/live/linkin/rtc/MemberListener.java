package klt.app.common.module.live.linkin.rtc;

import app.resources.linkin.member.LinkInPullListener;

import com.huawei.android.klt.live.data.bean.LinkInUser;

/**
 * A member list listener that names a started pull "succeeded".
 */
public interface MemberListener extends LinkInPullListener {
    void onPullSucceeded(LinkInUser user);

    @Override
    default void onPullStarted(LinkInUser user) {
        onPullSucceeded(user);
    }
}
