/*
 * Binds the collapsible top bar of the community preview screen, a LinearLayout with a back
 * button, collapsed cover, icon and title, a join-state info view, and more and search buttons.
 * The preview screen's binding reaches it by passing its top_bar view to bind; direct use goes
 * through inflate, which also ends in bind. bind resolves the seven children in a fixed order and
 * throws naming the first one absent.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView;
import com.huawei.android.klt.R;

public final class KnowledgeActivityCommunityPreviewTopBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView collapsedCover;

    @NonNull
    public final ImageView collapsedIcon;

    @NonNull
    public final TextView collapsedTitle;

    @NonNull
    public final ComJoinStateView infoView;

    /**
     * The more and search controls are TextViews rather than image views, so any click or text
     * handling set on them works through the TextView API.
     */
    @NonNull
    public final TextView moreButton;

    @NonNull
    public final TextView searchButton;

    private KnowledgeActivityCommunityPreviewTopBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView collapsedCover, @NonNull ImageView collapsedIcon, @NonNull TextView collapsedTitle, @NonNull ComJoinStateView infoView, @NonNull TextView moreButton, @NonNull TextView searchButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.collapsedCover = collapsedCover;
        this.collapsedIcon = collapsedIcon;
        this.collapsedTitle = collapsedTitle;
        this.infoView = infoView;
        this.moreButton = moreButton;
        this.searchButton = searchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeActivityCommunityPreviewTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeActivityCommunityPreviewTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters; with attachToParent true it must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.knowledge_activity_community_preview_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeActivityCommunityPreviewTopBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in declaration order, each setting id before searching. If back_button,
        // collapsed_cover and collapsed_icon resolve but collapsed_title does not, the break
        // leaves id on collapsed_title, and the remaining three are never searched.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.collapsed_cover;
            ImageView collapsedCover = rootView.findViewById(id);
            if (collapsedCover == null) {
                break missingId;
            }

            id = R.id.collapsed_icon;
            ImageView collapsedIcon = rootView.findViewById(id);
            if (collapsedIcon == null) {
                break missingId;
            }

            id = R.id.collapsed_title;
            TextView collapsedTitle = rootView.findViewById(id);
            if (collapsedTitle == null) {
                break missingId;
            }

            id = R.id.info_view;
            ComJoinStateView infoView = rootView.findViewById(id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.more_button;
            TextView moreButton = rootView.findViewById(id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.search_button;
            TextView searchButton = rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            // When reached from the preview screen, the root here is the view under that screen's
            // top_bar id. It must be a LinearLayout, or this unchecked cast throws
            // ClassCastException.
            return new KnowledgeActivityCommunityPreviewTopBarBinding((LinearLayout) rootView, backButton, collapsedCover, collapsedIcon, collapsedTitle, infoView, moreButton, searchButton);
        }
        // The resource name, not the raw integer, goes into the message, so a failure coming from
        // the nested bind still identifies which top bar child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
