/*
 * Shows knowledge library entries in a RecyclerView, marks the one whose id matches the stored
 * selected id, and passes row taps to an optional listener. setData replaces the list contents and
 * the selected id together, then redraws every row. Each bind compares the entry with that id and
 * sets the icon, the hook and the text color. The adapter does not change the selection on a tap;
 * the listener's owner is expected to call setData again.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 知识库分类列表适配器
 */
public class LibraryListAdapter extends RecyclerView.Adapter<LibraryListAdapter.ViewHolder> {
    /**
     * The list object is never reassigned; setData empties and refills it, so the same reference
     * stays valid.
     */
    public List<ResourceLibEntity> libraries = new ArrayList<>();

    public LibraryItemClickListener itemClickListener;

    /**
     * bind compares this against each entry's getLibId with equals, so a null or unknown id leaves
     * every row unmarked.
     */
    public String selectedLibId;

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.knowledge_library_list_item_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        holder.bind(libraries.get(position), selectedLibId);

        // The click handler reads the list at the position captured when the row was bound. Taps
        // are ignored while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener == null) return;
            itemClickListener.onItemClick(libraries.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }

    /**
     * 分类项点击事件回调
     */
    public void setItemClickListener(LibraryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置知识库列表数据及选中的知识库
     */
    public void setData(List<ResourceLibEntity> list, String selectedLibId) {
        // Clearing before the null check means a null list leaves the adapter empty rather than
        // keeping old rows.
        libraries.clear();
        if (list != null)
            libraries.addAll(list);
        this.selectedLibId = selectedLibId;
        // A full refresh is used because a new selected id can change the look of any row, not
        // just one.
        notifyDataSetChanged();
    }

    /**
     * 分类项点击接口
     */
    public interface LibraryItemClickListener {
        void onItemClick(ResourceLibEntity libraryEntity);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView documentIcon;
        public TextView nameView;
        public ImageView hookIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes.tv_name);
            documentIcon = itemView.findViewById(IdRes.iv_document);
            hookIcon = itemView.findViewById(IdRes.iv_hook);
        }

        public void bind(ResourceLibEntity libraryEntity, String selectedLibId) {
            nameView.setText(libraryEntity.getLibName());
            // Both branches set all three views because recycled holders may still carry the other
            // row's state.
            if (libraryEntity.getLibId().equals(selectedLibId)) {
                documentIcon.setSelected(true);
                hookIcon.setVisibility(View.VISIBLE);
                nameView.setTextColor(Color.parseColor("#0d94ff"));
            } else {
                documentIcon.setSelected(false);
                hookIcon.setVisibility(View.GONE);
                nameView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
