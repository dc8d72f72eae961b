/*
 * Binds an article entity into a row with its cover container hidden; the text fields come from
 * bindCommon, which ArticleCoverProvider also calls before showing its cover. Clicking opens the
 * same library-type detail page with an empty library id.
 */
package app.core.android.lib.knowledge.page.home.adapter;

import android.view.View;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.core.android.lib.knowledge.page.route.KnowledgeDetailLauncher;
import app.core.util.DateUtils;
import app.util.media.NumberFormatter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.FindArticleEntity;

/**
 * Article row without a cover image (item type 1).
 */
public class ArticleTextProvider extends BaseItemProvider<FindArticleEntity> {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.knowledge_item_home_knowledge_base2;
    }

    @Override
    public void convert(BaseViewHolder holder, FindArticleEntity item) {
        bindCommon(holder, item);
        holder.setGone(IdRes.cvCover, true);
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, FindArticleEntity item, int position) {
        KnowledgeDetailLauncher.openDetail(view.getContext(), "lib_type", "", item.id);
    }

    /**
     * Title, summary line, date and counts, which both row kinds show.
     */
    static void bindCommon(BaseViewHolder holder, FindArticleEntity item) {
        // Runs before any field is read, so whatever it sets on the entity is in place for the
        // setters below.
        item.parsingContent();
        holder.setText(IdRes.tvTitle, item.getTitle());
        // The summary line shows only when contentType is 1; its text is still set for every other
        // value.
        holder.setGone(IdRes.tvText, item.contentType != 1);
        holder.setText(IdRes.tvText, item.contentName);
        holder.setText(IdRes.tvTime, DateUtils.formatTime(true, item.createdTime));
        // Both counts go through the same compact number formatter.
        holder.setText(IdRes.tvViewcount, NumberFormatter.formatCompactLong(item.viewCount));
        holder.setText(IdRes.tvComment, NumberFormatter.formatCompactLong(item.commentCount));
    }
}
