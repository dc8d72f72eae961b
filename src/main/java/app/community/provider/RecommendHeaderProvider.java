/*
 * Joins the non-empty notice texts of a card into one multi-line string, shows it in the card's
 * title view and hides the row when nothing is left.
 */
package app.community.provider;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.R;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Notice card (item type 2): the community's notices, one per line; hidden when there are none.
 */
public class RecommendHeaderProvider extends BaseItemProvider<ComCardEntity> {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.knowledge_com_preview_frg_item_notice;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ComCardEntity item) {
        StringBuilder text = new StringBuilder();
        if (item.noticeList != null) {
            for (ComCardEntity.NoticeListEntity notice : item.noticeList) {
                if (notice != null && !TextUtils.isEmpty(notice.noticeContent)) {
                    // A line break goes only before the second and later kept entries: notices
                    // "A", null, "" and "B" give "A", a line break, then "B".
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(notice.noticeContent);
                }
            }
        }
        // Set even when empty, so a reused holder drops the text of the card it showed before.
        holder.setText(R.id.tv_card_title, text.toString());
        holder.itemView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
