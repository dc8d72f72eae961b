/*
 * Extends the discussion row adapter for search results: each row is bound normally, then its
 * title is replaced by the keyword-aware title from getSearchTitle whenever a keyword is set.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.klt.android.lib.knowledge.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;

public class ComDiscussFrgSearchAdapter extends ComDiscussFrgNewItemAdapter {

    public String searchKeyword = "";

    public ComDiscussFrgSearchAdapter(String discussType, boolean isHot) {
        super(discussType, isHot);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscussEntity item) {
        // The base bind runs first, so the title set below overrides its plain one.
        super.convert(helper, item);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        if (!TextUtils.isEmpty(searchKeyword)) {
            tvTitle.setText(item.getSearchTitle(searchKeyword));
        } else {
            tvTitle.setText(item.getTitle());
        }
    }

    public void setSearchKeyword(String keyword) {
        // Only stores the keyword; rows change on their next bind.
        searchKeyword = keyword;
    }
}
