/*
 * Shows groups as GroupItemView rows, each with a title, a right arrow and a divider between rows.
 * A tap hands that row's GroupBean to the click listener, if one is set.
 */
package app.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import host.route.adapter.BaseRecyclerAdapter2;
import host.route.group.ui.listener.OnGroupClickListener;

import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.view.custom.GroupItemView;

import java.util.List;

/**
 * 组别adapter
 *
 */
public class GroupAdapter extends BaseRecyclerAdapter2<GroupBean, GroupAdapter.GroupViewHolder> {

    /**
     * Read when the tap happens, so a listener set after binding still gets taps. While it is
     * null, taps do nothing.
     */
    public OnGroupClickListener clickListener;

    public GroupAdapter(Context context, List<GroupBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // Rows are rebound on recycling. Every row gets the arrow, and every row except the last
        // gets a divider.
        GroupBean data = dataList.get(position);
        //绑定组别标题
        holder.groupItemView.setTitle(data.getName());
        //设置右箭头图标
        holder.groupItemView.setMoreVisible(true);
        //设置中间分割线
        holder.groupItemView.setDividerVisible(position != dataList.size() - 1);
        //点击
        holder.groupItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The closure captures the bean bound at this position, so a recycled view reports
                // the item it shows now.
                if (clickListener != null) {
                    clickListener.onGroupClick(data);
                }
            }
        });
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent) {
        // Rows are built in code and not inflated, so parent is not used.
        GroupItemView groupItemView = new GroupItemView(context);
        return new GroupViewHolder(groupItemView);
    }

    public void setClickListener(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class GroupViewHolder extends BaseRecyclerAdapter2.BaseViewHolder2 {

        public GroupItemView groupItemView;

        public GroupViewHolder(@NonNull GroupItemView view) {
            super(view);
            groupItemView = view;
        }

    }
}
