package com.huawei.android.klt.compre.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.lib.shared.widget.banner.listener.OnBannerItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a Banner. Subclasses create and bind one page for one data item; positions passed to
 * them are the real positions in the data. While the banner loops, one extra page stands before
 * the first and after the last item, so the pages can wrap around.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> datas = new ArrayList<>();
    private boolean loop = true;
    private OnBannerItemListener<T> bannerListener;

    public BannerAdapter(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /** The items shown, without the loop's extra pages. */
    public List<T> getDataList() {
        return datas;
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int real = getRealPosition(position);
        T data = datas.get(real);
        onBindView(holder, data, real, getRealCount());
        if (bannerListener != null) {
            holder.itemView.setOnClickListener(v -> {
                if (bannerListener != null) {
                    bannerListener.onBannerClick(data, real);
                }
            });
        }
    }

    /**
     * Tapping a page calls the listener with its item and real position, in place of any click
     * listener the page set for itself.
     */
    public void setOnBannerListener(OnBannerItemListener<T> listener) {
        this.bannerListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = getRealCount();
        return isLooping() ? count + 2 : count;
    }

    public int getRealCount() {
        return datas.size();
    }

    /**
     * Adapter position to data position; with looping the pages before the first and after the
     * last item show the last and the first item.
     */
    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }
        if (!isLooping()) {
            return Math.max(0, Math.min(position, count - 1));
        }
        return ((position - 1) % count + count) % count;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    public boolean isLooping() {
        return loop && getRealCount() > 1;
    }
}
