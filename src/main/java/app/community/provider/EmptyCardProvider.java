/*
 * Card that renders nothing: every item bound here is hidden and shrunk to zero width and height
 * so it takes no space in the list.
 */
package app.community.provider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import org.jetbrains.annotations.NotNull;

public class EmptyCardProvider extends BaseItemProvider<ComCardEntity> {
    @Override
    public int getItemViewType() {
        // Items the host adapter assigns type value 0 are bound by this provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.knowledge_com_preview_frg_item_default;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ComCardEntity item) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT and WRAP_CONTENT given to the constructor are overwritten here, so only
        // the zero size takes effect.
        layoutParams.height = 0;
        layoutParams.width = 0;
        holder.itemView.setVisibility(View.GONE);
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, ComCardEntity data, int position) {
        super.onClick(helper, view, data, position);
    }
}
