/*
 * Binds the knowledge_frg_com_discuss layout, whose root is a LinearLayout, to typed references
 * for nine of its descendant views. inflate creates the view tree and hands it to bind. bind looks
 * each view up by ID in a fixed order and builds the binding only when every lookup succeeds. A
 * failed lookup leaves the labelled block early, and the method throws with the resource name of
 * the first ID that was not found, so a caller never receives a binding with a null field.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is private, so instances come only from bind. Every field is final and assigned
 * exactly once there.
 */
public final class KnowledgeFrgComDiscussBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final LinearLayout catalogLayout;

    @NonNull
    public final FrameLayout discussContainer;

    @NonNull
    public final LinearLayout indexContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final com.huawei.android.klt.widget.loading.SimpleStateView stateView;

    @NonNull
    public final ViewPager viewPager;

    private KnowledgeFrgComDiscussBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomContainer, @NonNull LinearLayout catalogLayout, @NonNull FrameLayout discussContainer, @NonNull LinearLayout indexContainer, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView, @NonNull com.huawei.android.klt.widget.loading.SimpleStateView stateView, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.catalogLayout = catalogLayout;
        this.discussContainer = discussContainer;
        this.indexContainer = indexContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.stateView = stateView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFrgComDiscussBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The returned root therefore carries no
        // layout parameters from a parent until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFrgComDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and calling addView separately keeps bind working on the
        // layout root itself. With attach true, inflate would return the parent instead of the
        // root.
        View root = inflater.inflate(R.layout.knowledge_frg_com_discuss, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFrgComDiscussBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the ID of the lookup in progress, so a break reports exactly the view
        // that was missing. For example, if recycler_view is absent, the first four lookups
        // succeed and the message names the recycler_view resource.
        missingId: {
            id = R.id.bottom_container;
            // findViewById searches rootView and all its descendants. The result is cast to the
            // declared type on assignment, so a view with this ID but of an unrelated class fails
            // with ClassCastException rather than breaking out.
            FrameLayout bottomContainer = rootView.findViewById(id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.catalog_layout;
            LinearLayout catalogLayout = rootView.findViewById(id);
            if (catalogLayout == null) {
                break missingId;
            }

            id = R.id.discuss_container;
            FrameLayout discussContainer = rootView.findViewById(id);
            if (discussContainer == null) {
                break missingId;
            }

            id = R.id.index_container;
            LinearLayout indexContainer = rootView.findViewById(id);
            if (indexContainer == null) {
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

            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.state_view;
            com.huawei.android.klt.widget.loading.SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all nine lookups returned non-null. The cast requires the layout
            // root to be a LinearLayout.
            return new KnowledgeFrgComDiscussBinding((LinearLayout) rootView, bottomContainer, catalogLayout, discussContainer, indexContainer, recyclerView, refreshLayout, scrollView, stateView, viewPager);
        }
        // Runs only after a break. getResourceName turns the numeric ID into its full resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
