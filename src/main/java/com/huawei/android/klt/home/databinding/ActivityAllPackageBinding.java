/*
 * Binds the all-package screen's recycler view, refresh layout, state view and title bar to final
 * fields. inflate inflates activity_all_package and hands the tree to bind. bind checks the ids in
 * a fixed order and throws on the first absent one, so a returned binding never holds a null view.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.huawei.android.klt.home.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAllPackageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SimpleStateView stateView;

  @NonNull
  public final KltTitleBar titleBar;

  public ActivityAllPackageBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SimpleStateView stateView, @NonNull KltTitleBar titleBar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, typed as ConstraintLayout.
    return root;
  }

  @NonNull
  public static ActivityAllPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards. attachToParent set to true requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.activity_all_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPackageBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the failed lookup. For example, if only ssv_empty is missing,
    // id equals R.id.ssv_empty at the break and the exception names that resource.
    missingId: {
      // Uses the same home_all_recycler_view, smartRefreshLayout, ssv_empty and title_bar ids as
      // ActivityAllTopicLearningBinding, so one tree can satisfy either bind.
      id = R.id.home_all_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ssv_empty;
      SimpleStateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      KltTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ActivityAllPackageBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
          stateView, titleBar);
    }
    // getResourceName converts the failing int id into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
