/*
 * Adapts a list of video series into rows for a bottom dialog where a draft video is added to a
 * series. Positions 0 and 1 use a title layout and every later position uses a series-row layout;
 * getItemViewType decides this, onCreateViewHolder inflates the matching holder, and bindItem
 * casts the holder by the same type. The selected series id given at construction decides the
 * highlight: when it is empty the title at position 1 is highlighted, otherwise the series whose
 * id equals it is marked clickable and drawn in the highlighted colours.
 */
package com.huawei.android.klt.video.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import app.center.utils.StringUtils;
import app.host.resources.ColorRes;
import app.DrawableRes;
import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;

import com.huawei.android.klt.video.base.VBaseRvAdapter;
import com.huawei.android.klt.video.base.VBaseRvViewHolder;
import com.huawei.android.klt.video.databinding.VideoHolderDialogPublishAddSeriesBinding;
import com.huawei.android.klt.video.databinding.VideoHolderDialogPublishAddSeriesTitleBinding;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import java.util.List;

public class PublishAddSeriesBottomDialogAdapter extends VBaseRvAdapter<VideoSeriesDataDto, VBaseRvViewHolder> {


    /**
     * View type for the first two positions; TITLE_TYPE_TWO is used for every other position.
     */
    private static final int TITLE_TYPE_ONE = 0x30;
    private static final int TITLE_TYPE_TWO = 0X31;
    /**
     * Id of the series the draft already belongs to; when empty, the title at position 1 is
     * highlighted instead of a series row.
     */
    public String selectedSetId;

    public PublishAddSeriesBottomDialogAdapter(Context context, List<VideoSeriesDataDto> data, String selectedSetId) {
        super(context, data);
        new SparseArrayCompat<>();
        this.selectedSetId = selectedSetId;
    }

    @Override
    public void bindItem(VBaseRvViewHolder holder, VideoSeriesDataDto itemData, int position) {

        // The type depends on position alone, so the cast below always matches the holder that
        // onCreateViewHolder built for that same type.
        int type = getItemViewType(position);
        if (type == TITLE_TYPE_ONE) {
            AddSeriesTitleViewHolder addSeriesTitleViewHolder = (AddSeriesTitleViewHolder) holder;
            addSeriesTitleViewHolder.binding.titleText.setText(StringUtils.isEmpty(itemData.getSetName()) ? "" : itemData.getSetName());
            // Position 0 gets the highlighted colour and create-series icon; the layout's own
            // state is restored first, so a recycled title holder does not keep its state.
            addSeriesTitleViewHolder.binding.titleText.setTextColor(addSeriesTitleViewHolder.defaultTitleColors);
            addSeriesTitleViewHolder.binding.radioIcon.setImageDrawable(addSeriesTitleViewHolder.defaultRadioIcon);
            addSeriesTitleViewHolder.binding.seriesIcon.setImageDrawable(addSeriesTitleViewHolder.defaultSeriesIcon);
            // Position 0 keeps the default radio icon; only its text colour and series icon
            // change.
            if (position == 0) {
                addSeriesTitleViewHolder.binding.titleText.setTextColor(context.getResources().getColor(ColorRes.video_0D94FF));
                addSeriesTitleViewHolder.binding.seriesIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.video_common_craet_series));
            }
            // 判断草稿视频是否加入过某个系列
            if (StringUtils.isEmpty(selectedSetId)&&position==1) {
                addSeriesTitleViewHolder.binding.titleText.setTextColor(context.getResources().getColor(ColorRes.video_0D94FF));
                addSeriesTitleViewHolder.binding.radioIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.video_selector_radio_line_pressed));
                addSeriesTitleViewHolder.binding.seriesIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.video_series_select_nol_pressed));
            }
        } else {
            AddSeriesViewHolder seriesViewHolder = (AddSeriesViewHolder) holder;
            // Rows whose setStatus is 0 get the draft prefix string before the name; a missing
            // name becomes an empty string in both cases.
            seriesViewHolder.binding.seriesNameText.setText(itemData.getSetStatus() == 0 ? context.getResources().getString(StringRes.video_dialog_publish_draft_series) + (StringUtils.isEmpty(itemData.getSetName()) ? "" : itemData.getSetName()) : (StringUtils.isEmpty(itemData.getSetName()) ? "" : itemData.getSetName()));
            // Counts of zero or below are shown as "0", so -3 gives "0" while 7 gives "7".
            String videoCount = itemData.getVideoCount() <= 0 ? "0" : "" + itemData.getVideoCount();
            seriesViewHolder.binding.videoCountText.setText(context.getResources().getString(StringRes.video_publish_video_max_video_count, videoCount));
            if (!StringUtils.isEmpty(selectedSetId)){
                // A match stores the clickable flag on the data item itself, so the flag persists
                // across later binds of that item.
                if (selectedSetId.equals(itemData.getSetId())){
                    itemData.setClickable(true);
                }
            }
            // Both branches set every styled view, so a recycled row does not keep the highlight
            // or plain look of the row it showed before.
            if (itemData.isClickable()) {
                seriesViewHolder.binding.selectedIndicator.setVisibility(View.VISIBLE);
                seriesViewHolder.binding.videoCountText.setTextColor(context.getResources().getColor(ColorRes.video_0D94FF));
                seriesViewHolder.binding.seriesNameText.setTextColor(context.getResources().getColor(ColorRes.video_0D94FF));
                seriesViewHolder.binding.collectionIcon.setImageDrawable(context.getDrawable(DrawableRes.video_common_video_collection_fill_pressed));
            } else {
                seriesViewHolder.binding.selectedIndicator.setVisibility(View.GONE);
                seriesViewHolder.binding.videoCountText.setTextColor(context.getResources().getColor(ColorRes.video_333333));
                seriesViewHolder.binding.seriesNameText.setTextColor(context.getResources().getColor(ColorRes.video_333333));
                seriesViewHolder.binding.collectionIcon.setImageDrawable(context.getDrawable(DrawableRes.common_video_collection_fill));
            }
        }
    }

    @NonNull
    @Override
    public VBaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TITLE_TYPE_ONE) {
            // Inflated with attachToRoot false, since the RecyclerView attaches the item view
            // itself.
            View headerView = inflater.inflate(LayoutRes.video_holder_dialog_publish_add_series_title, parent, false);
            return new AddSeriesTitleViewHolder(headerView);
        } else {
            View seriesView = LayoutInflater.from(context).inflate(LayoutRes.video_holder_dialog_publish_add_series, parent, false);
            return new AddSeriesViewHolder(seriesView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 give TITLE_TYPE_ONE; position 2 onward gives TITLE_TYPE_TWO.
        if (position < 2) return TITLE_TYPE_ONE;
        else return TITLE_TYPE_TWO;
    }


    /**
     * 新增系列的视图
     */
    public static class AddSeriesTitleViewHolder extends VBaseRvViewHolder {

        public VideoHolderDialogPublishAddSeriesTitleBinding binding;
        /**
         * Text colours and drawables as inflated from the layout, captured once so bindItem can
         * restore them before applying per-position highlights.
         */
        private final ColorStateList defaultTitleColors;
        private final Drawable defaultRadioIcon;
        private final Drawable defaultSeriesIcon;

        public AddSeriesTitleViewHolder(View itemView) {
            super(itemView);
            this.binding = VideoHolderDialogPublishAddSeriesTitleBinding.bind(itemView);
            this.defaultTitleColors = binding.titleText.getTextColors();
            this.defaultRadioIcon = binding.radioIcon.getDrawable();
            this.defaultSeriesIcon = binding.seriesIcon.getDrawable();
        }

    }

    /**
     * 已有系列的视图
     */
    public static class AddSeriesViewHolder extends VBaseRvViewHolder {

        /**
         * Binding for an existing-series row: name, video count, selection indicator and
         * collection icon.
         */
        public VideoHolderDialogPublishAddSeriesBinding binding;

        public AddSeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = VideoHolderDialogPublishAddSeriesBinding.bind(itemView);
        }
    }
}
