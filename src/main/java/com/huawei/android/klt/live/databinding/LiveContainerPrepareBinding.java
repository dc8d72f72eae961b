/*
 * Wraps the live_container_prepare view tree in typed final fields covering its title bar, chat
 * list and send bar, share and privacy views, scope and introduce controls, status texts, and the
 * ConstraintLayout helpers Flow, Layer and Guideline. inflate builds the tree and passes its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind looks up all twenty-six
 * children by id in a fixed order and wraps the chat tip subtree in its own nested binding. It
 * constructs this binding only once every lookup succeeds. The first child it cannot find ends the
 * search with a NullPointerException that names the resource.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.live.ui.livewidget.FadeTopRecyclerView;
import com.huawei.android.klt.live.ui.livewidget.LiveFaceEditView;
import com.huawei.android.klt.live.ui.livewidget.LivePrivacyView;
import com.huawei.android.klt.live.ui.livewidget.LiveSendBar;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveShareButton;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

/**
 * Every field is final and set only by the constructor. Callers therefore get the same view
 * objects for the life of the binding, and each reference was confirmed non-null by bind.
 */
public final class LiveContainerPrepareBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView addWatchScopeText;

  /**
   * Layer, Flow and Guideline are ConstraintLayout helper views. bind finds them by id like
   * ordinary children, so the layout must declare each of them for binding to succeed.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.helper.widget.Layer chatBgLayer;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline lineTopGuideline;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.LiveSendBar bottomBar;

  /**
   * Typed as a plain View, so callers get only the base View API for this child.
   */
  @androidx.annotation.NonNull
  public final android.view.View checkTopView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout createCheckFrame;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView introduceButton;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.LiveFaceEditView introduceFaceEdit;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.helper.widget.Layer scopeLayer;

  @androidx.annotation.NonNull
  public final android.widget.ImageView scopeRightIcon;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.helper.widget.Flow settingFlow;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.buttons.LiveShareButton shareButton;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout shareContainer;

  /**
   * Holds a nested binding object rather than a view. It is built from the view found under
   * live_room_chat_bottom_tip, and its inner views are reached through that binding.
   */
  @androidx.annotation.NonNull
  public final LayoutChatItemTipNarrowerBinding chatBottomTip;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView netStatusText;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView playButton;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.custom.ShapeTextView pushTimeText;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.FadeTopRecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar titleBar;

  @androidx.annotation.NonNull
  public final android.widget.TextView flipText;

  @androidx.annotation.NonNull
  public final android.widget.TextView pushDescText;

  @androidx.annotation.NonNull
  public final android.widget.TextView timerText;

  @androidx.annotation.NonNull
  public final android.widget.TextView watchNumText;

  @androidx.annotation.NonNull
  public final android.widget.TextView watchScopeText;

  @androidx.annotation.NonNull
  public final com.huawei.android.klt.live.ui.livewidget.LivePrivacyView privacyView;

  /**
   * The parameter order here matches the argument order in bind, not the field order. Many
   * parameters share a type, such as six TextViews and four ShapeTextViews, so a swapped argument
   * compiles silently and attaches the wrong view to a field.
   */
  public LiveContainerPrepareBinding(@androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.custom.ShapeTextView introduceButton,
      @androidx.annotation.NonNull androidx.constraintlayout.helper.widget.Flow settingFlow,
      @androidx.annotation.NonNull android.widget.ImageView scopeRightIcon,
      @androidx.annotation.NonNull androidx.constraintlayout.helper.widget.Layer chatBgLayer,
      @androidx.annotation.NonNull androidx.constraintlayout.helper.widget.Layer scopeLayer,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.LiveFaceEditView introduceFaceEdit,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline lineTopGuideline,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.LiveSendBar bottomBar,
      @androidx.annotation.NonNull android.view.View checkTopView,
      @androidx.annotation.NonNull android.widget.FrameLayout createCheckFrame,
      @androidx.annotation.NonNull android.widget.FrameLayout fragmentContainer,
      @androidx.annotation.NonNull LayoutChatItemTipNarrowerBinding chatBottomTip,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.buttons.LiveShareButton shareButton,
      @androidx.annotation.NonNull android.widget.FrameLayout shareContainer,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.LivePrivacyView privacyView,
      @androidx.annotation.NonNull android.widget.TextView watchNumText,
      @androidx.annotation.NonNull
      com.huawei.android.klt.live.ui.livewidget.FadeTopRecyclerView recyclerView,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar titleBar,
      @androidx.annotation.NonNull android.widget.TextView addWatchScopeText,
      @androidx.annotation.NonNull android.widget.TextView flipText,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.custom.ShapeTextView netStatusText,
      @androidx.annotation.NonNull com.huawei.android.klt.widget.custom.ShapeTextView playButton,
      @androidx.annotation.NonNull android.widget.TextView pushDescText,
      @androidx.annotation.NonNull
      com.huawei.android.klt.widget.custom.ShapeTextView pushTimeText,
      @androidx.annotation.NonNull android.widget.TextView timerText,
      @androidx.annotation.NonNull android.widget.TextView watchScopeText) {
    this.rootView = rootView;
    this.addWatchScopeText = addWatchScopeText;
    this.chatBgLayer = chatBgLayer;
    this.lineTopGuideline = lineTopGuideline;
    this.bottomBar = bottomBar;
    this.checkTopView = checkTopView;
    this.createCheckFrame = createCheckFrame;
    this.fragmentContainer = fragmentContainer;
    this.introduceButton = introduceButton;
    this.introduceFaceEdit = introduceFaceEdit;
    this.scopeLayer = scopeLayer;
    this.scopeRightIcon = scopeRightIcon;
    this.settingFlow = settingFlow;
    this.shareButton = shareButton;
    this.shareContainer = shareContainer;
    this.chatBottomTip = chatBottomTip;
    this.netStatusText = netStatusText;
    this.playButton = playButton;
    this.pushTimeText = pushTimeText;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.flipText = flipText;
    this.pushDescText = pushDescText;
    this.timerText = timerText;
    this.watchNumText = watchNumText;
    this.watchScopeText = watchScopeText;
    this.privacyView = privacyView;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LiveContainerPrepareBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied as layout params
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LiveContainerPrepareBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always refused here so that bind gets the inflated root itself. The parent is
    // still passed so the inflater can create layout params that suit it.
    View root = inflater.inflate(LayoutIds.live_container_prepare, parent, false);
    // Adding to the parent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LiveContainerPrepareBinding bind(@androidx.annotation.NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookup order decides which id is reported when several children are missing, since only the
    // first absent one reaches the throw. For example, if the first eleven lookups succeed but
    // live_room_chat_bottom_tip is absent, id still holds that value when the break lands at the
    // throw.
    missingId: {
      id = ViewIds.btn_introduce;
      ShapeTextView introduceButton = rootView.findViewById(id);
      if (introduceButton == null) {
        break missingId;
      }

      id = ViewIds.f_setting;
      Flow settingFlow = rootView.findViewById(id);
      if (settingFlow == null) {
        break missingId;
      }

      id = ViewIds.iv_scope_right;
      ImageView scopeRightIcon = rootView.findViewById(id);
      if (scopeRightIcon == null) {
        break missingId;
      }

      id = ViewIds.l_chat_bg;
      Layer chatBgLayer = rootView.findViewById(id);
      if (chatBgLayer == null) {
        break missingId;
      }

      id = ViewIds.l_scope;
      Layer scopeLayer = rootView.findViewById(id);
      if (scopeLayer == null) {
        break missingId;
      }

      id = ViewIds.lfe_introduce;
      LiveFaceEditView introduceFaceEdit = rootView.findViewById(id);
      if (introduceFaceEdit == null) {
        break missingId;
      }

      // A Guideline is a view inside the ConstraintLayout, so findViewById can return it even
      // though it draws nothing.
      id = ViewIds.line_top;
      Guideline lineTopGuideline = rootView.findViewById(id);
      if (lineTopGuideline == null) {
        break missingId;
      }

      id = ViewIds.live_bottom_bar;
      LiveSendBar bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class placed under this id passes the check.
      id = ViewIds.live_check_top;
      View checkTopView = rootView.findViewById(id);
      if (checkTopView == null) {
        break missingId;
      }

      id = ViewIds.live_create_check_fra;
      FrameLayout createCheckFrame = rootView.findViewById(id);
      if (createCheckFrame == null) {
        break missingId;
      }

      id = ViewIds.live_fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The tip is found as a plain View first so that the usual null check and id reporting cover
      // it before it is handed to the nested bind.
      id = ViewIds.live_room_chat_bottom_tip;
      View chatBottomTip = rootView.findViewById(id);
      if (chatBottomTip == null) {
        break missingId;
      }
      // The nested bind runs on the tip subtree at once, before the share button lookup. It leaves
      // id unchanged, and any exception it raises leaves this method directly instead of going
      // through the missing-id throw below.
      LayoutChatItemTipNarrowerBinding binding_chatBottomTip = LayoutChatItemTipNarrowerBinding.bind(chatBottomTip);

      // Ids with camelCase names are looked up exactly like the others. Only the id constant
      // itself ties each field to its view.
      id = ViewIds.liveShareButton;
      LiveShareButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = ViewIds.liveShareContainer;
      FrameLayout shareContainer = rootView.findViewById(id);
      if (shareContainer == null) {
        break missingId;
      }

      id = ViewIds.liveTvPrivacyView;
      LivePrivacyView privacyView = rootView.findViewById(id);
      if (privacyView == null) {
        break missingId;
      }

      // watchNumText is passed to the constructor right after privacyView, well before the other
      // TextViews, which is one reason the argument order cannot be inferred from the field list.
      id = ViewIds.liveWatchNumTe;
      TextView watchNumText = rootView.findViewById(id);
      if (watchNumText == null) {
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

      id = ViewIds.tv_add_watch_scope;
      TextView addWatchScopeText = rootView.findViewById(id);
      if (addWatchScopeText == null) {
        break missingId;
      }

      id = ViewIds.tv_flip;
      TextView flipText = rootView.findViewById(id);
      if (flipText == null) {
        break missingId;
      }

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

      id = ViewIds.tv_watch_scope;
      TextView watchScopeText = rootView.findViewById(id);
      if (watchScopeText == null) {
        break missingId;
      }

      // All twenty-six children were found at this point. The arguments follow the constructor's
      // parameter order, and the nested chat tip binding goes in place of the raw tip view. The
      // root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new LiveContainerPrepareBinding((ConstraintLayout) rootView, introduceButton,
          settingFlow, scopeRightIcon, chatBgLayer, scopeLayer, introduceFaceEdit, lineTopGuideline,
          bottomBar, checkTopView, createCheckFrame, fragmentContainer, binding_chatBottomTip,
          shareButton, shareContainer, privacyView, watchNumText, recyclerView, titleBar,
          addWatchScopeText, flipText, netStatusText, playButton, pushDescText, pushTimeText,
          timerText, watchScopeText);
    }
    // Converts the failing id to its full resource name for the message. This throws
    // Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
