/*
 * Backs the guide-page indicator carousel. Each item is an Integer string resource id that is
 * shown as the text of one title view per page.
 */
package com.huawei.android.klt.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.klt.common.host.HostId;
import lib.klt.common.host.HostLayout;

import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 引导页指示符
 */
public class GuideIndicatorAdapter extends BannerAdapter<Integer, GuideIndicatorAdapter.BannerViewHolder> {
    /**
     * Used only to get a LayoutInflater for each indicator page.
     */
    public Context context;


    /**
     * Caches the title TextView that onBindView fills from a resource id.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public BannerViewHolder(@NonNull View view) {
            super(view);
            textView = view.findViewById(HostId.tv_title);
        }
    }

    public GuideIndicatorAdapter(Context context, List<Integer> data) {
        super(data);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HostLayout.host_guide_indicator_view, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Integer data, int position, int size) {
        // This calls setText(int), so data must be a string resource id, not a number meant to be
        // shown as text.
        holder.textView.setText(data);
    }
}
