package com.huawei.android.klt.knowledge.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the BaseRvAdapter lists; subclasses bind their row's views.
 */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    public BaseRvViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
