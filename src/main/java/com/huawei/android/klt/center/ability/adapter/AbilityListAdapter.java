/*
 * Backs a list of abilities in which at most one row, the selected one, expands to show either a
 * nested list of resources or a status text. setAbilityModel replaces the abilities and drops the
 * selection. The caller then passes the row's position to setData or updateState, and selectRow
 * redraws just the old and new selected rows. The state and resources fields are shared by
 * whichever row is selected, so loading for one row replaces what another showed. Row taps go to
 * the OnItemClickListener, and link taps inside a row's resource list go to
 * LinkResourceViewModel.submitLink.
 */
package com.huawei.android.klt.center.ability.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.AbilityModelBean;
import com.huawei.android.klt.center.bean.AbilityResourceBean;
import com.huawei.android.klt.center.entry.viewmodel.AbilityModeViewModel;
import com.huawei.android.klt.center.studymap.viewmodel.LinkResourceViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The abilities of the chosen degree (the model's outer list). Tapping an ability selects it; the
 * selected row shows its resources, or the loading, empty or failed state while they come in.
 * Completion shows only for a joined learner (joinStatus 1).
 */
public class AbilityListAdapter extends RecyclerView.Adapter<AbilityListAdapter.AbilityHolder> {
    public interface OnItemClickListener {
        void onItemClick(AbilityModelBean.DataBean.OuterListBean item, int position);
    }

    private final Context context;
    /**
     * 1 adds the learner's progress to each row's info line; any other value leaves it out.
     */
    private int joinStatus;
    private final AbilityModeViewModel modeViewModel;
    private final LinkResourceViewModel linkViewModel;
    private final List<AbilityModelBean.DataBean.OuterListBean> abilities = new ArrayList<>();
    /**
     * Belongs to the selected row only and is swapped wholesale by setData.
     */
    private final List<AbilityResourceBean.DataBean.ListBean> resources = new ArrayList<>();
    /**
     * NORMAL lets the selected row show its resources; any other value shows stateText there
     * instead. setData does not reset it, so the list appears only once updateState has set
     * NORMAL.
     */
    private SimpleStateView.State state = SimpleStateView.State.NORMAL;
    /**
     * -1 means no row is selected; no bound position equals it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public AbilityListAdapter(Context context, int joinStatus, AbilityModeViewModel modeViewModel,
        LinkResourceViewModel linkViewModel) {
        this.context = context;
        this.joinStatus = joinStatus;
        this.modeViewModel = modeViewModel;
        this.linkViewModel = linkViewModel;
    }

    /**
     * A null model or null data leaves the list empty. Selection and resources are cleared because
     * positions from the previous list would point at other abilities.
     */
    public void setAbilityModel(AbilityModelBean model) {
        abilities.clear();
        if (model != null && model.data != null) {
            abilities.addAll(model.data.getOuterList());
        }
        selectedPosition = -1;
        resources.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The resources of the ability at position, which becomes the selected row.
     */
    public void setData(List<AbilityResourceBean.DataBean.ListBean> list, int position) {
        resources.clear();
        if (list != null) {
            resources.addAll(list);
        }
        // Marks position as selected and redraws both the old and the new selected row.
        selectRow(position);
    }

    public void updateState(SimpleStateView.State state, int position) {
        // A null state is treated as NORMAL, so the resources show.
        this.state = state == null ? SimpleStateView.State.NORMAL : state;
        selectRow(position);
    }

    public void updateJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
        notifyDataSetChanged();
    }

    /**
     * Redraws only rows that still exist, because position may be -1 or past the end after
     * setAbilityModel shrank the list. For example, moving from 2 to 5 redraws 2 and 5, while 3 to
     * 3 redraws 3 once.
     */
    private void selectRow(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old != position && old < abilities.size()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < abilities.size()) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public AbilityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder builds its own nested adapter once, and binds reuse it.
        AbilityHolder holder = new AbilityHolder(LayoutInflater.from(context).inflate(R.layout.center_item_ability_list, parent, false));
        holder.resourceList.setLayoutManager(new LinearLayoutManager(context));
        holder.resourceAdapter = new AbilityResourceAdapter(context);
        holder.resourceAdapter.setOnItemClickListener(link -> linkViewModel.submitLink(link));
        holder.resourceList.setAdapter(holder.resourceAdapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AbilityHolder holder, int position) {
        final AbilityModelBean.DataBean.OuterListBean item = abilities.get(position);
        holder.nameText.setText(item.name);
        // Example: a joined learner sees level, resource count and progress, while others see only
        // level and count.
        if (joinStatus == 1) {
            holder.infoText.setText(context.getString(R.string.center_ability_item_info_joined, item.level,
                item.allCnt, item.progress));
        } else {
            holder.infoText.setText(context.getString(R.string.center_ability_item_info, item.level, item.allCnt));
        }
        boolean selected = position == selectedPosition;
        // A selected row that is still loading, empty or failed shows the text and hides the list.
        if (selected && state != SimpleStateView.State.NORMAL) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(stateText(state));
            holder.resourceList.setVisibility(View.GONE);
        } else if (selected) {
            holder.stateText.setVisibility(View.GONE);
            holder.resourceList.setVisibility(View.VISIBLE);
            // The nested adapter copies the list into its own rows, so later changes to resources
            // need a rebind.
            holder.resourceAdapter.setData(resources);
        } else {
            // Unselected rows hide both views, so a recycled holder that was once selected shows
            // nothing extra.
            holder.stateText.setVisibility(View.GONE);
            holder.resourceList.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time so a moved row reports where it is now. NO_POSITION
            // during a pending layout is ignored.
            int current = holder.getAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onItemClick(abilities.get(current), current);
            }
        });
    }

    /**
     * Any state other than LOADING or EMPTY gets the failed text. NORMAL never gets here because
     * of the guard in onBindViewHolder.
     */
    private String stateText(SimpleStateView.State state) {
        if (state == SimpleStateView.State.LOADING) {
            return context.getString(R.string.center_ability_loading);
        } else if (state == SimpleStateView.State.EMPTY) {
            return context.getString(R.string.center_ability_no_resources);
        }
        return context.getString(R.string.center_ability_load_failed);
    }

    @Override
    public int getItemCount() {
        return abilities.size();
    }

    public static class AbilityHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView infoText;
        public final TextView stateText;
        public final RecyclerView resourceList;
        /**
         * Not final because onCreateViewHolder assigns it after the holder is built.
         */
        public AbilityResourceAdapter resourceAdapter;

        public AbilityHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_ability_name);
            infoText = itemView.findViewById(R.id.tv_ability_info);
            stateText = itemView.findViewById(R.id.tv_ability_state);
            resourceList = itemView.findViewById(R.id.rv_ability_resources);
        }
    }
}
