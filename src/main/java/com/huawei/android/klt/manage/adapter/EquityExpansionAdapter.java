/*
 * Shows a flat list of equity rows with no header. Parent rows carry their privilege text, and
 * child rows offer a purchase action. Binding styles each row by whether it is a parent. For child
 * rows it builds the description from the localized text, a separator and a release-level label,
 * and it draws a separator line under child rows that have another child after them. Tapping the
 * action text on a child opens that row's purchase link and reports an analytics click, which
 * trackPurchaseClick picks from the row's position.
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
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.SelectorRes;
import app.resource.drawable.StringRes;
import app.shared.common.host.text.TextHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.data.bean.school.EquityDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EquityExpansionAdapter extends RecyclerView.Adapter<EquityExpansionAdapter.EquityDescriptionHolder> {
    /**
     * The adapter's own list: the constructor ignores its Context and copies the given rows,
     * leaving the adapter empty for a null list.
     */
    public List<EquityDetailsBean.EquityInfoDTO> items;

    public class EquityDescriptionHolder extends RecyclerView.ViewHolder {
        public TextView descView;
        public LinearLayout itemLayout;
        public View lineView;
        public TextView privilegeView;
        public ImageView selectImage;
        public TextView titleView;

        public EquityDescriptionHolder(@NonNull View view) {
            super(view);
            // Every holder here is an equity row, so all views are always looked up.
            this.titleView = (TextView) view.findViewById(IdRes.tvTitle);
            this.descView = (TextView) view.findViewById(IdRes.tvDes);
            this.privilegeView = (TextView) view.findViewById(IdRes.tvPrivilege);
            this.selectImage = (ImageView) view.findViewById(IdRes.imgSelect);
            this.itemLayout = (LinearLayout) view.findViewById(IdRes.llItemView);
            this.lineView = view.findViewById(IdRes.viewLine);
        }
    }

    public EquityExpansionAdapter(Context context, List<EquityDetailsBean.EquityInfoDTO> list) {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        if (list != null) {
            arrayList.addAll(list);
        }
    }

    /**
     * True when the item after {@code index} starts a new group or the list ends there.
     */
    public Boolean isLastInGroup(int index, int size) {
        try {
            int next = index + 1;
            boolean last = false;
            // Example with rows [parent, child, child]: index 1 has a child next, so false; index
            // 2 gives next 3 >= size 3, so true. A failing lookup yields false.
            if (next >= size || this.items.get(next).isParent) {
                last = true;
            }
            return Boolean.valueOf(last);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
            return Boolean.FALSE;
        }
    }

    /**
     * Maps indexes 0 to 5 onto six fixed click event ids and reports the click for the given view;
     * any other index, negatives included, reports nothing. onBindViewHolder passes the bound
     * position minus one, so positions 1 to 6 are the tracked ones.
     */
    public void trackPurchaseClick(View view, int index) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index == 5) {
                                EventTracker.getInstance().trackClick("02171815", view);
                                return;
                            }
                            return;
                        }
                        EventTracker.getInstance().trackClick("02171814", view);
                        return;
                    }
                    EventTracker.getInstance().trackClick("02171813", view);
                    return;
                }
                EventTracker.getInstance().trackClick("02171812", view);
                return;
            }
            EventTracker.getInstance().trackClick("02171811", view);
            return;
        }
        EventTracker.getInstance().trackClick("02171810", view);
    }

    @Override
    public void onBindViewHolder(@NonNull EquityDescriptionHolder equityDescriptionHolder, int itemPosition) {
        EquityDetailsBean.EquityInfoDTO equityInfoDTO = this.items.get(itemPosition);
        // Every style property is set in both branches because recycled holders move between
        // parent and child rows.
        if (equityInfoDTO.isParent) {
            equityDescriptionHolder.itemLayout.setBackgroundResource(SelectorRes.host_equity_parent_bg);
            equityDescriptionHolder.titleView.setTypeface(null, Typeface.BOLD);
            equityDescriptionHolder.descView.setTypeface(null, Typeface.BOLD);
            equityDescriptionHolder.privilegeView.setTypeface(null, Typeface.BOLD);
            // The larger first-row styling applies to position 0.
            boolean isFirst = itemPosition == 0;
            int textSize = isFirst ? 14 : 12;
            float size = (float) textSize;
            equityDescriptionHolder.titleView.setTextSize(size);
            equityDescriptionHolder.descView.setTextSize(size);
            equityDescriptionHolder.privilegeView.setTextSize(size);
            if (isFirst) {
                equityDescriptionHolder.itemLayout.setBackgroundResource(SelectorRes.host_equity_child_bg);
            }
            equityDescriptionHolder.descView.setTextColor(Color.parseColor("#333333"));
            equityDescriptionHolder.privilegeView.setTextColor(Color.parseColor("#333333"));
            // Parent rows show their raw privilege string as plain text in the privilege slot.
            equityDescriptionHolder.privilegeView.setText(equityInfoDTO.privilege);
            equityDescriptionHolder.titleView.setText(TextHelper.localize(equityInfoDTO.nameCn, equityInfoDTO.nameCn));
            equityDescriptionHolder.descView.setText(TextHelper.localize(equityInfoDTO.descriptionCn, equityInfoDTO.descriptionEn));
        } else {
            equityDescriptionHolder.itemLayout.setBackgroundResource(SelectorRes.host_equity_child_bg);
            equityDescriptionHolder.titleView.setTypeface(null, Typeface.NORMAL);
            equityDescriptionHolder.descView.setTypeface(null, Typeface.NORMAL);
            equityDescriptionHolder.privilegeView.setTypeface(null, Typeface.NORMAL);
            equityDescriptionHolder.titleView.setTextSize(12.0f);
            equityDescriptionHolder.descView.setTextSize(10.0f);
            equityDescriptionHolder.privilegeView.setTextSize(10.0f);
            equityDescriptionHolder.descView.setTextColor(Color.parseColor("#666666"));
            equityDescriptionHolder.privilegeView.setTextColor(Color.parseColor("#008DFF"));
            // Child rows replace the privilege text with a fixed buy label in blue, which makes
            // the slot act as the purchase button.
            equityDescriptionHolder.privilegeView.setText(equityDescriptionHolder.descView.getContext().getString(StringRes.host_equity_expansion_buy));
            String localize = TextHelper.localize(equityInfoDTO.descriptionCn, equityInfoDTO.descriptionEn);
            String separator = TextHelper.getSeparator();
            String releaseLevelText = TextHelper.getReleaseLevelText(equityDescriptionHolder.descView.getContext(), equityInfoDTO.releaseLevel);
            equityDescriptionHolder.titleView.setText(TextHelper.localize(equityInfoDTO.typeNameCn, equityInfoDTO.typeNameEn));
            // The three parts are joined with no added spacing, so any spacing comes from the
            // separator itself.
            equityDescriptionHolder.descView.setText(localize + separator + releaseLevelText);
        }
        equityDescriptionHolder.titleView.setTextColor(Color.parseColor("#333333"));
        // The privilege slot is visible on every row and the image slot is never used in this
        // adapter.
        equityDescriptionHolder.privilegeView.setVisibility(View.VISIBLE);
        equityDescriptionHolder.selectImage.setVisibility(View.GONE);
        // Reassigned on each bind and capturing this bind's item and position, so a recycled
        // holder acts for the row it currently shows; taps on parent rows do nothing.
        equityDescriptionHolder.privilegeView.setOnClickListener(view -> {
            if (!equityInfoDTO.isParent) {
                TextHelper.openPurchaseLink(equityDescriptionHolder.descView.getContext(), equityInfoDTO.purchaseLinkageH5);
                // Example: a tap on the row at position 3 passes index 2; a child at position 0
                // would pass -1 and report nothing.
                trackPurchaseClick(view, itemPosition - 1);
            }
        });
        View lineView = equityDescriptionHolder.lineView;
        boolean hideLine = true;
        // itemPosition is passed as the index, so this tests whether items[itemPosition + 1] is a
        // parent or the list ends. The line shows on child rows except the last one in a group.
        if (!equityInfoDTO.isParent && !isLastInGroup(itemPosition, this.items.size()).booleanValue()) {
            hideLine = false;
        }
        lineView.setVisibility(hideLine ? View.GONE : View.VISIBLE);
    }

    @Override
    @NonNull
    @NotNull
    public EquityDescriptionHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int viewType) {
        // Every row uses the same equity row layout, so the view type is not consulted.
        return new EquityDescriptionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.host_item_equity_des, viewGroup, false));
    }

    /**
     * A null list keeps the current rows but still triggers a full refresh.
     */
    public void setItems(List<EquityDetailsBean.EquityInfoDTO> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
