/*
 * Binds the all-live screen's tab indicator, title bar and ViewPager2 to final fields. inflate
 * inflates activity_all_live and passes the result to bind. bind requires all three ids and throws
 * on the first missing one, so a returned binding never holds a null view.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.android.klt.home.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityAllLiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final KltTitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityAllLiveBinding(@NonNull ConstraintLayout root,
      @NonNull MagicIndicator tabIndicator, @NonNull KltTitleBar titleBar,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.tabIndicator = tabIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, typed as ConstraintLayout.
    return root;
  }

  @NonNull
  public static ActivityAllLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflation, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tabIndicator field is a MagicIndicator found under the tab_layout id.
      id = R.id.tab_layout;
      MagicIndicator tabIndicator = rootView.findViewById(id);
      if (tabIndicator == null) {
        // Breaking here leaves id at tab_layout, so the exception names it even if title_bar and
        // view_pager are missing too.
        break missingId;
      }

      id = R.id.title_bar;
      KltTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityAllLiveBinding((ConstraintLayout) rootView, tabIndicator, titleBar,
          viewPager);
    }
    // Runs only after a break; the int id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
