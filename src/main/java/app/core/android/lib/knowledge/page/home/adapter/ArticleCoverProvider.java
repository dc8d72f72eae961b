/*
 * Binds an article entity into the layout that ArticleTextProvider also uses, through its shared
 * bindCommon, then shows the cover container and loads the cover image into it; a click opens the
 * article's detail page.
 */
package app.core.android.lib.knowledge.page.home.adapter;

import android.widget.ImageView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.core.android.lib.knowledge.page.route.KnowledgeDetailLauncher;
import app.core.util.DateUtils;
import app.util.media.NumberFormatter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.knowledge.commondata.entity.FindArticleEntity;

/**
 * Article row with a cover image (item type 0).
 */
public class ArticleCoverProvider extends BaseItemProvider<FindArticleEntity> {

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.knowledge_item_home_knowledge_base2;
    }

    @Override
    public void convert(BaseViewHolder holder, FindArticleEntity item) {
        ArticleTextProvider.bindCommon(holder, item);
        // Made visible here because ArticleTextProvider hides the same container in the same
        // layout.
        holder.setGone(IdRes.cvCover, false);
        ImageView cover = holder.getView(IdRes.ivCover);
        ImageLoader.loadImage(cover, item.coverUrl);
    }

    @Override
    public void onClick(BaseViewHolder holder, android.view.View view, FindArticleEntity item, int position) {
        // The empty library id opens the item as an article outside any resource library.
        KnowledgeDetailLauncher.openDetail(view.getContext(), "lib_type", "", item.id);
    }
}
