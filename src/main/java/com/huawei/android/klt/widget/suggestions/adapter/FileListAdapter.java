/*
 * Shows log files as a list in which tapping a row toggles that file in a selection set, and a
 * check mark marks selected rows. Each toggle rebinds every row, so check marks and dividers are
 * redrawn from the set and the list on every change.
 */
package com.huawei.android.klt.widget.suggestions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.mobile.lib.widget.R;

import com.huawei.android.klt.widget.databinding.HostSuggestionFileListItemBinding;
import com.huawei.android.klt.widget.suggestions.bean.LogFileBean;

import java.util.HashSet;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selected beans; membership depends on LogFileBean's equals and hashCode.
     */
    public HashSet<LogFileBean> selectedFiles = new HashSet<>();

    public Context context;

    public List<LogFileBean> files;

    public FileListAdapter(Context context, List<LogFileBean> filesModel) {
        this.context = context;
        this.files = filesModel;
    }

    /**
     * Returns the live set itself, so later taps change what a caller already holds.
     */
    public HashSet<LogFileBean> getSelectedFiles() {
        return selectedFiles;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FileViewHolder)) {
            return;
        }

        if (files == null || context == null) {
            return;
        }

        // Hides the divider under the last row; with three files only position 2 loses it.
        if (position >= files.size() - 1) {
            FileViewHolder.getBinding((FileViewHolder) holder).divider.setVisibility(View.GONE);
        } else {
            FileViewHolder.getBinding((FileViewHolder) holder).divider.setVisibility(View.VISIBLE);
        }

        final LogFileBean bean = files.get(position);
        // A null entry returns after the divider is set, so the row's text and check mark keep
        // whatever a recycled view last showed.
        if (bean == null) {
            return;
        }

        FileViewHolder.getBinding((FileViewHolder) holder).tvFileName.setText(bean.getFileName());
        // The size string is the bean's kilobyte value with two decimals, put into the
        // host_suggestion_file_size format.
        String sizeStr = String.format(context.getString(R.string.host_suggestion_file_size), bean.getFileSize());
        FileViewHolder.getBinding((FileViewHolder) holder).tvFileSize.setText(sizeStr);

        if (selectedFiles.contains(bean)) {
            FileViewHolder.getBinding((FileViewHolder) holder).ivSelected.setVisibility(View.VISIBLE);
        } else {
            FileViewHolder.getBinding((FileViewHolder) holder).ivSelected.setVisibility(View.GONE);
        }

        FileViewHolder.getBinding((FileViewHolder) holder).getRoot().setOnClickListener(v -> {
            if (selectedFiles.contains(bean)) {
                selectedFiles.remove(bean);
            } else {
                selectedFiles.add(bean);
            }
            // A full refresh rather than a single-row update, because each row reads selection
            // state only during binding.
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.host_suggestion_file_list_item, parent, false);
        return new FileViewHolder(v);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public HostSuggestionFileListItemBinding binding;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = HostSuggestionFileListItemBinding.bind(itemView);
        }

        public static HostSuggestionFileListItemBinding getBinding(FileViewHolder holder) {
            return holder.binding;
        }
    }
}
