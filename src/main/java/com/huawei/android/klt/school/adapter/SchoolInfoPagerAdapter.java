/*
 * Shows a school's equity figures on two fixed pages: page 0 has members, SMS and storage, and
 * page 1 has concurrent online users. Both pages use the same inflated card. On each bind,
 * onBindViewHolder hides both sections and then reveals the one for the position. The details bean
 * comes from outside through setSchoolEquityDetails and is read on every bind. The adapter never
 * notifies itself of changes, so data set after binding appears only when the caller refreshes it.
 * Unit labels switch between Chinese and English views depending on LanguageUtils.isOverseas().
 */
package com.huawei.android.klt.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.platform.android.host.R;
import app.platform.android.host.equity.EquityHelper;

import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.data.bean.school.SchoolEquityDetailsBean;

import org.jetbrains.annotations.NotNull;

/**
 * 学校权益信息分页适配器
 */
public class SchoolInfoPagerAdapter extends RecyclerView.Adapter<SchoolInfoPagerAdapter.CardViewHolder> {
    /**
     * Read on every bind and may be null. When it is null, the member count is skipped and the
     * null bean is still passed to EquityHelper.setEquityText.
     */
    public SchoolEquityDetailsBean schoolEquityDetails;

    // 获取条目数量，固定为2
    @Override
    public int getItemCount() {
        // The page count does not depend on the data. Position 0 is the member/SMS/storage page,
        // and every other position, which here means only 1, is the online-users page.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull CardViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Both sections are hidden first because holders are reused. Without this, a holder that
        // last showed page 0 would keep infoItem1Layout visible when it is rebound for page 1.
        holder.infoItem1Layout.setVisibility(View.GONE);
        holder.infoItem2Layout.setVisibility(View.GONE);

        if (position == 0) {
            holder.infoItem1Layout.setVisibility(View.VISIBLE);

            // 设置成员数 (memberCount/memberLimit)
            if (schoolEquityDetails != null && schoolEquityDetails.data != null && schoolEquityDetails.data.memberLimit != null) {
                // Reached only when bean, data and memberLimit are all non-null. Otherwise
                // memberNumberText keeps whatever text a previous bind or the layout gave it. The
                // trailing 1 is passed to EquityHelper as given.
                SchoolEquityDetailsBean.DataDTO.MemberLimitDTO memberLimit = schoolEquityDetails.data.memberLimit;
                EquityHelper.setMemberCount(holder.memberNumberText, memberLimit.memberCount, memberLimit.memberLimit, 1);
            }
            // 设置消息数
            EquityHelper.setEquityText(holder.msgCountText, "SMS", schoolEquityDetails);

            // 设置存储空间
            EquityHelper.setEquityText(holder.storeSizeText, "STORAGE", schoolEquityDetails);
        } else {
            // 设置并发数
            EquityHelper.setEquityText(holder.onlineCountText, "ONLINE_USERS", schoolEquityDetails);

            // 展示第二页
            holder.infoItem2Layout.setVisibility(View.VISIBLE);
        }

        // Units are set for every view on every bind, whatever the page, because both sections
        // live in one layout. SMS and storage have no Chinese unit views here, so the domestic
        // branch can show only the member and online Chinese units.
        if (LanguageUtils.isOverseas()) {
            // 英文环境隐藏中文单位
            setPairVisibility(holder.memberCnUnitText, holder.onlineCnUnitText, View.GONE);
            // 显示英文单位
            setQuadVisibility(holder.memberEnUnitText, holder.smsEnUnitText, holder.storeEnUnitText,
                holder.onlineEnUnitText, View.VISIBLE);
            // English units are wrapped in parentheses; for example, storage becomes "(GB)". The
            // member and online-user units share the same person string.
            holder.memberEnUnitText.setText("(" + context.getString(R.string.host_equity_unit_person) + ")");
            holder.smsEnUnitText.setText("(" + context.getString(R.string.host_equity_unit_articles) + ")");
            holder.storeEnUnitText.setText("(GB)");
            holder.onlineEnUnitText.setText("(" + context.getString(R.string.host_equity_unit_person) + ")");
        } else {
            // 其他语言显示中文单位，隐藏英文单位
            setPairVisibility(holder.memberCnUnitText, holder.onlineCnUnitText, View.VISIBLE);
            setQuadVisibility(holder.memberEnUnitText, holder.smsEnUnitText, holder.storeEnUnitText,
                holder.onlineEnUnitText, View.GONE);
        }
    }

    @NonNull
    @NotNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.host_school_item_info, parent, false);

        // Replaces the root's layout params so each card fills the parent in both directions,
        // which makes each position take up a whole page.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        return new CardViewHolder(view);
    }

    /**
     * Applies one visibility to both views. There is no null check, so both must exist in the
     * layout.
     */
    public final void setPairVisibility(TextView view1, TextView view2, int visibility) {
        view1.setVisibility(visibility);
        view2.setVisibility(visibility);
    }

    /**
     * Applies one visibility to all four views, in argument order, with no null checks.
     */
    public final void setQuadVisibility(TextView view1, TextView view2, TextView view3, TextView view4, int visibility) {
        view1.setVisibility(visibility);
        view2.setVisibility(visibility);
        view3.setVisibility(visibility);
        view4.setVisibility(visibility);
    }

    /**
     * 卡片视图持有者
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        // 卡片信息
        public LinearLayout infoItem1Layout;
        public LinearLayout infoItem2Layout;

        public TextView memberNumberText;
        public TextView msgCountText;
        public TextView storeSizeText;
        public TextView onlineCountText;

        // 各个数字的单位
        public TextView memberCnUnitText;  // 中文
        public TextView memberEnUnitText;  // 英文
        public TextView smsEnUnitText;  // 英文
        public TextView storeEnUnitText;// 英文
        public TextView onlineCnUnitText;  // 中文
        public TextView onlineEnUnitText;  // 英文

        /**
         * Looks up every view once when the holder is created. Each id must exist in
         * host_school_item_info, or the field stays null and the first bind that touches it
         * throws.
         */
        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            infoItem1Layout = itemView.findViewById(R.id.llInfoItem1);
            infoItem2Layout = itemView.findViewById(R.id.llInfoItem2);
            memberNumberText = itemView.findViewById(R.id.tvMemberNumber);
            msgCountText = itemView.findViewById(R.id.tvMsgCount);
            storeSizeText = itemView.findViewById(R.id.tvStoreSize);
            onlineCountText = itemView.findViewById(R.id.tvOnlineCount);

            memberCnUnitText = itemView.findViewById(R.id.tvMemberCnUnit);
            memberEnUnitText = itemView.findViewById(R.id.tvMemberEnUnit);
            smsEnUnitText = itemView.findViewById(R.id.tvSmsEnUnit);
            storeEnUnitText = itemView.findViewById(R.id.tvStoreEnUnit);
            onlineCnUnitText = itemView.findViewById(R.id.tvOnlineCnUnit);
            onlineEnUnitText = itemView.findViewById(R.id.tvOnlineEnUnit);
        }
    }

    /**
     * Replaces the bean without notifying the adapter, so the new data appears only at the next
     * bind.
     */
    public void setSchoolEquityDetails(SchoolEquityDetailsBean schoolEquityDetails) {
        this.schoolEquityDetails = schoolEquityDetails;
    }

}
