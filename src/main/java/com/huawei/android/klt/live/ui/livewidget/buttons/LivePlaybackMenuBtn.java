/*
 * Image button that opens the list of playback recordings and switches the player to the recording
 * the user picks. It assumes its context is a LiveMainActivity. It reads the activity's live type
 * to decide its visibility, and it observes the introduce-detail LiveData to keep the records list
 * current. On click it hands that list to the shared PlaybackListManager. The picked item becomes
 * a PlayerBackData passed back to the activity, while an item without any playset entry only shows
 * a toast.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import live.playback.ui.PlaybackListManager;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.live.adapter.LivePlaybackListAdapter;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.data.klt.livedetail.Records;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.player.util.PlayerBackData;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.viewmodel.LiveIntroduceViewModel;

import java.util.List;

/**
 * 展开弹出回放列表
 */
public class LivePlaybackMenuBtn extends AppCompatImageView {
    /**
     * The same manager instance shows the list and later supplies its adapter's playing list for
     * the chosen item.
     */
    public PlaybackListManager playbackController = PlaybackListManager.getInstance();
    /**
     * Latest records from the observed introduce detail; it stays null until the first detail with
     * records arrives, and show() then receives null.
     */
    public List<Records> records;

    public LivePlaybackMenuBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    public final void init() {

        // Registers this view with the click statistics hook under two event codes, in the same
        // way the item views are tagged in the click handler.
        HookOnClickListener.getInstance().bindViewNameByType(this, "07220602", "07230602");
        // Visible only when the live type equals "playback"; any other value, including null,
        // hides the button. The cast throws if the context is not a LiveMainActivity.
        setVisibility("playback".equals(((LiveMainActivity) getContext()).speedList().getLiveType()) ? VISIBLE : GONE);

        setImageDrawable(getResources().getDrawable(LiveDrawableIds.live_icon_playback_meun));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the records as last observed, so the list shows whatever detail arrived
                // most recently.
                playbackController.show(getContext(), true, records,
                    ((LiveMainActivity) getContext()).getSupportFragmentManager(),
                    0, new LivePlaybackListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object item, int playingIndex, View viewItem) {
                            Records records = (Records) item;
                            HookOnClickListener.getInstance().bindViewNameByType(viewItem, "07220603", "07230603");
                            // Only a record with at least one playset entry can play, and its
                            // first entry's url is used; for example, a record with two playsets
                            // plays playset[0].
                            if (records != null && records.playset != null && records.playset.size() > 0) {
                                PlayerBackData data = new PlayerBackData();
                                data.playingIndex = playingIndex;
                                data.avatarUrl = records.avatarUrl;
                                data.playingUrl = records.playset.get(0).url;
                                // The whole playing list comes from the list adapter, together
                                // with the index of the tapped item.
                                data.playingList = playbackController.getAdapter().getPlayingList();
                                data.replayId = String.valueOf(records.id);
                                data.videoId = records.videoId;
                                data.createdBy = records.createdBy;
                                // 修改播放器状态，播放url
                                if (getContext() instanceof LiveMainActivity) {
                                    ((LiveMainActivity) getContext()).onPlayerDataChanged(data);
                                }
                            } else {
                                // A null record or an empty playset leaves the player unchanged
                                // and only shows this note.
                                ToastUtils.makeShortToast(getContext(), getContext().getString(LiveStringIds.live_playback_note_data)).show();
                            }

                        }
                    });
            }
        });

        ((LiveMainActivity) getContext()).getViewModel(LiveIntroduceViewModel.class).introduceDetail.observe((LiveMainActivity) getContext(), new Observer<LiveIntroduceDetailBean>() {
            @Override
            public void onChanged(LiveIntroduceDetailBean liveIntroduceDetailBean) {
                // A null bean, null data or null records list keeps the previous records rather
                // than clearing them.
                if (liveIntroduceDetailBean != null && liveIntroduceDetailBean.getData() != null && liveIntroduceDetailBean.getData().records != null) {
                    records = liveIntroduceDetailBean.getData().records;
                }
            }
        });
    }
}
