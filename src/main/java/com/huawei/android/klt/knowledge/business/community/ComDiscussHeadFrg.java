/*
 * Shows one page of the discussion header that ComDiscussFrg builds. newInstance packs the
 * community id, page index and that page's discussions into the arguments. initData reads them
 * back, builds the item adapter with the community id and page index, and fills it. inflateView
 * adds a thin divider between rows.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;

import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.community.adapter.ComDiscussFrgHeadItemAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeViewDiscussHeadRootBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 讨论区头部分页
 */
public class ComDiscussHeadFrg extends KBaseFragment {

    public KnowledgeViewDiscussHeadRootBinding binding;

    /**
     * 列表数据
     */
    public ArrayList<DiscussEntity> discussList;

    public int position;

    public String communityId;

    public ComDiscussFrgHeadItemAdapter adapter;

    /**
     * The page's list is stored as a Serializable argument, so each page carries its own copy of
     * its items.
     */
    public static ComDiscussHeadFrg newInstance(String communityId, int position, ArrayList<DiscussEntity> listSize) {
        Bundle args = new Bundle();
        args.putString("community_id_key", communityId);
        args.putInt("community_position_key", position);
        args.putSerializable("community_list_key", listSize);
        ComDiscussHeadFrg fragment = new ComDiscussHeadFrg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (getArguments() == null) return;
        communityId = getArguments().getString("community_id_key");
        // Defaults to page 0 when no index was stored.
        position = getArguments().getInt("community_position_key", 0);
        discussList = (ArrayList<DiscussEntity>) getArguments().getSerializable("community_list_key");
        // The adapter gets the page index along with the community id.
        adapter = new ComDiscussFrgHeadItemAdapter(communityId, position);
        binding.recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.getData().addAll(discussList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeViewDiscussHeadRootBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        XVerticalDecoration verticalDecoration = new VerticalDecoration();
        verticalDecoration.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), ColorRes.host_list_divider_color));
        // Rows are separated by a 0.5dp line in the host divider color.
        verticalDecoration.setHeight(DensityUtils.dp2px(getActivity(), 0.5f));
        binding.recyclerView.addItemDecoration(verticalDecoration);
    }

    @Override
    public void initListener() {

    }
}
