package app.resources.linkin.member;

import com.huawei.android.klt.live.data.bean.LinkInUser;

/**
 * States of the stream pulled for one link-in member, called on the main thread.
 */
public interface LinkInPullListener {
    void onPullStarted(LinkInUser user);

    void onPullFailed(LinkInUser user);

    void onPullException(LinkInUser user);

    void onDisconnected(LinkInUser user);
}
