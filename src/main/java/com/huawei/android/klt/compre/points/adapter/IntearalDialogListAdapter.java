/*
 * Binds each entry of a points dialog list into one row, built from the layout passed to the base
 * adapter in the constructor. Entries whose bonusPoint is zero or below are collapsed to zero
 * height. Other rows show title, logo and tips, plus an action label whose text, background,
 * colour and clickability depend on the entry's status and on shareType. A tap on the label hands
 * the entry's subType to the listener.
 */
package com.huawei.android.klt.compre.points.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import host.resource.DrawableRes2;
import app.klt.host.lib.compre.HostLayoutIds;
import app.host.shared.base.res.HostStringIds;
import app.klt.host.lib.compre.HostViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.compre.points.model.IntearalDialogListBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IntearalDialogListAdapter extends BaseQuickAdapter<IntearalDialogListBean, BaseViewHolder> {

    /**
     * 去学习或者分享点击监听回调
     */
    public SubTypeClickListener clickListener;

    /**
     * 类型，学习和分享
     */
    public String shareType;

    /**
     * shareType must not be null, because convert calls equals on it; "share" selects the share
     * texts and any other value selects the learn texts.
     */
    public IntearalDialogListAdapter(List<IntearalDialogListBean> list, SubTypeClickListener listener, String shareType) {
        super(HostLayoutIds.host_item_intearal, list);
        this.clickListener = listener;
        this.shareType = shareType;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, IntearalDialogListBean item) {
        if (item.bonusPoint <= 0) {
            helper.setGone(HostViewIds.rootView, true);
            helper.getView(HostViewIds.rootView).getLayoutParams().height = 0;
        } else {
            helper.setGone(HostViewIds.rootView, false);
            helper.getView(HostViewIds.rootView).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            helper.setText(HostViewIds.tvTitle, item.title);
            helper.setImageResource(HostViewIds.ivLogo, item.image);
            helper.setText(HostViewIds.tvTips, item.tips);
            // Status 0 gives a clickable blue label with the "to share" or "to learn" text; any
            // other status gives a grey, non-clickable label with the "shared" or "learned" text.
            if (item.status == 0) {
                helper.getView(HostViewIds.tvShareCourse).setClickable(true);
                helper.setBackgroundResource(HostViewIds.btnShare, DrawableRes2.host_btn_bg_intearal_learn);
                helper.setText(HostViewIds.tvShareCourse, shareType.equals("share") ? HostStringIds.host_intearal_to_share : HostStringIds.host_intearal_to_learn);
                helper.setTextColor(HostViewIds.tvShareCourse, Color.parseColor("#FF0D94FF"));
            } else {
                helper.getView(HostViewIds.tvShareCourse).setClickable(false);
                helper.setBackgroundResource(HostViewIds.btnShare, DrawableRes2.host_btn_bg_intearal_learn_not);
                helper.setText(HostViewIds.tvShareCourse, shareType.equals("share") ? HostStringIds.host_intearal_shared : HostStringIds.host_intearal_learned);
                helper.setTextColor(HostViewIds.tvShareCourse, Color.parseColor("#FF999999"));
            }
            // The listener is attached on every bind and captures the current item, so a reused
            // row reports the subType of the entry it now shows.
            helper.getView(HostViewIds.tvShareCourse).setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onSubTypeClick(item.subType);
                }
            });
            // Must follow setOnClickListener, because View.setOnClickListener makes the view
            // clickable again; this restores non-clickable for finished entries.
            helper.getView(HostViewIds.tvShareCourse).setClickable(item.status == 0);
        }
    }

    /**
     * 子type跳转回调接口
     */
    public interface SubTypeClickListener {
        /**
         * Receives the bound entry's subType unchanged.
         */
        void onSubTypeClick(String subType);
    }
}
