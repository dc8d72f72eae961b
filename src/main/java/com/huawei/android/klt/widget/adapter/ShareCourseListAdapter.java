/*
 * Shows a fixed list of chapter names as plain text rows built in code, with no layout inflated.
 * The names are copied once at construction, so later changes to the caller's list are not shown.
 */
package com.huawei.android.klt.widget.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The syllabus of a course share card: one numbered, single-line row per chapter name.
 */
public class ShareCourseListAdapter extends RecyclerView.Adapter<ShareCourseListAdapter.ViewHolder> {
    private final List<String> names = new ArrayList<>();

    /**
     * A null list gives an empty syllabus.
     */
    public ShareCourseListAdapter(List<String> names) {
        if (names != null) {
            this.names.addAll(names);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // 3 dp of space above and below each row.
        int vertical = DensityUtils.dpToPx(parent.getContext(), 3);
        textView.setPadding(0, vertical, 0, vertical);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Numbering starts at 1: position 0 with the name "Intro" shows "1. Intro".
        holder.nameText.setText((position + 1) + ". " + names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * The row view is the TextView itself, so the holder keeps it directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            nameText = itemView;
        }
    }
}
