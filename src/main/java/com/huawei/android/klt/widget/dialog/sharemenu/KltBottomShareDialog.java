/*
 * Bottom sheet offering two share targets in a four-column grid. Tapping an item tracks it, tells
 * the listener its share type and then dismisses. Dismissal from any source reports onDismiss to
 * the listener. An exposure event brackets visibility: the start time is recorded in onResume and
 * sent with the end event in onStop.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DateUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.core.common.lib.widget.R;
import app.share.util.ShareItem;

import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分享的弹框
 */
public class KltBottomShareDialog extends BaseBottomDialog {
    public RecyclerView recyclerView;

    public TextView cancelButton;

    public BaseKltAdapter<ShareItem> adapter;

    /**
     * Optional; each call site checks it for null, so the dialog works without a listener.
     */
    public ShareMenuListener shareListener;

    /**
     * The ISO timestamp from the latest onResume, reused by onStop as the exposure start.
     */
    public String shareTime;

    public interface ShareMenuListener {
        /**
         * 分享的点击事件
         * @param position 分享选项
         */
        void onShareItemClick(int position);

        /**
         * 本次弹框消失
         */
        void onDismiss();
    }

    /**
     * Called from onCreateView on each view creation, so the adapter and items are rebuilt every
     * time.
     */
    public final void initShareList(View dialogView) {
        cancelButton = dialogView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(view -> {
            dismiss();
        });

        recyclerView = dialogView.findViewById(R.id.host_bottom_share_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new BaseKltAdapter<>(R.layout.host_bottom_share_dialog_item,
            new BaseKltAdapter.ItemBinder<ShareItem>() {

                @Override
                public void bind(BaseKltAdapter baseRecyclerViewAdapter, BaseKltAdapter.ViewHolder baseViewHolder,
                    int itemViewType, ShareItem shareItem) {
                    TextView textView = baseViewHolder.itemView.findViewById(R.id.tv_share_item);
                    String shareText = "";
                    if (shareItem != null) {
                        shareText = shareItem.title;
                    }
                    textView.setText(shareText);
                    ImageView imageView = baseViewHolder.itemView.findViewById(R.id.iv_share_item);
                    imageView.setImageResource(shareItem.iconRes);
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Order matters: tracking, then the listener click, then dismiss. The
                            // listener therefore sees onShareItemClick before onDismiss.
                            trackShareEvent(v, shareItem.shareType);
                            if (shareListener != null) {
                                shareListener.onShareItemClick(shareItem.shareType);
                            }
                            dismiss();
                        }
                    });
                }
            });
        recyclerView.setAdapter(adapter);

        // The third ShareItem argument is the share type, and 0 and 1 match the branches in
        // trackShareEvent.
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(R.drawable.common_wechat, getString(R.string.host_klt_dialog_share_wechat), 0));
        items.add(new ShareItem(R.drawable.host_dialog_share_copycdkey,
            getString(R.string.host_klt_dialog_share_copycdkey), 1));
        adapter.submitList(items);
    }

    public void setShareListener(ShareMenuListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Only types 0 and 1 have a click event; any other value records nothing.
     */
    public final void trackShareEvent(View v, int position) {
        // 微信
        if (position == 0) {
            EventTracker.getInstance().trackClick("0217060101", v);
        } else if (position == 1) {
            EventTracker.getInstance().trackClick("0217060102", v);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_bottom_share_dialog, null);
        initShareList(view);
        return view;
    }

    /**
     * Runs for cancel-button, item-tap and any other dismissal, so the listener hears every close.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (shareListener != null) {
            shareListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shareTime = DateUtils.toIsoFormat(new Date());
        // 分享弹框曝光埋点
        EventTracker.getInstance().trackPageStart("02170601", KltBottomShareDialog.class.getSimpleName(), null);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.getInstance().trackPageEnd("02170601", KltBottomShareDialog.class.getSimpleName(), shareTime, null);
    }

    @Override
    public int getThemeRes() {
        return R.style.HostDefaultBottomDialog;
    }

}
