/*
 * Lists a user's works in a RecyclerView and opens the one tapped. setData appends each loaded
 * page to the shared items list, wrapping raw map records in MapItem so that binding and opening
 * read every row through the same ListItem getters. onBindViewHolder fills one row from those
 * getters and sets a click that calls open, which picks where to go by spaceType. A refresh must
 * call clear before setData, or the new page lands after the old rows.
 */
package com.huawei.android.klt.me.space.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.client.android.modules.me.navigation.PageNavigator;
import app.core.common.base.module.resource.list.ListItem;
import app.klt.route.ExamCourseNavigator;
import app.util.media.OpenHelper;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A user's works of one type (1 articles, 2 courses, 3 exams): cover, title, date and count. A tap
 * opens the work.
 */
public class MeSpaceWorksAdapter extends RecyclerView.Adapter<MeSpaceWorksAdapter.ItemHolder> {
    /**
     * These values equal the TYPES entries of MeSpaceAllWorksFragment; with a spaceType outside
     * them, rows still show but open does nothing.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_EXAM = 3;

    public final Context context;
    public final int spaceType;
    /**
     * Shared by setData, clear and binding; adapter positions index straight into it.
     */
    public final List<ListItem> items = new ArrayList<>();

    public MeSpaceWorksAdapter(Context context, int spaceType, List<ListItem> items) {
        this.context = context;
        this.spaceType = spaceType;
        setData(items);
    }

    /** Adds a loaded page after the items shown; clear() empties the list before a refresh. */
    public void setData(List<ListItem> page) {
        if (page == null) {
            return;
        }
        // Exam pages come as plain JSON objects (their records are untyped): wrap each one.
        for (Object element : page) {
            // The list is typed as ListItem, but elements are read as Object because maps can sit
            // in it at run time; an element that is neither a ListItem nor a Map, null included,
            // is dropped.
            if (element instanceof ListItem) {
                items.add((ListItem) element);
            } else if (element instanceof Map) {
                items.add(new MapItem((Map<?, ?>) element));
            }
        }
    }

    /**
     * A work read from a plain JSON object (an exam record).
     */
    public static class MapItem implements ListItem {
        public final Map<?, ?> values;

        public MapItem(Map<?, ?> values) {
            this.values = values;
        }

        /**
         * Returns the value of the first key, in the order given, that is not null, or "" when
         * none is. A whole-number Double prints without its fraction, so 12.0 gives "12" while
         * 12.5 stays "12.5"; other values go through String.valueOf.
         */
        public final String text(String... keys) {
            for (String key : keys) {
                Object value = values.get(key);
                if (value != null) {
                    return value instanceof Double && ((Double) value) == Math.rint((Double) value)
                            ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
                }
            }
            return "";
        }

        @Override
        public String getId() {
            // When both keys are present, "id" wins over "examId".
            return text("id", "examId");
        }

        @Override
        public String getTitle() {
            return text("title", "name", "examName");
        }

        @Override
        public String getCoverUrl() {
            return text("coverUrl", "cover", "imageUrl");
        }

        @Override
        public String getCreatedTime() {
            return text("createdTime", "startTime");
        }

        @Override
        public int getCount() {
            // An empty text (no key present), a fraction such as "3.5" or a number beyond int
            // range all throw here and give 0.
            try {
                return Integer.parseInt(text("count", "joinCount"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public String getLibId() {
            return text("libId");
        }

        @Override
        public String getResourceType() {
            return text("resourceType");
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.me_item_space_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ListItem item = items.get(position);
        // The null guards cover ListItem types other than MapItem, whose text never returns null.
        holder.title.setText(item.getTitle() == null ? "" : item.getTitle());
        String date = item.getCreatedTime() == null ? "" : item.getCreatedTime();
        // Only articles show the count, after two spaces: date "D" and count 7 give "D  7"; other
        // types show the date alone.
        holder.info.setText(spaceType == TYPE_ARTICLE ? date + "  " + item.getCount() : date);
        // Visibility is set in both branches because a recycled holder keeps the state of its
        // previous row.
        if (TextUtils.isEmpty(item.getCoverUrl())) {
            holder.cover.setVisibility(View.GONE);
        } else {
            holder.cover.setVisibility(View.VISIBLE);
            Glide.with(holder.cover).load(item.getCoverUrl()).centerCrop().into(holder.cover);
        }
        // The listener is replaced on every bind, so a reused holder opens the item now at its
        // position.
        holder.itemView.setOnClickListener(v -> open(item));
    }

    public final void open(ListItem item) {
        // A missing id (MapItem gives "") opens nothing.
        if (TextUtils.isEmpty(item.getId())) {
            return;
        }
        if (spaceType == TYPE_ARTICLE) {
            PageNavigator.openDetail(context, item.getLibId(), item.getId());
        } else if (spaceType == TYPE_COURSE) {
            // Courses are opened by id alone; the other arguments are passed empty.
            OpenHelper.openCourseDetail(context, "", item.getId(), "", "", "");
        } else if (spaceType == TYPE_EXAM) {
            ExamCourseNavigator.openExamDetail(context, item.getId());
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView info;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.work_cover);
            title = itemView.findViewById(R.id.work_title);
            info = itemView.findViewById(R.id.work_info);
        }
    }
}
