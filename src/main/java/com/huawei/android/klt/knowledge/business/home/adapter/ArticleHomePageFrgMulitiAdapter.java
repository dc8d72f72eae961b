/*
 * Picks one of two item providers for each article row: a cover layout when the entity has a
 * non-empty cover URL, and a text-only layout otherwise.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.android.lib.knowledge.page.home.adapter.ArticleCoverProvider;
import app.core.android.lib.knowledge.page.home.adapter.ArticleTextProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.FindArticleEntity;

import java.util.List;

public class ArticleHomePageFrgMulitiAdapter extends BaseProviderMultiAdapter<FindArticleEntity> {
    public ArticleHomePageFrgMulitiAdapter() {
        addItemProvider(new ArticleCoverProvider());
        addItemProvider(new ArticleTextProvider());
    }

    // 有封面为 0，无封面为 1
    @Override
    public int getItemType(@NonNull List<? extends FindArticleEntity> list, int i) {
        // TextUtils.isEmpty treats both null and "" as having no cover, so a null coverUrl gives
        // type 1.
        return TextUtils.isEmpty(list.get(i).coverUrl) ? 1 : 0;
    }
}
