/*
 * Implements the IjkVideoView player listener for one SmallVideoPagePlayFragment, which is held in
 * a final field set at construction.
 */
package app.video.play;

import com.huawei.android.klt.video.home.SmallVideoPagePlayFragment;
import com.huawei.android.klt.widget.player.IjkVideoView;

public final class FragmentPlayerListener implements IjkVideoView.PlayerListener {
    public final SmallVideoPagePlayFragment fragment;

    public FragmentPlayerListener(SmallVideoPagePlayFragment fragment) {
        this.fragment = fragment;
    }

}
