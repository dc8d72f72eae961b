package com.huawei.android.klt.video.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder that VBaseRvAdapter works with; subclasses keep the item's binding.
 */
public class VBaseRvViewHolder extends RecyclerView.ViewHolder {

    public VBaseRvViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
