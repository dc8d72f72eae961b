/*
 * Flattens a list of parents and the children of the expanded parents into a single list of
 * adapter rows. setData and each expand or collapse update the expanded map and then rebuild the
 * rows table, and RecyclerView reads only that table for counts, view types and binding. Expanding
 * or collapsing sends fine-grained change notices: the parent row changes and its children are
 * inserted or removed just below it. A click on a parent row looks up its current position and
 * toggles that parent.
 */
package com.huawei.android.klt.widget.expandadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import host.resource.tree.TreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of parents, each of which can be expanded to show its children below it. Tapping a
 * clickable parent row expands or collapses it; a parent without children stays as it is. Rows
 * are inflated from one layout for parents and one for children and filled by an ItemBinder.
 *
 * @param <P> parent item, a tree node whose children are of type C
 * @param <C> child item
 */
public class BaseKltExpandAdapter<P extends TreeNode<C>, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values returned by getItemViewType, which onCreateViewHolder uses to choose the layout.
     */
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    private final int parentLayoutId;
    private final int childLayoutId;
    private final ItemBinder<P, C> binder;
    private final List<P> data = new ArrayList<>();
    /**
     * Keyed by object identity, so two distinct parents that are equal still keep separate
     * expanded states.
     */
    private final Map<P, Boolean> expanded = new IdentityHashMap<>();
    /**
     * One entry per shown row: {parent index, child index}, the child index being -1 for a parent
     * row.
     */
    private final List<int[]> rows = new ArrayList<>();

    /**
     * setData fills data, expanded and rows before the adapter is attached to any list.
     */
    public BaseKltExpandAdapter(int parentLayoutId, int childLayoutId, List<P> data, ItemBinder<P, C> binder) {
        this.parentLayoutId = parentLayoutId;
        this.childLayoutId = childLayoutId;
        this.binder = binder;
        setData(data);
    }

    /**
     * Replaces the parents; each starts expanded or collapsed as its node says.
     */
    public void setData(List<P> list) {
        data.clear();
        expanded.clear();
        // A null list leaves the adapter empty, and null parents are skipped, so every index in
        // data is a real node.
        if (list != null) {
            for (P parent : list) {
                if (parent != null) {
                    data.add(parent);
                    // A parent with no children never starts expanded, even if its node asks to.
                    expanded.put(parent, parent.isInitiallyExpanded() && hasChildren(parent));
                }
            }
        }
        rebuildRows();
        notifyDataSetChanged();
    }

    public List<P> getData() {
        return Collections.unmodifiableList(data);
    }

    /**
     * An index outside the parent list counts as collapsed instead of throwing.
     */
    public boolean isExpanded(int parentPosition) {
        if (parentPosition < 0 || parentPosition >= data.size()) {
            return false;
        }
        return Boolean.TRUE.equals(expanded.get(data.get(parentPosition)));
    }

    public void expandParent(int parentPosition) {
        setExpanded(parentPosition, true);
    }

    public void collapseParent(int parentPosition) {
        setExpanded(parentPosition, false);
    }

    public void toggleParent(int parentPosition) {
        setExpanded(parentPosition, !isExpanded(parentPosition));
    }

    /**
     * Works on parent indices, not adapter rows. Example: A has 2 children and is expanded, B is
     * collapsed with 3. The rows are A, A0, A1, B, so B sits at row 3, and expanding it inserts
     * rows 4 to 6.
     */
    private void setExpanded(int parentPosition, boolean expand) {
        if (parentPosition < 0 || parentPosition >= data.size()) {
            return;
        }
        P parent = data.get(parentPosition);
        // Expanding a childless parent is ignored, while collapsing is always allowed.
        if (expand && !hasChildren(parent)) {
            return;
        }
        // Returns when the state would not change, so no row is inserted or removed twice.
        if (isExpanded(parentPosition) == expand) {
            return;
        }
        // The parent's own row does not move when its children change, so reading it before the
        // rebuild gives the row that the notices must use.
        int row = rowOfParent(parentPosition);
        int count = parent.getChildList().size();
        expanded.put(parent, expand);
        // Rows must be rebuilt before notifying, because RecyclerView reads getItemCount and binds
        // straight from rows.
        rebuildRows();
        // The parent row itself is refreshed so its holder gets the new expanded state when it is
        // bound again.
        notifyItemChanged(row);
        if (expand) {
            notifyItemRangeInserted(row + 1, count);
        } else {
            notifyItemRangeRemoved(row + 1, count);
        }
    }

    private boolean hasChildren(P parent) {
        List<C> children = parent.getChildList();
        return children != null && !children.isEmpty();
    }

    /**
     * Linear search; returns NO_POSITION (-1) when no parent row has that index.
     */
    private int rowOfParent(int parentPosition) {
        for (int i = 0; i < rows.size(); i++) {
            int[] row = rows.get(i);
            if (row[0] == parentPosition && row[1] < 0) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Child counts are read here, so a change to a child list shows only after the next rebuild,
     * done by setData or a toggle.
     */
    private void rebuildRows() {
        rows.clear();
        for (int p = 0; p < data.size(); p++) {
            rows.add(new int[]{p, -1});
            P parent = data.get(p);
            if (Boolean.TRUE.equals(expanded.get(parent)) && hasChildren(parent)) {
                for (int c = 0; c < parent.getChildList().size(); c++) {
                    rows.add(new int[]{p, c});
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A child index of -1 marks a parent row.
        return rows.get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CHILD) {
            return new ChildViewHolder(inflater.inflate(childLayoutId, parent, false));
        }
        ParentViewHolder holder = new ParentViewHolder(inflater.inflate(parentLayoutId, parent, false));
        // The listener is set once per holder, and the position is read at click time so it
        // follows later inserts and removes.
        holder.itemView.setOnClickListener(v -> {
            // A binder can stop a row from toggling by making it not clickable.
            if (!v.isClickable()) {
                return;
            }
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The row entry gives the parent index that toggleParent expects.
                toggleParent(rows.get(position)[0]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P parent = data.get(row[0]);
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder parentHolder = (ParentViewHolder) holder;
            // The expanded state is set before the binder runs, so the binder sees it and can
            // change the row afterward.
            parentHolder.setExpanded(isExpanded(row[0]));
            if (binder != null) {
                binder.onBindParent(this, parentHolder, row[0], parent);
            }
        } else if (binder != null) {
            // The child item is found from the two indices stored for this row.
            binder.onBindChild(this, (ChildViewHolder) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }

    /**
     * Fills parent and child rows.
     */
    public interface ItemBinder<P, C> {
        /**
         * expandPosition is the parent's index in the data list, not its adapter row.
         */
        void onBindParent(BaseKltExpandAdapter adapter, ParentViewHolder holder, int expandPosition, P item);

        void onBindChild(BaseKltExpandAdapter adapter, ChildViewHolder holder, int parentPosition, int childPosition,
            C item);
    }
}
