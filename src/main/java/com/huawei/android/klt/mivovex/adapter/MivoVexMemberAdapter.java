/*
 * Binds a list of MapMemberBean entries to rows that show an avatar and a name, with a delete icon
 * visible only while the editable flag is set. Calling setEditable redraws every row so the icon
 * appears or disappears at once. A tap on the delete icon is handed to the registered
 * OnDeleteListener with that row's member. The adapter does not remove the member from its list
 * itself.
 */
package com.huawei.android.klt.mivovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;

import com.huawei.android.klt.base.BaseRecyclerAdapter;
import com.huawei.android.klt.data.bean.mivovex.MapMemberBean;

import java.util.List;

public class MivoVexMemberAdapter extends BaseRecyclerAdapter<MapMemberBean, MivoVexMemberAdapter.StudentViewHolder> {

    /**
     * Read on every bind; change it through setEditable so that rows already on screen are
     * redrawn.
     */
    public boolean editable;
    public OnDeleteListener deleteListener;

    public MivoVexMemberAdapter(Context context, List<MapMemberBean> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        // The member is captured as final so the click handler reports the bean bound here, even
        // after the holder is recycled for another position.
        final MapMemberBean member = items.get(position);
        RouteUtils.loadAvatar(context, holder.avatarView, member.headPhoto);
        holder.nameView.setText(member.userName);
        if (editable) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on the delete icon do nothing.
                if (deleteListener != null) {
                    deleteListener.onDelete(member);
                }
            }
        });
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_learning_map_member_item_view, parent, false);
        return new StudentViewHolder(view);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // A full refresh is needed because the delete icon's visibility in every row depends on
        // this flag.
        notifyDataSetChanged();
    }

    public static class StudentViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView, deleteView;
        public TextView nameView;

        public StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(IdRes.iv_icon);
            nameView = itemView.findViewById(IdRes.tvName);
            deleteView = itemView.findViewById(IdRes.iv_delete);
        }
    }

    public interface OnDeleteListener {
        void onDelete(MapMemberBean student);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
