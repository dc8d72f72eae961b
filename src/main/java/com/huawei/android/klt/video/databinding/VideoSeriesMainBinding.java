/*
 * Holds typed references to the ten child views of the video_series_main layout under a
 * FrameLayout root: a ViewPager2, a ListView, two KltTitleBar instances, a LinearLayout, an
 * ImageView and four text views. inflate creates the tree and forwards it to bind, which resolves
 * each child by ID in a fixed order. A holder exists only if all ten lookups succeed; otherwise
 * binding ends with a NullPointerException naming the first ID that was absent.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class VideoSeriesMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TextView playCountText;

    @NonNull
    public final LinearLayout seriesEntryView;

    @NonNull
    public final ListView seriesListView;

    @NonNull
    public final TextView seriesNameText;

    @NonNull
    public final TextView seriesNumberText;

    @NonNull
    public final KltTitleBar seriesTitleBar;

    @NonNull
    public final KltTitleBar topBar;

    @NonNull
    public final TextView videoTitleText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private. bind is the single creator and hands over only non-null views, so every public
     * field is set.
     */
    private VideoSeriesMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView, @NonNull TextView playCountText, @NonNull LinearLayout seriesEntryView, @NonNull ListView seriesListView, @NonNull TextView seriesNameText, @NonNull TextView seriesNumberText, @NonNull KltTitleBar seriesTitleBar, @NonNull KltTitleBar topBar, @NonNull TextView videoTitleText, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.playCountText = playCountText;
        this.seriesEntryView = seriesEntryView;
        this.seriesListView = seriesListView;
        this.seriesNameText = seriesNameText;
        this.seriesNumberText = seriesNumberText;
        this.seriesTitleBar = seriesTitleBar;
        this.topBar = topBar;
        this.videoTitleText = videoTitleText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSeriesMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and attaches nothing, leaving the root without
        // parent-based layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSeriesMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is supplied for layout parameters only. With attaching on, the inflater would
        // return parent and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.video_series_main, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSeriesMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before every lookup, and a null result breaks out with it unchanged. Example:
        // if close_view, play_count_text and series_entry_view resolve but series_list_view does
        // not, the exception names series_list_view and the six lookups after it are skipped.
        // Fixing that ID may then surface the next missing one.
        missingId: {
            id = R.id.close_view;
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.play_count_text;
            TextView playCountText = rootView.findViewById(id);
            if (playCountText == null) {
                break missingId;
            }

            id = R.id.series_entry_view;
            LinearLayout seriesEntryView = rootView.findViewById(id);
            if (seriesEntryView == null) {
                break missingId;
            }

            id = R.id.series_list_view;
            ListView seriesListView = rootView.findViewById(id);
            if (seriesListView == null) {
                break missingId;
            }

            id = R.id.series_name_text;
            TextView seriesNameText = rootView.findViewById(id);
            if (seriesNameText == null) {
                break missingId;
            }

            id = R.id.series_number_text;
            TextView seriesNumberText = rootView.findViewById(id);
            if (seriesNumberText == null) {
                break missingId;
            }

            // The two KltTitleBar lookups use distinct IDs, series_title_bar and top_bar, so both
            // title bars must exist in the layout.
            id = R.id.series_title_bar;
            KltTitleBar seriesTitleBar = rootView.findViewById(id);
            if (seriesTitleBar == null) {
                break missingId;
            }

            id = R.id.top_bar;
            KltTitleBar topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.video_title_text;
            TextView videoTitleText = rootView.findViewById(id);
            if (videoTitleText == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached once all ten checks pass. The cast to FrameLayout throws ClassCastException
            // for any other root type.
            return new VideoSeriesMainBinding((FrameLayout) rootView, closeView, playCountText, seriesEntryView, seriesListView, seriesNameText, seriesNumberText, seriesTitleBar, topBar, videoTitleText, viewPager);
        }
        // getResourceName converts the int ID to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
