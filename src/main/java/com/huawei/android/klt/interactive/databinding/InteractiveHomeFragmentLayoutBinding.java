/*
 * View binding for interactive_home_fragment_layout. inflate builds the view tree; bind then looks
 * up thirteen child views by id and keeps them in final fields next to the RelativeLayout root.
 * Any missing id aborts bind with an exception that names that id, so every field of a built
 * binding is non-null.
 */
package com.huawei.android.klt.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.NetworkErrorView;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind; the constructor is private.
 */
public final class InteractiveHomeFragmentLayoutBinding implements ViewBinding {
    /**
     * The inflated layout root; bind casts it to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout contentGroup;

    @NonNull
    public final TextView createTeamButton;

    @NonNull
    public final TextView createTeamText;

    @NonNull
    public final LottieAnimationView emptyAnimation;

    @NonNull
    public final LinearLayout emptyGroup;

    @NonNull
    public final NetworkErrorView networkView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final TextView statisticsText;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LottieAnimationView topAnimation;

    /**
     * Only stores the views that bind has already found; it does no checks of its own.
     */
    private InteractiveHomeFragmentLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentGroup, @NonNull TextView createTeamButton, @NonNull TextView createTeamText, @NonNull LottieAnimationView emptyAnimation, @NonNull LinearLayout emptyGroup, @NonNull NetworkErrorView networkView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView, @NonNull TextView statisticsText, @NonNull LinearLayout titleLayout, @NonNull TextView titleText, @NonNull LottieAnimationView topAnimation) {
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.createTeamButton = createTeamButton;
        this.createTeamText = createTeamText;
        this.emptyAnimation = emptyAnimation;
        this.emptyGroup = emptyGroup;
        this.networkView = networkView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.statisticsText = statisticsText;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.topAnimation = topAnimation;
    }

    /**
     * Exposes the RelativeLayout type rather than plain View, so callers can use it without a
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InteractiveHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: LayoutInflater then ignores the root's layout_ attributes until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InteractiveHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached so that the returned view is the layout root and not the
        // parent, which bind needs. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.interactive_home_fragment_layout, parent, false);
        // attachToParent true with a null parent fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns a binding for the inflated root whether or not it was added to the parent.
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is missing.
     */
    @NonNull
    public static InteractiveHomeFragmentLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the view that was not
        // found, for the message below.
        missingId: {
            id = R.id.content_group;
            LinearLayout contentGroup = rootView.findViewById(id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.create_team_button;
            TextView createTeamButton = rootView.findViewById(id);
            if (createTeamButton == null) {
                break missingId;
            }

            id = R.id.create_team_text;
            TextView createTeamText = rootView.findViewById(id);
            if (createTeamText == null) {
                break missingId;
            }

            id = R.id.empty_animation;
            LottieAnimationView emptyAnimation = rootView.findViewById(id);
            if (emptyAnimation == null) {
                break missingId;
            }

            id = R.id.empty_group;
            LinearLayout emptyGroup = rootView.findViewById(id);
            if (emptyGroup == null) {
                break missingId;
            }

            id = R.id.network_view;
            NetworkErrorView networkView = rootView.findViewById(id);
            if (networkView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.statistics_text;
            TextView statisticsText = rootView.findViewById(id);
            if (statisticsText == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.top_animation;
            LottieAnimationView topAnimation = rootView.findViewById(id);
            if (topAnimation == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new InteractiveHomeFragmentLayoutBinding((RelativeLayout) rootView, contentGroup, createTeamButton, createTeamText, emptyAnimation, emptyGroup, networkView, recyclerView, refreshLayout, stateView, statisticsText, titleLayout, titleText, topAnimation);
        }
        // getResourceName gives the full "package:type/name" form of the missing id for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
