/*
 * Shows entrance icons in a RecyclerView while the cells themselves come from the getView of an
 * EntranceAdapter, which is fed the same icons in the same order, so a position means the same
 * icon in both. The badge setters write into that adapter and rebind every cell; folded caps the
 * number of cells.
 */
package com.huawei.android.klt.me.space.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.me.entrance.EntranceAdapter;

import app.me.entrance.EntranceItem;
import com.huawei.android.klt.me.bean.MeGridIconBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The entrance icons of a personal space (messages, notes, coupons...) in a grid, with their
 * badges. Each cell is drawn and handled by the "me" page's EntranceAdapter, so taps open the same
 * pages. Folded, only the first two rows (8 icons) show.
 */
public class MeVisitorsAdapter extends RecyclerView.Adapter<MeVisitorsAdapter.CellHolder> {
    public static final int FOLDED_COUNT = 8;

    public final List<MeGridIconBean> icons = new ArrayList<>();
    public final EntranceAdapter entranceAdapter;
    /**
     * Starts folded.
     */
    public boolean folded = true;

    public MeVisitorsAdapter(List<MeGridIconBean> icons, Activity activity) {
        if (icons != null) {
            this.icons.addAll(icons);
        }
        // The copy compiles only because each MeGridIconBean is an EntranceItem; it gives the
        // entrance adapter its own list, apart from icons, and later changes to the caller's list
        // reach neither.
        List<EntranceItem> items = new ArrayList<>(this.icons);
        this.entranceAdapter = new EntranceAdapter(activity, items, 0, 0);
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
        notifyDataSetChanged();
    }

    public void setMessageCount(int count) {
        entranceAdapter.msgCount = count;
        notifyDataSetChanged();
    }

    public void setWaitVerifyCount(int count) {
        entranceAdapter.pendingCount = count;
        notifyDataSetChanged();
    }

    public void setCouponCount(String count) {
        entranceAdapter.couponStatus = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 12 icons, folded shows 8 and unfolded 12; with 5 icons both show 5.
        return folded ? Math.min(FOLDED_COUNT, icons.size()) : icons.size();
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell starts empty and gets its content at bind time.
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        // The cell's current child is passed back as the view to reuse, so getView can refill it;
        // the cell's content is only swapped when a different view comes back.
        View old = holder.cell.getChildCount() > 0 ? holder.cell.getChildAt(0) : null;
        View view = entranceAdapter.getView(position, old, holder.cell);
        if (view != old) {
            holder.cell.removeAllViews();
            holder.cell.addView(view);
        }
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        public final FrameLayout cell;

        public CellHolder(@NonNull FrameLayout cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
