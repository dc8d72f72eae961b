/*
 * Lays out the home tab of a community page as a list of cards, choosing each card's layout from
 * its cardType string. The constructor registers a provider for each card kind, and every provider
 * except two is given the library id. getItemType maps each cardType to a number. The getters then
 * look up providers by those same numbers and cast them, which lets callers start or stop the
 * banner and reach the nested discussion, feed and recommendation adapters.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.text.TextUtils;

import app.community.provider.ActivityProvider;
import app.community.provider.BannerCardProvider;
import app.community.provider.DiscussCardProvider;
import app.community.provider.DynamicProvider;
import app.community.provider.EmptyCardProvider;
import app.community.provider.RecommendHeaderProvider;
import app.community.provider.RecommendProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 社区-广场页-首页Tab-多布局适配器
 *
 */
public class ComPreviewHomePageMultiAdapter extends BaseProviderMultiAdapter<ComCardEntity> {

    /**
     * The getters below look providers up by type number and cast them. So the provider registered
     * for type 1 must be BannerCardProvider, 3 RecommendProvider, 5 DiscussCardProvider and 6
     * DynamicProvider, or the casts throw.
     */
    public ComPreviewHomePageMultiAdapter(String libId) {
        addItemProvider(new EmptyCardProvider());
        addItemProvider(new BannerCardProvider(libId));
        addItemProvider(new RecommendHeaderProvider());
        addItemProvider(new RecommendProvider(libId));
        addItemProvider(new ActivityProvider(libId));
        addItemProvider(new DiscussCardProvider(libId));
        addItemProvider(new DynamicProvider(libId));
    }

    @Override
    public int getItemType(@NotNull List<? extends ComCardEntity> data, int position) {
        // 通过cardType区分布局类型
        ComCardEntity entity = data.get(position);
        String cardType = entity.cardType;
        // A null or empty cardType uses type 0, the same type the default case returns.
        if (TextUtils.isEmpty(cardType)) {
            return 0;
        }
        // Matching is exact and case-sensitive. For example, "DISCUSS" gives 5, while "discuss"
        // falls through to 0.
        switch (cardType) {
            case "BANNER":
                return 1;

            case "NOTICE":
                return 2;

            case "RECOMMEND":
                return 3;

            case "KNOWLEDGEWAREHOUSE":
                return 4;

            case "DISCUSS":
                return 5;

            case "DYNAMIC":
                return 6;

            case "ACTIVITY":
            default:
                return 0;
        }
    }


    /**
     * This starts the banner held by the type 1 provider. requireNonNull throws
     * NullPointerException if no provider is registered for that type.
     */
    public void refreshNotice() {
        ((BannerCardProvider) Objects.requireNonNull(getItemProvider(1))).startBanners();
    }

    /**
     * This stops the banner held by the same provider, under the same non-null requirement as
     * refreshNotice.
     */
    public void clearNotice() {
        ((BannerCardProvider) Objects.requireNonNull(getItemProvider(1))).stopBanners();
    }

    /**
     * This exposes the nested adapter owned by the type 5 provider, so callers can work with the
     * discussion pages directly.
     */
    public ComPreviewHomePageDiscussItemAdapter getDiscussAdapter() {
        return ((DiscussCardProvider) Objects.requireNonNull(getItemProvider(5))).getDiscussAdapter();
    }

    public ComPreviewHomePageDynamicAdapter getDynamicAdapter() {
        return ((DynamicProvider) Objects.requireNonNull(getItemProvider(6))).getDynamicAdapter();
    }

    public ComPreviewHomePageRecommendAdapter getRecommendAdapter() {
        return ((RecommendProvider) Objects.requireNonNull(getItemProvider(3))).getRecommendAdapter();
    }

}
