/*
 * Wraps the live_container_prepare_h view tree in typed final fields: fifteen children plus the
 * ConstraintLayout root. Compared with LiveContainerPrepareBinding in this package, it adds a
 * center guideline and leaves out the share, privacy, scope, check, watch-count and chat tip
 * views. Fields the two classes share use the same names, types and ids. inflate builds the tree
 * and passes its root to bind. bind looks up each child in a fixed order and constructs the
 * binding only after all of them are found. The first missing one raises a NullPointerException
 * that names it.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.live.ui.livewidget.FadeTopRecyclerView;
import com.huawei.android.klt.live.ui.livewidget.LiveFaceEditView;
import com.huawei.android.klt.live.ui.livewidget.LiveSendBar;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

/**
 * Each field is final and assigned once. Non-null holds because bind never constructs an instance
 * with a missing child.
 */
public final class LiveContainerPrepareHBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline centerGuideline;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.LiveSendBar bottomBar;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.helper.widget.Layer chatBgLayer;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView introduceButton;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.LiveFaceEditView introduceFaceEdit;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView netStatusText;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView playButton;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView pushTimeText;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.FadeTopRecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.helper.widget.Flow settingFlow;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar titleBar;

  @androidx.annotation.NonNull
  public final android.widget.TextView flipText;

  @androidx.annotation.NonNull
  public final android.widget.TextView pushDescText;

  @androidx.annotation.NonNull
  public final android.widget.TextView timerText;

  /**
   * Arguments must be given in this parameter order, which differs from the field order. Several
   * TextView and ShapeTextView parameters share a type, so a mix-up compiles but binds the wrong
   * view.
   */
  public LiveContainerPrepareHBinding(@androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.custom.ShapeTextView introduceButton,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline centerGuideline,
      @androidx.annotation.NonNull
      androidx.constraintlayout.helper.widget.Flow settingFlow,
      @androidx.annotation.NonNull androidx.constraintlayout.helper.widget.Layer chatBgLayer,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.LiveFaceEditView introduceFaceEdit,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.LiveSendBar bottomBar,
      @androidx.annotation.NonNull android.widget.FrameLayout fragmentContainer,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.FadeTopRecyclerView recyclerView,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar titleBar,
      @androidx.annotation.NonNull android.widget.TextView flipText,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.custom.ShapeTextView netStatusText,
      @androidx.annotation.NonNull com.huawei.android.klt.widget.custom.ShapeTextView playButton,
      @androidx.annotation.NonNull android.widget.TextView pushDescText,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.custom.ShapeTextView pushTimeText,
      @androidx.annotation.NonNull android.widget.TextView timerText) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.bottomBar = bottomBar;
    this.chatBgLayer = chatBgLayer;
    this.fragmentContainer = fragmentContainer;
    this.introduceButton = introduceButton;
    this.introduceFaceEdit = introduceFaceEdit;
    this.netStatusText = netStatusText;
    this.playButton = playButton;
    this.pushTimeText = pushTimeText;
    this.recyclerView = recyclerView;
    this.settingFlow = settingFlow;
    this.titleBar = titleBar;
    this.flipText = flipText;
    this.pushDescText = pushDescText;
    this.timerText = timerText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LiveContainerPrepareHBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout_ attributes are not applied until the
    // caller places it in a container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LiveContainerPrepareHBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always refused here so that bind receives the layout root rather than the
    // parent. The parent only shapes the layout params the inflater creates.
    View root = inflater.inflate(LayoutIds.live_container_prepare_h, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LiveContainerPrepareHBinding bind(@androidx.annotation.NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step records its id before looking the view up, so a break carries the id of the first
    // missing child to the throw. For example, if btn_introduce is found but centerGuideline is
    // not, the message names centerGuideline and no later lookup runs.
    missingId: {
      id = ViewIds.btn_introduce;
      ShapeTextView introduceButton = rootView.findViewById(id);
      if (introduceButton == null) {
        break missingId;
      }

      // centerGuideline is required only in this layout. A tree inflated from
      // live_container_prepare would fail here even though it has the other shared ids.
      id = ViewIds.centerGuideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = ViewIds.f_setting;
      Flow settingFlow = rootView.findViewById(id);
      if (settingFlow == null) {
        break missingId;
      }

      id = ViewIds.l_chat_bg;
      Layer chatBgLayer = rootView.findViewById(id);
      if (chatBgLayer == null) {
        break missingId;
      }

      id = ViewIds.lfe_introduce;
      LiveFaceEditView introduceFaceEdit = rootView.findViewById(id);
      if (introduceFaceEdit == null) {
        break missingId;
      }

      id = ViewIds.live_bottom_bar;
      LiveSendBar bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.live_fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      FadeTopRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.tv_flip;
      TextView flipText = rootView.findViewById(id);
      if (flipText == null) {
        break missingId;
      }

      // netStatusText, playButton and pushTimeText are ShapeTextViews, while flipText,
      // pushDescText and timerText are plain TextViews. The declared type decides which class
      // findViewById's result is assigned to.
      id = ViewIds.tv_net_status;
      ShapeTextView netStatusText = rootView.findViewById(id);
      if (netStatusText == null) {
        break missingId;
      }

      id = ViewIds.tv_play;
      ShapeTextView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.tv_push_desc;
      TextView pushDescText = rootView.findViewById(id);
      if (pushDescText == null) {
        break missingId;
      }

      id = ViewIds.tv_push_time;
      ShapeTextView pushTimeText = rootView.findViewById(id);
      if (pushTimeText == null) {
        break missingId;
      }

      id = ViewIds.tv_timer;
      TextView timerText = rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LiveContainerPrepareHBinding((ConstraintLayout) rootView, introduceButton,
          centerGuideline, settingFlow, chatBgLayer, introduceFaceEdit, bottomBar,
          fragmentContainer, recyclerView, titleBar, flipText, netStatusText, playButton,
          pushDescText, pushTimeText, timerText);
    }
    // getResourceName produces the full package:type/entry name for the message, and it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
