/*
 * Manages one side popup that lists playback records and keeps its highlighted row in step with
 * the player, shared through a lazily created singleton. show builds the adapter and popup only on
 * first use, so later calls reuse the first data, position and click listener until reset clears
 * them. onProgressUpdate moves the selection as the playing index changes. The list binding exists
 * only after the popup has inflated its view, so refreshAndScroll can scroll only after that.
 */
package live.playback.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import app.resources.LiveDialogStyles;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.live.adapter.LivePlaybackListAdapter;
import com.huawei.android.klt.live.data.klt.livedetail.Records;
import com.huawei.android.klt.live.databinding.LivePlaybackListContentBinding;
import com.huawei.android.klt.live.player.LiveProgressData;
import com.huawei.android.klt.widget.dialog.KltBasePop;

import java.util.List;

public class PlaybackListManager {

    public static PlaybackListManager instance;
    public LivePlaybackListContentBinding binding;

    public KltBasePop popup;
    public LivePlaybackListAdapter adapter;
    /**
     * The last playing index that was applied; at 0, show skips the extra refresh.
     */
    public int currentIndex = 0;

    public static synchronized PlaybackListManager getInstance() {
        if (instance == null) {
            instance = new PlaybackListManager();
        }
        return instance;
    }

    /**
     * Hides the popup but keeps the object, so the next show reuses it.
     */
    public void dismiss() {
        if (popup != null && popup.isVisible()) {
            popup.dismiss();
        }
    }

    public LivePlaybackListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The data, position and listener are used only when the adapter and popup are first created;
     * later calls just show the existing popup again.
     */
    public KltBasePop show(Context context, boolean enableHoverOrTouch, List<Records> data, FragmentManager manager, int position, LivePlaybackListAdapter.OnItemClickListener onItemClickListener) {
        if (adapter == null) {
            adapter = new LivePlaybackListAdapter();
            adapter.setData(data, position, onItemClickListener);
        }
        if (popup == null) {
            popup = new KltBasePop(enableHoverOrTouch, LiveDialogStyles.LiveNoTitleDialogTheme, new KltBasePop.WindowCustomizer() {
                @Override
                public void applyWindow(Window window, WindowManager.LayoutParams layoutParams, boolean isLandscape) {
                    // Only position 0 docks the window to the right at 390 dp plus the navigation
                    // bar height, full height, with window animations turned off; other positions
                    // keep the theme's layout.
                    if (position == 0) {
                        window.setGravity(Gravity.RIGHT);

                        layoutParams.width = DensityUtils.dpToPx(context, 390.0f) + NavigationBarUtils.getNavigationBarHeight(context);
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

                        layoutParams.windowAnimations = 0;
                    }
                }

                @Override
                public View createView(KltBasePop pop, LayoutInflater inflater, View parent) {
                    // The list is inflated for every position (the adapter's view type); only the
                    // window sizing above depends on it.
                    binding = LivePlaybackListContentBinding.inflate(inflater);
                    binding.recyclerView.setAdapter(adapter);
                    // Each time the view is created, the list scrolls to the row the adapter marks
                    // as selected.
                    binding.recyclerView.smoothScrollToPosition(adapter.getSelectedIndex());
                    return binding.getRoot();
                }
            });
        }
        popup.showWithListener(manager);
        // Reopening the popup redraws the rows and scrolls to the index the player last reported.
        if (currentIndex != 0) {
            refreshAndScroll(currentIndex);
        }
        return popup;
    }

    /**
     * Clears the selection on the old adapter and drops the adapter and popup, so the next show
     * starts fresh with new data. The old binding stays until a new view is inflated.
     */
    public void reset() {
        currentIndex = 0;
        popup = null;
        if (adapter != null) {
            adapter.setSelectedIndex(0);
        }
        adapter = null;
    }

    /**
     * Redraws every row and then smooth-scrolls to the index. Each step is skipped when its
     * adapter or view does not exist yet.
     */
    public final void refreshAndScroll(int index) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (binding != null && binding.recyclerView != null) {
            binding.recyclerView.smoothScrollToPosition(index);
        }
    }

    /**
     * Ignores a null update or one that repeats the current index. For example, a move from 0 to 2
     * selects row 2, stores 2 and scrolls to it, and a second update with 2 does nothing.
     */
    public void onProgressUpdate(LiveProgressData liveProgressData) {
        if (liveProgressData == null || currentIndex == liveProgressData.playingIndex) {
            return;
        }
        if (adapter != null) {
            adapter.setSelectedIndex(liveProgressData.playingIndex);
        }
        currentIndex = liveProgressData.playingIndex;
        refreshAndScroll(currentIndex);
    }
}
