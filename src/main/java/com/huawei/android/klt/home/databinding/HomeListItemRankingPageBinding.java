/*
 * Exposes a RankingCardView as the binding root through a public field that callers set; getRoot
 * returns it, null until assigned.
 */
package com.huawei.android.klt.home.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.huawei.android.klt.home.index.ui.home.widget.RankingCardView;

public final class HomeListItemRankingPageBinding implements ViewBinding {
    @NonNull
    public RankingCardView rootView;

    @Override
    @NonNull
    public RankingCardView getRoot() {
        return rootView;
    }
}
