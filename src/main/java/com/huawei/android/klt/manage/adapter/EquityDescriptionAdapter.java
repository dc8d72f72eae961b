/*
 * Shows equity rows grouped under parent rows, optionally preceded by one header row at adapter
 * position 0. The header hosts a horizontal nested list backed by a lazily created
 * EquityItemAdapter, plus three triangle markers; both are keyed by the position field. Clicks
 * from the nested list are forwarded to this adapter's own listener. Callers set data and position
 * before the header binds, because setupHeadRecycler reads them during binding. Equity rows are
 * styled by whether they are parents, and each shows a yes image, a no image or plain text for its
 * privilege value.
 */
package com.huawei.android.klt.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.SelectorRes;
import app.shared.common.host.text.TextHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.data.bean.school.EquityDetailsBean;
import com.huawei.android.klt.view.custom.TriangleView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EquityDescriptionAdapter extends RecyclerView.Adapter<EquityDescriptionAdapter.EquityDescriptionHolder> {
    /**
     * Source for the header's nested list; while this or its privilegeAndPrivilegeFuncVos is null,
     * header binding does nothing.
     */
    public EquityDetailsBean.EquityDataDTO data;
    public View headerView;
    /**
     * Created on the first header bind and reused afterwards, so later binds only refresh it.
     */
    public EquityItemAdapter itemAdapter;
    /**
     * The adapter's own list: the constructor and setItems copy rows into it instead of keeping
     * the caller's list.
     */
    public List<EquityDetailsBean.EquityInfoDTO> items;
    public EquityItemAdapter.OnItemClickListener onItemClickListener;
    /**
     * Selected column for the header: 0 and 1 pick the first two triangles, and any other value
     * picks the third.
     */
    public int position;
    public Context context;

    public class EquityDescriptionHolder extends RecyclerView.ViewHolder {
        public TextView descView;
        public ImageView selectImage;
        public TextView titleView;
        public LinearLayout itemLayout;
        public View lineView;
        public TextView privilegeView;

        public EquityDescriptionHolder(@NonNull View view) {
            super(view);
            // The header holder leaves every field null; only equity-row binds read them, and
            // those never get the header view.
            if (view == EquityDescriptionAdapter.this.headerView) {
                return;
            }
            this.titleView = (TextView) view.findViewById(IdRes.tvTitle);
            this.descView = (TextView) view.findViewById(IdRes.tvDes);
            this.privilegeView = (TextView) view.findViewById(IdRes.tvPrivilege);
            this.selectImage = (ImageView) view.findViewById(IdRes.imgSelect);
            this.itemLayout = (LinearLayout) view.findViewById(IdRes.llItemView);
            this.lineView = view.findViewById(IdRes.viewLine);
        }
    }

    public EquityDescriptionAdapter(Context context, List<EquityDetailsBean.EquityInfoDTO> list) {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        this.context = context;
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            arrayList.addAll(list);
        }
    }

    public final void setupHeadRecycler() {
        EquityDetailsBean.EquityDataDTO equityDataDTO = this.data;
        // Reached only from binding the header row, so headerView is non-null here.
        if (equityDataDTO != null && equityDataDTO.privilegeAndPrivilegeFuncVos != null) {
            RecyclerView recyclerView = (RecyclerView) this.headerView.findViewById(IdRes.headRecyclerView);
            EquityItemAdapter equityItemAdapter = this.itemAdapter;
            if (equityItemAdapter == null) {
                // Orientation 0 is horizontal, matching the divider created just below with the
                // same orientation.
                recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), 0);
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), SelectorRes.host_equity_line_bg));
                recyclerView.addItemDecoration(dividerItemDecoration);
                this.itemAdapter = new EquityItemAdapter(this.context);
                this.itemAdapter.setPosition(this.position);
                this.itemAdapter.setData(this.data);
                recyclerView.setAdapter(this.itemAdapter);
            } else {
                equityItemAdapter.setPosition(this.position);
                this.itemAdapter.setData(this.data);
                // A full refresh, since both the position and the data may have changed since the
                // last bind.
                this.itemAdapter.notifyDataSetChanged();
            }
            updateTriangleVisibility();
            // Replaced on each header bind. The anonymous listener reads onItemClickListener at
            // click time, so a listener set later still gets clicks, and a null one drops them.
            this.itemAdapter.setOnItemClickListener(new EquityItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    EquityItemAdapter.OnItemClickListener onItemClickListener = EquityDescriptionAdapter.this.onItemClickListener;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
        }
    }

    public final void updateTriangleVisibility() {
        View view = this.headerView;
        if (view != null) {
            TriangleView triangleView = (TriangleView) view.findViewById(IdRes.img_allow1);
            TriangleView triangleView2 = (TriangleView) this.headerView.findViewById(IdRes.img_allow2);
            TriangleView triangleView3 = (TriangleView) this.headerView.findViewById(IdRes.img_allow3);
            // All three markers are hidden first, so after a rebind only one is visible; for
            // example, position 1 leaves only the second marker shown.
            triangleView.setVisibility(View.GONE);
            triangleView2.setVisibility(View.GONE);
            triangleView3.setVisibility(View.GONE);
            int selected = this.position;
            if (selected == 0) {
                triangleView.setVisibility(View.VISIBLE);
            } else if (selected == 1) {
                triangleView2.setVisibility(View.VISIBLE);
            } else {
                triangleView3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when the item after {@code index} starts a new group or the list ends there.
     */
    public Boolean isLastInGroup(int index, int size) {
        try {
            int next = index + 1;
            boolean last = false;
            // Example with rows [parent, child, child, parent]: index 1 has a child next, so
            // false; index 2 has a parent next, so true; index 3 gives next 4 >= size 4, so true.
            // A failing lookup returns false, which shows the line.
            if (next >= size || this.items.get(next).isParent) {
                last = true;
            }
            return Boolean.valueOf(last);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
            return Boolean.FALSE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EquityDescriptionHolder equityDescriptionHolder, int adapterPosition) {
        // Header rows are view type 0, so with a header items are indexed at adapterPosition - 1
        // in this branch; without one they are indexed at adapterPosition.
        if (getItemViewType(adapterPosition) == 2) {
            // Example with a header: adapter position 3 reads items[2].
            int index = this.headerView == null ? adapterPosition : adapterPosition - 1;
            EquityDetailsBean.EquityInfoDTO equityInfoDTO = this.items.get(index);
            boolean hideLine = true;
            // Every style property is set in both branches because recycled holders move between
            // parent and child rows.
            if (equityInfoDTO.isParent) {
                equityDescriptionHolder.itemLayout.setBackgroundResource(SelectorRes.host_equity_parent_bg);
                equityDescriptionHolder.titleView.setTypeface(null, Typeface.BOLD);
                equityDescriptionHolder.descView.setTypeface(null, Typeface.BOLD);
                equityDescriptionHolder.privilegeView.setTypeface(null, Typeface.BOLD);
                // Index 0 is tested on the item list, not the adapter position, so the first
                // equity row gets the larger size with or without a header.
                boolean isFirst = index == 0;
                int textSize = isFirst ? 14 : 12;
                float size = (float) textSize;
                equityDescriptionHolder.titleView.setTextSize(size);
                equityDescriptionHolder.descView.setTextSize(size);
                equityDescriptionHolder.privilegeView.setTextSize(size);
                // The first parent row swaps the parent background set above for the child
                // background.
                if (isFirst) {
                    equityDescriptionHolder.itemLayout.setBackgroundResource(SelectorRes.host_equity_child_bg);
                }
                equityDescriptionHolder.descView.setTextColor(Color.parseColor("#333333"));
            } else {
                equityDescriptionHolder.itemLayout.setBackgroundResource(SelectorRes.host_equity_child_bg);
                equityDescriptionHolder.titleView.setTypeface(null, Typeface.NORMAL);
                equityDescriptionHolder.descView.setTypeface(null, Typeface.NORMAL);
                equityDescriptionHolder.privilegeView.setTypeface(null, Typeface.NORMAL);
                equityDescriptionHolder.titleView.setTextSize(12.0f);
                equityDescriptionHolder.descView.setTextSize(10.0f);
                equityDescriptionHolder.privilegeView.setTextSize(10.0f);
                equityDescriptionHolder.descView.setTextColor(Color.parseColor("#666666"));
            }
            // Set after both branches because parents and children share these colours.
            equityDescriptionHolder.titleView.setTextColor(Color.parseColor("#333333"));
            equityDescriptionHolder.privilegeView.setTextColor(Color.parseColor("#333333"));
            equityDescriptionHolder.titleView.setText(TextHelper.localize(equityInfoDTO.nameCn, equityInfoDTO.nameEn));
            equityDescriptionHolder.descView.setText(TextHelper.localize(equityInfoDTO.descriptionCn, equityInfoDTO.descriptionEn));
            // Both indicators are hidden first, then one is shown: "1" shows the yes image, "2"
            // the no image, and any other value appears as text.
            equityDescriptionHolder.privilegeView.setVisibility(View.GONE);
            equityDescriptionHolder.selectImage.setVisibility(View.GONE);
            if ("1".equals(equityInfoDTO.privilege)) {
                equityDescriptionHolder.selectImage.setVisibility(View.VISIBLE);
                equityDescriptionHolder.selectImage.setImageResource(SelectorRes.host_equity_yes);
            } else if ("2".equals(equityInfoDTO.privilege)) {
                equityDescriptionHolder.selectImage.setVisibility(View.VISIBLE);
                equityDescriptionHolder.selectImage.setImageResource(SelectorRes.host_equity_no);
            } else {
                equityDescriptionHolder.privilegeView.setVisibility(View.VISIBLE);
                equityDescriptionHolder.privilegeView.setText(equityInfoDTO.privilege);
            }
            View view = equityDescriptionHolder.lineView;
            // A separator is drawn only under a child row that has another child after it; parent
            // rows and the last child of a group get none.
            if (!equityInfoDTO.isParent && !isLastInGroup(index, this.items.size()).booleanValue()) {
                hideLine = false;
            }
            view.setVisibility(hideLine ? View.GONE : View.VISIBLE);
        } else if (getItemViewType(adapterPosition) == 0) {
            // The header view is reused as is; binding only refreshes its nested list and
            // triangles, and only when data is present.
            setupHeadRecycler();
        }
    }

    @Override
    @NonNull
    @NotNull
    public EquityDescriptionHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int viewType) {
        View view;
        // The same header view object serves every type-0 holder instead of a freshly inflated
        // layout.
        if (this.headerView != null && viewType == 0) {
            view = this.headerView;
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.host_item_equity_des, viewGroup, false);
        }
        return new EquityDescriptionHolder(view);
    }

    public void setData(EquityDetailsBean.EquityDataDTO equityDataDTO) {
        this.data = equityDataDTO;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // Notifies one insertion at position 0, matching the one-slot growth of getItemCount once
        // a header is set.
        notifyItemInserted(0);
    }

    public void setItems(List<EquityDetailsBean.EquityInfoDTO> list) {
        // A null list keeps the current rows but still triggers a full refresh.
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(EquityItemAdapter.OnItemClickListener onItemClickListener2) {
        this.onItemClickListener = onItemClickListener2;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // 0 is the header row, 2 an equity row
    @Override
    public int getItemViewType(int itemPosition) {
        View view = this.headerView;
        if (view == null) {
            return 2;
        }
        // With a header only position 0 is the header; without one every position is an equity
        // row.
        return itemPosition == 0 ? 0 : 2;
    }

    @Override
    public int getItemCount() {
        if (this.headerView == null) {
            return this.items.size();
        }
        // One extra slot for the header; for example, 5 rows plus a header gives a count of 6.
        return this.items.size() + 1;
    }
}
