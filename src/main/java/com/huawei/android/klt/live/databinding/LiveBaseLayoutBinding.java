/*
 * Wraps the live_base_layout view tree in typed final fields, so callers reach its back image,
 * loading view, network-status views and content frame without repeated lookups. Either inflate
 * builds the tree and hands its root to bind, or a caller passes an already inflated root straight
 * to bind. bind looks up the nine required children by id in a fixed order. It constructs the
 * binding only after every lookup succeeds. The first missing child stops the search with a
 * NullPointerException that names its resource, so a partly filled binding is never returned.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.live.ui.livewidget.LiveLoadingView;
import com.huawei.android.klt.widget.custom.ShapeTextView;

/**
 * Each field is set once by the constructor. The root and all nine children are marked non-null
 * because bind refuses to build an instance when any lookup fails.
 */
public final class LiveBaseLayoutBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView backImage;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.LiveLoadingView loadingView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout mainContent;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout netFlowBg;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout statusNetLayout;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView statusNetButton;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout xianliuBack;

  @androidx.annotation.NonNull
  public final android.widget.TextView goonSeeText;

  @androidx.annotation.NonNull
  public final android.widget.TextView notSeeText;

  /**
   * Parameters follow the order in which bind passes them, not the field declaration order. Three
   * LinearLayouts and two TextViews share a type, so swapping two of them in a call still compiles
   * but wires the wrong view to a field.
   */
  public LiveBaseLayoutBinding(@androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView backImage,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.LiveLoadingView loadingView,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.custom.ShapeTextView statusNetButton,
      @androidx.annotation.NonNull android.widget.LinearLayout statusNetLayout,
      @androidx.annotation.NonNull android.widget.LinearLayout netFlowBg,
      @androidx.annotation.NonNull android.widget.LinearLayout xianliuBack,
      @androidx.annotation.NonNull android.widget.FrameLayout mainContent,
      @androidx.annotation.NonNull android.widget.TextView goonSeeText,
      @androidx.annotation.NonNull android.widget.TextView notSeeText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.loadingView = loadingView;
    this.mainContent = mainContent;
    this.netFlowBg = netFlowBg;
    this.statusNetLayout = statusNetLayout;
    this.statusNetButton = statusNetButton;
    this.xianliuBack = xianliuBack;
    this.goonSeeText = goonSeeText;
    this.notSeeText = notSeeText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LiveBaseLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params for any container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LiveBaseLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // always false here and done by hand below, so bind receives the inflated layout root rather
    // than the parent that inflate would return when attaching.
    View root = inflater.inflate(LayoutIds.live_base_layout, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LiveBaseLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so a failed null check leaves the block still
    // carrying that id. For example, if backImage and loadingView are found but
    // live_status_net_btn is not, the break skips the return and the throw reports
    // live_status_net_btn.
    missingId: {
      id = ViewIds.live_fullscreen_back2;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.live_loading_view;
      LiveLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.live_status_net_btn;
      ShapeTextView statusNetButton = rootView.findViewById(id);
      if (statusNetButton == null) {
        break missingId;
      }

      id = ViewIds.live_status_net_layout;
      LinearLayout statusNetLayout = rootView.findViewById(id);
      if (statusNetLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_net_flow_bg;
      LinearLayout netFlowBg = rootView.findViewById(id);
      if (netFlowBg == null) {
        break missingId;
      }

      id = ViewIds.ll_xianliu_back;
      LinearLayout xianliuBack = rootView.findViewById(id);
      if (xianliuBack == null) {
        break missingId;
      }

      id = ViewIds.main_content;
      FrameLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = ViewIds.tv_goon_see;
      TextView goonSeeText = rootView.findViewById(id);
      if (goonSeeText == null) {
        break missingId;
      }

      id = ViewIds.tv_not_see;
      TextView notSeeText = rootView.findViewById(id);
      if (notSeeText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new LiveBaseLayoutBinding((ConstraintLayout) rootView, backImage, loadingView,
          statusNetButton, statusNetLayout, netFlowBg, xianliuBack, mainContent, goonSeeText,
          notSeeText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
