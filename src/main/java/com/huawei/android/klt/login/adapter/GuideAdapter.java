/*
 * Backs the guide-page carousel. Each item is an Integer drawable resource id that is shown in one
 * image view per page.
 */
package com.huawei.android.klt.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.klt.common.host.HostId;
import lib.klt.common.host.HostLayout;

import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 引导页轮播图
 */
public class GuideAdapter extends BannerAdapter<Integer, GuideAdapter.BannerViewHolder> {
    /**
     * Used only to get a LayoutInflater when pages are created.
     */
    public Context context;


    /**
     * Caches the banner ImageView so binding does not have to search the view tree again.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(HostId.iv_banner);
        }
    }

    public GuideAdapter(Context context, List<Integer> data) {
        super(data);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HostLayout.host_guide_item_view, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Integer data, int position, int size) {
        // data is used as a drawable resource id, so it must be a valid resource id.
        holder.imageView.setImageResource(data);
    }
}
