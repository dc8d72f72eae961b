/*
 * Maps the knowledge_ac_com_more layout onto typed fields: inflate loads the layout and passes its
 * root to bind, which finds the state view, list, refresh container and title bar by id and builds
 * the holder. Because any failed lookup throws, a holder exists only with all four fields set.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KnowledgeAcComMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final com.huawei.android.klt.widget.loading.SimpleStateView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final com.huawei.android.klt.widget.custom.KltTitleBar titleBar;

    private KnowledgeAcComMoreBinding(@NonNull LinearLayout rootView, @NonNull com.huawei.android.klt.widget.loading.SimpleStateView loadingView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull com.huawei.android.klt.widget.custom.KltTitleBar titleBar) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeAcComMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the caller adds getRoot() where it needs
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeAcComMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation itself never attaches, so the returned view is the layout's own root rather
        // than the parent, which bind needs; the parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.knowledge_ac_com_more, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeAcComMoreBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id first, so a break leaves id naming the view that was not
        // found; the lookups run in the order shown and only the first miss is reported.
        missingId: {
            id = R.id.loading_view;
            com.huawei.android.klt.widget.loading.SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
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

            id = R.id.title_bar;
            com.huawei.android.klt.widget.custom.KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new KnowledgeAcComMoreBinding((LinearLayout) rootView, loadingView, recyclerView, refreshLayout, titleBar);
        }
        // getResourceName turns the numeric id into a package:type/name string, so the message
        // names the view by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
