/*
 * Holds direct, typed references to the views of the activity_sign_competition layout so callers
 * reach them without repeated lookups. Either inflate overload builds
 * R.layout.activity_sign_competition and hands its root to bind. bind finds each of the eighteen
 * child views by id, stops at the first one that is absent, and otherwise passes them all to the
 * private constructor. Every field is final and set once, so a binding never changes after it is
 * built, and getRoot returns the LinearLayout the children were found under.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.compre.siginview.swiple.KltSwipeFlingView;
import com.huawei.android.klt.video.core.VideoSimpleStateView;
import master.flame.danmaku.ui.widget.DanmakuView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySignCompetitionBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and reachable only through getRoot; bind requires it to be
     * a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here, this is set only from a successful bind, so it is never null
     * while the binding exists and callers need no null checks.
     */
    @NonNull
    public final RecyclerView avatarList;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView countText;

    /**
     * Typed as the master.flame.danmaku DanmakuView, so the view declared under danmaku_view must
     * be that class or a subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final DanmakuView danmakuView;

    @NonNull
    public final TextView medalButton;

    @NonNull
    public final LinearLayout medalLayout;

    /**
     * A SmartRefreshLayout from the scwang smart refresh library; the same type rule applies as
     * for the other typed views.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView ruleButton;

    @NonNull
    public final ImageView ruleIcon;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final TextView signButton;

    @NonNull
    public final TextView signCardButton;

    /**
     * Comes from the video core package; bind only checks that the view exists and has this type,
     * and does no setup on it.
     */
    @NonNull
    public final VideoSimpleStateView stateView;

    /**
     * Holds the KltSwipeFlingView declared in the layout; its behaviour lives in that class, not
     * here.
     */
    @NonNull
    public final KltSwipeFlingView swipeFlingView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView titleImage;

    /**
     * Held only as a ViewGroup, so any container class in the layout satisfies bind, and callers
     * that need a specific layout type must cast it themselves.
     */
    @NonNull
    public final ViewGroup titleLayout;

    /**
     * Private, so the only way to get an instance is bind, which has already checked every
     * argument against null; the constructor only stores the references.
     */
    private ActivitySignCompetitionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView avatarList, @NonNull ImageView backButton, @NonNull ImageView backImage, @NonNull TextView countText, @NonNull DanmakuView danmakuView, @NonNull TextView medalButton, @NonNull LinearLayout medalLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView ruleButton, @NonNull ImageView ruleIcon, @NonNull TextView shareButton, @NonNull TextView signButton, @NonNull TextView signCardButton, @NonNull VideoSimpleStateView stateView, @NonNull KltSwipeFlingView swipeFlingView, @NonNull TextView timeText, @NonNull ImageView titleImage, @NonNull ViewGroup titleLayout) {
        this.rootView = rootView;
        this.avatarList = avatarList;
        this.backButton = backButton;
        this.backImage = backImage;
        this.countText = countText;
        this.danmakuView = danmakuView;
        this.medalButton = medalButton;
        this.medalLayout = medalLayout;
        this.refreshLayout = refreshLayout;
        this.ruleButton = ruleButton;
        this.ruleIcon = ruleIcon;
        this.shareButton = shareButton;
        this.signButton = signButton;
        this.signCardButton = signCardButton;
        this.stateView = stateView;
        this.swipeFlingView = swipeFlingView;
        this.timeText = timeText;
        this.titleImage = titleImage;
        this.titleLayout = titleLayout;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout and returns the very view passed to
     * bind, not a wrapper around it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout attributes on the root that need a parent to resolve are
     * not applied; use the three-argument form when a parent is known.
     */
    @NonNull
    public static ActivitySignCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignCompetitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, so the returned view is the layout root rather
        // than the parent, while a non-null parent still lets the inflater build matching layout
        // params.
        View root = inflater.inflate(R.layout.activity_sign_competition, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; a null parent together with true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that already holds this layout, for example one inflated elsewhere; it
     * looks up views but never inflates.
     */
    @NonNull
    public static ActivitySignCompetitionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The label and the String variable below share the name missingId; Java keeps labels in a
        // separate namespace, so they do not clash. A failed lookup breaks out past the return,
        // and id still holds the id that failed.
        missingId: {
            id = R.id.avatar_list;
            // findViewById searches rootView itself and all its descendants and returns the first
            // match, so a second view with the same id deeper in the tree is never reached.
            RecyclerView avatarList = rootView.findViewById(id);
            if (avatarList == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.back_image;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.danmaku_view;
            DanmakuView danmakuView = rootView.findViewById(id);
            if (danmakuView == null) {
                break missingId;
            }

            id = R.id.medal_button;
            TextView medalButton = rootView.findViewById(id);
            if (medalButton == null) {
                break missingId;
            }

            id = R.id.medal_layout;
            LinearLayout medalLayout = rootView.findViewById(id);
            if (medalLayout == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rule_button;
            TextView ruleButton = rootView.findViewById(id);
            if (ruleButton == null) {
                break missingId;
            }

            id = R.id.rule_icon;
            ImageView ruleIcon = rootView.findViewById(id);
            if (ruleIcon == null) {
                break missingId;
            }

            id = R.id.share_button;
            TextView shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.sign_button;
            TextView signButton = rootView.findViewById(id);
            if (signButton == null) {
                break missingId;
            }

            id = R.id.sign_card_button;
            TextView signCardButton = rootView.findViewById(id);
            if (signCardButton == null) {
                break missingId;
            }

            id = R.id.state_view;
            VideoSimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.swipe_fling_view;
            KltSwipeFlingView swipeFlingView = rootView.findViewById(id);
            if (swipeFlingView == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.title_image;
            ImageView titleImage = rootView.findViewById(id);
            if (titleImage == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ViewGroup titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root class throws
            // ClassCastException here, even when every child was found.
            return new ActivitySignCompetitionBinding((LinearLayout) rootView, avatarList, backButton, backImage, countText, danmakuView, medalButton, medalLayout, refreshLayout, ruleButton, ruleIcon, shareButton, signButton, signCardButton, stateView, swipeFlingView, timeText, titleImage, titleLayout);
        }
        // Converts the numeric id into its full package:type/name resource name, so the message
        // reads, for example, as the back_button entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind on every path
        // that returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
