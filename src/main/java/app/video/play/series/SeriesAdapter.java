/*
 * Adapter for a list of series videos that shows each cover and highlights the selected position.
 * getView reuses convertView through the holder stored in its tag, then bindView applies either
 * the selected look (white border, mask, looping Lottie animation) or the unselected one, and
 * loads the cover with a placeholder. The adapter keeps the caller's list itself, and addItems and
 * clearItems change that list and then notify.
 */
package app.video.play.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.resources.ColorRes;
import app.DrawableRes;
import app.analytics.events.LayoutRes;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.video.base.VBaseRvViewHolder;
import com.huawei.android.klt.video.databinding.VideoSeriesItemBinding;
import com.huawei.android.klt.widget.takephoto.view.RoundImageView;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.util.List;

public class SeriesAdapter extends BaseAdapter {
    public List<SmallVideoDataDto> items;
    public Context context;

    public SeriesAdapter(Context context, List<SmallVideoDataDto> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Appends to the list held by the adapter, which must be non-null and mutable.
     */
    public void addItems(List<SmallVideoDataDto> items) {
        items.size();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Defaults to 0, so the first item appears selected until this is set.
     */
    public int selectedPosition;

    /**
     * Does not notify, so the highlight moves only when rows are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class SeriesViewHolder extends VBaseRvViewHolder {
        public VideoSeriesItemBinding binding;

        public SeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = VideoSeriesItemBinding.bind(itemView);
        }
    }

    public SeriesViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.video_series_item, parent, false);
        return new SeriesViewHolder(view);
    }

    public void bindView(SeriesViewHolder holder, SmallVideoDataDto item, int position) {
        RoundImageView imageView = holder.binding.coverImage;
        // Recycled rows can come from either state, so each branch must set the border, mask and
        // animation itself.
        if (selectedPosition == position) {
            imageView.setBorderColor(context.getResources().getColor(ColorRes.host_white));
            holder.binding.selectedMask.setVisibility(View.VISIBLE);
            holder.binding.loadingAnimation.setVisibility(View.VISIBLE);
            LottieAnimationView lottieView = holder.binding.loadingAnimation;
            lottieView.setAnimation("lottie_video_loading.json");
            lottieView.loop(true);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            holder.binding.loadingAnimation.playAnimation();
        } else {
            imageView.setBorderColor(context.getResources().getColor(ColorRes.host_transparent));
            // Stops and hides an animation that may still be running from a row that was selected
            // before being reused.
            holder.binding.loadingAnimation.pauseAnimation();
            holder.binding.loadingAnimation.setVisibility(View.GONE);
            holder.binding.selectedMask.setVisibility(View.GONE);
        }
        // Builds the image request step by step, with the placeholder shown until the cover URL
        // loads into the round image view.
        ImageRequest request = ImageLoader.getInstance().load(item.getCoverUrl());
        request.placeholder(DrawableRes.common_placeholder);
        request.prepare();
        request.with(context);
        request.into(imageView);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.valueOf(items.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesViewHolder holder;
        // A fresh view gets its holder stored as the tag. A reused view must have come from this
        // adapter for the cast to work.
        if (convertView == null) {
            holder = createViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (SeriesViewHolder) convertView.getTag();
        }
        bindView(holder, items.get(position), position);
        return holder.itemView;
    }
}
