/*
 * Lists members with avatar, name and group name, and a divider on every row except the last. A
 * tap opens member detail only when the PermissionBean given to the constructor grants the
 * view-members code.
 */
package app.school.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import host.route.adapter.BaseRecyclerAdapter2;
import host.route.member.MemberNavigator;
import host.route.widget.permission.LoginChecker;

import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.view.custom.MemberItemView;
import com.huawei.android.klt.widget.bean.PermissionBean;

import java.util.List;

/**
 * 成员
 *
 */
public class MemberAdapter extends BaseRecyclerAdapter2<MemberData, MemberAdapter.MemberViewHolder> {

    /**
     * May be null, and then taps never open member detail.
     */
    public PermissionBean permissionBean;

    public MemberAdapter(Context context, List<MemberData> list, PermissionBean bean) {
        super(context, list);
        this.permissionBean = bean;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        // The bound MemberData is passed unchanged to the detail screen on tap.
        MemberData data = dataList.get(position);

        //绑定用户头像
        holder.memberItemView.setAvatar(data.getUserAvatar());
        //绑定用户名称
        holder.memberItemView.setTitle(data.getUserName());
        //绑定用户分组
        holder.memberItemView.setDesc(data.getGroupName());
        //设置中间分割线
        holder.memberItemView.setDividerVisible(position != dataList.size() - 1);
        //点击
        holder.memberItemView.setOnClickListener(v -> {
            // Only a permission state of 0 opens detail; any other state, or a null bean, leaves
            // the tap with no effect.
            if (permissionBean != null && LoginChecker.getPermissionState(permissionBean,
                "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_VIEW_MEMBERS") == 0) {
                MemberNavigator.openMemberDetail(context, data);
            }
        });
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent) {
        MemberItemView memberItemView = new MemberItemView(context);
        return new MemberViewHolder(memberItemView);
    }

    public static class MemberViewHolder extends BaseRecyclerAdapter2.BaseViewHolder2 {
        public MemberItemView memberItemView;

        public MemberViewHolder(@NonNull MemberItemView view) {
            super(view);
            this.memberItemView = view;
        }
    }
}
