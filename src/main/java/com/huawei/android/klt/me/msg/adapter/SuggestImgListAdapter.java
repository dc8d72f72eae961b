package com.huawei.android.klt.me.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.host.common.base.me.MeDrawable;
import app.host.common.base.me.MeLayout;
import app.route.school.BridgeHolder;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.common.base.widget.WidgetId;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议反馈图片列表适配器
 */
public class SuggestImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items = new ArrayList<>();
    public Context context;

    public SuggestImgListAdapter(Context context, List<String> items) {
        this.context = context;
        setItems(items);
    }

    public final String[] getItemsArray() {
        if (items == null || items.isEmpty()) {
            return new String[0];
        }
        String[] array = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            array[i] = items.get(i);
        }
        return array;
    }

    public void setItems(List<String> items) {
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ImageViewHolder)) return;
        String url = items.get(position);
        ImageRequest request = ImageLoader.getInstance().load(url);
        request.with(context);
        request.placeholder(MeDrawable.common_placeholder);
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        request.into(imageViewHolder.image);
        imageViewHolder.image.setOnClickListener(view -> {
            BridgeHolder.getNavigator().previewImages(context, getItemsArray(), position, false);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(MeLayout.me_item_suggest_img, parent, false);
        return new ImageViewHolder(layout);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(WidgetId.iv_suggest_pic);
        }
    }
}
