/*
 * Lists inactive members as MemberItemView rows that show avatar, name, mobile number and a
 * department name. When the current user holds the view-members permission, a tap opens member
 * detail with a MemberData built from the record's userId.
 */
package app.school.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import host.route.adapter.BaseRecyclerAdapter2;
import host.route.member.MemberNavigator;
import host.route.widget.permission.LoginChecker;

import com.huawei.android.klt.core.login.bean.UserBean;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.data.bean.school.InactiveMembersBean;
import com.huawei.android.klt.view.custom.MemberItemView;

import java.util.List;

public class InactiveMemberAdapter extends BaseRecyclerAdapter2<InactiveMembersBean.DataDTO.RecordsDTO, InactiveMemberAdapter.InactiveMemberViewHolder> {

    public InactiveMemberAdapter(Context context, List<InactiveMembersBean.DataDTO.RecordsDTO> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull InactiveMemberViewHolder holder, int position) {
        // Each bind sets a new click listener that captures this position's record, so recycled
        // rows never keep an old target.
        InactiveMembersBean.DataDTO.RecordsDTO data = getDataList().get(position);

        //绑定成员
        holder.bindMember(data);

        //设置中间分割线
        holder.memberItemView.setDividerVisible(position != dataList.size() - 1);
        //点击
        holder.memberItemView.setOnClickListener(v -> {
            // Permission is checked at tap time, so a change after binding still applies. Without
            // the permission the tap does nothing.
            if (LoginChecker.hasPermission("MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_VIEW_MEMBERS")) {
                // Only the user's id is taken from the record; every other field of MemberData and
                // UserBean keeps its default.
                MemberData memberData = new MemberData();
                UserBean userBean = new UserBean();
                userBean.id = data.userId;
                memberData.user = userBean;
                MemberNavigator.openMemberDetail(context, memberData);
            }
        });

    }

    @NonNull
    @Override
    public InactiveMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new InactiveMemberViewHolder(new MemberItemView(context));
    }

    public static class InactiveMemberViewHolder extends BaseRecyclerAdapter2.BaseViewHolder2 {
        public MemberItemView memberItemView;

        public InactiveMemberViewHolder(@NonNull MemberItemView view) {
            super(view);
            this.memberItemView = view;
        }

        public void bindMember(InactiveMembersBean.DataDTO.RecordsDTO data) {
            //绑定用户头像
            memberItemView.setAvatar(data.avatarUrl);
            //绑定用户名称
            memberItemView.setTitle(data.name);
            //绑定用户手机号码
            memberItemView.setPhone(data.mobile);

            // Overseas settings show departmentNameEn; otherwise departmentNameCn is shown.
            memberItemView.setDesc(LanguageUtils.isOverseas() ? data.departmentNameEn : data.departmentNameCn);

        }
    }
}
