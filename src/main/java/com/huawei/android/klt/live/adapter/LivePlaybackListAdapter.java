/*
 * Lists playback videos in one of two item layouts chosen by viewType, highlighting the selected
 * record and reporting taps to an OnItemClickListener. setData replaces the records and rebuilds a
 * parallel list of first play URLs. A tap is checked for network first, then sets the selection
 * and rebinds every row.
 */
package com.huawei.android.klt.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.team.push.StringIds;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.live.data.klt.livedetail.Records;
import com.huawei.android.klt.live.databinding.LivePlaybackListItemHBinding;
import com.huawei.android.klt.live.databinding.LivePlaybackListItemVBinding;
import com.huawei.android.klt.live.player.util.PlayingListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表的适配器
 *
 */
public class LivePlaybackListAdapter extends RecyclerView.Adapter<LivePlaybackListAdapter.LivePlaybackListHolder> {
    /**
     * Static, so the selection is shared by every instance of this adapter.
     */
    public static int selectedIndex = 0;
    public List<Records> records = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    /**
     * One entry per record that has a first play item, holding its URL and video id.
     */
    public List<PlayingListData> playingList = new ArrayList<>();
    /**
     * 0 uses LivePlaybackListItemHBinding and 1 uses LivePlaybackListItemVBinding; the same value
     * is returned for every position, so all rows share one layout.
     */
    public int viewType;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public List<PlayingListData> getPlayingList() {
        return playingList;
    }

    @Override
    public void onBindViewHolder(@NonNull LivePlaybackListHolder holder, int position) {
        // Offline taps only show a toast. Otherwise the listener gets the record and position
        // captured at bind time, and the full rebind moves the highlight and refreshes those
        // captured positions.
        View.OnClickListener onClickListener = v -> {
            if (!NetworkUtils.isConnected()) {
                // 提示没网
                ToastUtils.makeToast(AppContext.getContext(), AppContext.getContext().getString(StringIds.live_network_die)).show();
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(records.get(position), position, v);
            }
            selectedIndex = position;
            notifyDataSetChanged();
        };
        if (records != null) {
            // A viewType other than 0 or 1 leaves the row unbound.
            if (viewType == 0) {
                holder.hBinding.nameText.setText(records.get(position).name);
                holder.hBinding.durationText.setText(formatDuration(records.get(position).duration));
                holder.hBinding.itemRoot.setOnClickListener(onClickListener);
                holder.hBinding.itemRoot.setBackgroundResource(
                    selectedIndex == position ? DrawableIds.live_shape_playback_list_item_selected_bg : DrawableIds.live_shape_playback_list_item_normal_bg);
                holder.hBinding.playingIndicator.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);

            } else if (viewType == 1) {
                holder.vBinding.durationText.setText(formatDuration(records.get(position).duration));
                holder.vBinding.nameText.setText(records.get(position).name);
                holder.vBinding.itemRoot.setOnClickListener(onClickListener);
                holder.vBinding.itemRoot.setBackgroundResource(
                    selectedIndex == position ? DrawableIds.live_shape_playback_list_item_selected_bg : DrawableIds.live_shape_playback_list_item_normal_bg);
                if (selectedIndex == position) {
                    holder.vBinding.playingText.setText(holder.vBinding.playingText.getContext().getResources().getString(StringIds.live_playback_current_playing));
                } else {
                    // Cleared on unselected rows so a reused view does not keep the label.
                    holder.vBinding.playingText.setText("");
                }
                // INVISIBLE keeps the indicator's space in this layout, whereas the 0 layout uses
                // GONE.
                holder.vBinding.playingIndicator.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public LivePlaybackListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parameter equals this.viewType through getItemViewType; any non-zero type inflates
        // the second layout, but the holder binds nothing for types other than 0 and 1.
        if (viewType == 0) {
            return new LivePlaybackListHolder(
                LayoutInflater.from(parent.getContext()).inflate(app.resources.LayoutIds.live_playback_list_item_h, parent, false), this.viewType);
        } else {
            return new LivePlaybackListHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.live_playback_list_item_v, parent, false), this.viewType);
        }

    }

    public class LivePlaybackListHolder extends RecyclerView.ViewHolder {
        public LivePlaybackListItemHBinding hBinding;
        public LivePlaybackListItemVBinding vBinding;

        public LivePlaybackListHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                hBinding = LivePlaybackListItemHBinding.bind(itemView);
            } else if (viewType == 1) {
                vBinding = LivePlaybackListItemVBinding.bind(itemView);
            }
        }
    }

    /**
     * Whole minutes rounded down, at least 1, followed by the minute unit: 45 seconds gives 1 and
     * 125 gives 2.
     */
    public final String formatDuration(long second) {
        String min = "1" + AppContext.getContext().getString(StringIds.live_playback_min);
        if (second >= 60) {
            long minute = second / 60;
            min = minute + AppContext.getContext().getString(StringIds.live_playback_min);
        }
        return min;
    }

    public interface OnItemClickListener {
        void onItemClick(Object o, int position, View view);
    }

    /**
     * Changes no row until the next bind.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Null input keeps the old data. The playing list is rebuilt from the records on each call.
     * Records with no first play item are skipped, so indexes may
     * not line up with records.
     */
    public void setData(List<Records> records, int viewType, OnItemClickListener itemClickListener) {
        if (records == null) {
            return;
        }
        // Fields are set before the playing list is rebuilt, and one full rebind follows.
        this.viewType = viewType;
        this.itemClickListener = itemClickListener;
        this.records = records;
        playingList.clear();
        for (Records videoData : this.records) {
            if (videoData.playset == null || videoData.playset.isEmpty()) {
                continue;
            }
            if (videoData.playset.get(0) == null) {
                continue;
            }
            PlayingListData data = new PlayingListData();
            data.url = videoData.playset.get(0).url;
            data.videoId = videoData.videoId;
            playingList.add(data);
        }
        notifyDataSetChanged();
    }
}
