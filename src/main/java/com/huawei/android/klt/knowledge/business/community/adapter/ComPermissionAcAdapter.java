/*
 * Binds permission-setting rows, each either a user or a department. Every row shows the item's
 * name and an icon chosen by the item's runtime type. User rows load the avatar and open that
 * user's space when tapped. Department rows show a fixed group icon and do nothing when tapped.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.widget.ImageView;

import com.app.android.modules.knowledge.R;
import app.host.core.modules.knowledge.permission.model.PermissionItem;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import com.app.android.modules.knowledge.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.DepartEntity;
import com.huawei.android.klt.knowledge.commondata.entity.UserEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 社区-权限设置-适配器
 *
 */
public class ComPermissionAcAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {

    public ComPermissionAcAdapter() {
        super(R.layout.knowledge_ac_com_permission_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PermissionItem item) {
        int position = holder.getLayoutPosition();

        // The divider is hidden only on the first row, so dividers appear between rows and not
        // above the list.
        holder.setGone(R.id.line, position == 0);
        holder.setText(R.id.tvName, item.getName());

        ImageView ivIcon = holder.getView(R.id.ivCardIcon);

        // 用户
        if (item instanceof UserEntity) {
            // The avatar URL and id come from the UserEntity cast. This branch relies on the item
            // being an instance of both PermissionItem and UserEntity.
            ImageLoadUtils.loadAvatar(ivIcon, ((UserEntity) item).avatarUrl);
            holder.itemView.setOnClickListener(v -> {
                ActivityNavigator.openUserSpace(getContext(), ((UserEntity) item).id);
            });
        } else if (item instanceof DepartEntity) {
            ImageLoadUtils.loadDrawable(ivIcon, R.drawable.common_ic_group);
            // The empty listener still replaces any listener left by a user row on a recycled
            // view. Without it, tapping a department could open a user's space.
            holder.itemView.setOnClickListener(v -> {
                // 部门点击暂无操作
            });
        }

    }
}
