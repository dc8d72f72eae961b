/*
 * Adapter for the group-chat list. Each row shows a group's title, the viewer's role, the last
 * message and the message count, plus a nested vertical RecyclerView holding that group's task
 * banner. The adapter keeps its own copy of the bean list; setItems replaces it and updateItem
 * patches it, each followed by a full refresh. Row taps go to the item listener with the bean last
 * bound to that holder, and banner taps go to the listener given at construction. Backgrounds
 * cycle through three variants by position, and an optional statistics line appears above the
 * first row only.
 */
package com.huawei.android.klt.interactive.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.team.push.FooterResources;
import app.resources.LayoutIds;
import app.team.push.StringIds;

import com.huawei.android.klt.interactive.beans.IntearalInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 群聊广场 adapter
 */
public class InteractiveListAdapter extends RecyclerView.Adapter<InteractiveListAdapter.ViewHolder> {
    public List<IntearalInfoBean> items = new ArrayList<>();//数据集合
    public InteractiveTaskBannerAdapter.OnTaskClickListener bannerClickListener;//banner点击事件
    public OnItemClickListener itemClickListener;//item点击事件
    /**
     * Shown only on row 0. When null, the line is hidden there as well.
     */
    public SpannableString statisticsText;

    /**
     * Copies the incoming list, so later changes to the caller's list are not seen until setItems
     * is called.
     */
    public InteractiveListAdapter(List<IntearalInfoBean> interactiveList, InteractiveTaskBannerAdapter.OnTaskClickListener bannerClickListener) {
        items.addAll(interactiveList);
        this.bannerClickListener = bannerClickListener;
    }

    @NonNull
    @NotNull
    @Override
    public InteractiveListAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.interactive_recyclerview_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 获取item 在列表position
     */
    public int indexOfItem(IntearalInfoBean intearalInfoBean) {
        return items.indexOf(intearalInfoBean);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull InteractiveListAdapter.ViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public IntearalInfoBean item;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // Reads the holder's item field, which bind sets, so a tap reports whichever bean this
            // recycled holder currently shows. Taps with no listener set are ignored.
            itemView.findViewById(FooterResources.cl_bg).setOnClickListener(v -> {
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onItemClick(item);
            });
        }

        public void bind(int position, IntearalInfoBean info) {
            this.item = info;
            RecyclerView recyclerView = itemView.findViewById(FooterResources.recyclerView);
            // A new banner adapter is built on every bind, so no banner state carries over between
            // recycled rows.
            InteractiveTaskBannerAdapter bannerAdapter = new InteractiveTaskBannerAdapter(info, bannerClickListener);
            if (position == 0 && statisticsText != null) {
                setGoneById(FooterResources.tvListDataStatics, false);
                setTextIfPresent(FooterResources.tvListDataStatics, statisticsText);
            } else {
                setGoneById(FooterResources.tvListDataStatics, true);
            }
            // 设置item背景颜色
            setBackground(FooterResources.cl_bg, getBackgroundRes(position));
            // 更新item顶层背景颜色
            setBackground(FooterResources.ivTopBg, getTopBgRes(position));

            // Role 0 and role 1 map to text; any other role gives an empty label.
            setTextIfPresent(FooterResources.tvIntearalState, getRoleText(itemView, info.role));
            // 消息体为空
            if (TextUtils.isEmpty(info.lastMessage)) {
                setGoneById(FooterResources.rlMsgText, true);
            } else {
                setGoneById(FooterResources.rlMsgText, false);
            }
            // 消息数为空 Invisible
            if (TextUtils.isEmpty(info.messageCount)) {
                // setInvisibleById's flag means visible when true. An empty count therefore hides
                // the badge but keeps its space, while an empty message removes its row entirely.
                setInvisibleById(FooterResources.llMsg, false);
            } else {
                setInvisibleById(FooterResources.llMsg, true);
            }
            setTextIfPresent(FooterResources.tvMsgText, info.lastMessage);
            setTextIfPresent(FooterResources.tvMsgCount, info.messageCount);
            setTextIfPresent(FooterResources.tvTitle, info.name);
            // An isPublic of 0 removes the type tag; any other value shows it.
            setGoneById(FooterResources.tvType, info.isPublic == 0); // 私密群聊
            // bindInfo fills the banner's task list before the adapter is attached to the nested
            // list.
            bannerAdapter.bindInfo(info);
            recyclerView.setAdapter(bannerAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        }

        /**
         * 设置背景色
         *
         * @param viewId bgId
         * @param resId  bgIdRes
         */
        public final void setBackground(int viewId, int resId) {
            itemView.findViewById(viewId).setBackgroundResource(resId);
        }

        /**
         * view gone 控制
         *
         * @param resId 视图id
         * @param gone  true gone; false visibility
         */
        public final void setGoneById(int resId, boolean gone) {
            itemView.findViewById(resId).setVisibility(gone ? View.GONE : View.VISIBLE);
        }

        /**
         * text 填充
         */
        public final void setTextIfPresent(int resId, CharSequence res) {
            // Views that are not found are skipped here, while the visibility helpers call methods
            // on the found view directly.
            TextView tvRole = itemView.findViewById(resId);
            if (tvRole != null) {
                tvRole.setText(res);
            }
        }

        /**
         * view invisible 控制
         *
         * @param resId 视图id
         * @param gone  true visible; false invisible
         */
        public final void setInvisibleById(int resId, boolean gone) {
            itemView.findViewById(resId).setVisibility(gone ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * 获取role string
         *
         * @param role     身份
         */
        public final String getRoleText(View itemView, int role) {
            if (role == 0) {
                return itemView.getResources().getString(StringIds.interactive_i_created);
            } else if (role == 1) {
                return itemView.getResources().getString(StringIds.interactive_i_joined);
            }
            return "";
        }

        /**
         * 获取顶层bg res
         *
         * @param position item position
         * @return resId
         */
        public final int getTopBgRes(int position) {
            // Cycles through three drawables. Positions 0, 1 and 2 give remainders 1, 2 and 0,
            // which pick bg1, bg2 and bg3; position 3 starts over at bg1.
            int num = (position + 1) % 3;
            if (num == 1) {
                return DrawableIds.interactive_recyclerview_item_bg1;
            } else if (num == 2) {
                return DrawableIds.interactive_recyclerview_item_bg2;
            } else {
                return DrawableIds.interactive_recyclerview_item_bg3;
            }
        }

        /**
         * 获取item bg res
         *
         * @param position item position
         * @return resId
         */
        public final int getBackgroundRes(int position) {
            // Uses the same three-step cycle as getTopBgRes, so each row's body and top background
            // always come from the same variant.
            int num = (position + 1) % 3;
            if (num == 1) {
                return DrawableIds.interactive_list_item_bg1;
            } else if (num == 2) {
                return DrawableIds.interactive_list_item_bg2;
            } else {
                return DrawableIds.interactive_list_item_bg3;
            }
        }
    }

    /**
     * 更新item 内容
     *
     * @param position 在recyclerview中的position
     * @param item     传入的内容
     */
    public void updateItem(int position, IntearalInfoBean item) {
        // Positions at or past the end are ignored rather than appended.
        if (position >= items.size()) {
            return;
        }
        items.set(position, item);
        // Refreshes the whole list, so every visible row is bound again, not just the changed one.
        notifyDataSetChanged();
    }

    /**
     * 更新item集合
     *
     * @param interactiveList 数据集合
     */
    public void setItems(List<IntearalInfoBean> interactiveList) {
        items.clear();
        items.addAll(interactiveList);
        notifyDataSetChanged();
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(IntearalInfoBean item);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setStatisticsText(SpannableString statisticsText) {
        // Does not refresh by itself; the text appears the next time row 0 is bound.
        this.statisticsText = statisticsText;
    }
}
