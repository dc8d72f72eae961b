/*
 * Shows community search results as rows of cover, name and join state, and opens
 * ComPreviewActivity with the community id when a row is tapped. When a keyword is set, each
 * occurrence of it in the community name is drawn in a fixed colour through an HTML string. The
 * first row gets extra top padding and the last row gets extra bottom padding, which spaces the
 * list from its edges.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import org.jetbrains.annotations.NotNull;

public class SearchComAcAdapter extends BaseQuickAdapter<CommunityEntity,BaseViewHolder> {


    /**
     * An empty keyword makes convert show plain names. setKeyword changes it but does not rebind
     * rows that are already shown.
     */
    public String keyword="";
    public SearchComAcAdapter() {
        super(LayoutRes.knowledge_item_ac_com_more);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, CommunityEntity community) {
        int layoutPosition = holder.getLayoutPosition();
        // The top padding is 12dp only at position 0, and the bottom padding is 12dp only at the
        // last position. With one item, that row gets both.
        holder.itemView.setPadding(0, DensityUtils.dp2px(getContext(), layoutPosition == 0 ? 12f : 0f), 0, DensityUtils.dp2px(getContext(), layoutPosition == getData().size() - 1 ? 12f : 0f));
        ImageLoader.loadImage(holder.getView(IdRes.iv_cover), community.communityCover);
        TextView nameTv = holder.getView(IdRes.tv_name);
        if (!TextUtils.isEmpty(keyword)){
            // 关键字按原文匹配，名称与关键字先做 HTML 转义
            String safeKeyword = TextUtils.htmlEncode(keyword);
            String csName = TextUtils.htmlEncode(community.getCommunityName()).replace(safeKeyword, "<font color=\"#0d94ff\">" + safeKeyword + "</font>");
            nameTv.setText(Html.fromHtml(csName));
        }else {
            nameTv.setText(community.getCommunityName());
        }
        ComJoinStateView comJoinStateView = holder.getView(IdRes.fl_join);
        comJoinStateView.bind(community,true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ComPreviewActivity.class);
                intent.putExtra("community_id_key", community.id);
                getContext().startActivity(intent);
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
