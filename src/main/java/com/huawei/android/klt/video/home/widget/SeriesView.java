package com.huawei.android.klt.video.home.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.util.List;

/**
 * Helpers of the series list: where a video stands in its series, and a list view sized to show
 * every episode.
 */
public final class SeriesView {
    private SeriesView() {
    }

    /** The position of the video with this id in the series; 0 when it is not there. */
    public static int findPosition(List<SmallVideoDataDto> videos, String videoId) {
        int index = indexOf(videos, videoId);
        return Math.max(index, 0);
    }

    /** The position of the video with this id, or -1. */
    public static int indexOf(List<SmallVideoDataDto> videos, String videoId) {
        if (videos == null || videoId == null) {
            return -1;
        }
        for (int i = 0; i < videos.size(); i++) {
            SmallVideoDataDto video = videos.get(i);
            if (video != null && videoId.equals(video.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Makes the list as tall as all its rows, so it can sit inside a scrolling parent. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
