/*
 * Gives typed access to the seven views of the privacy setting layout: three SwitchView controls,
 * three RelativeLayout containers and a title bar. inflate inflates
 * LayoutRes.me_activity_privacy_setting and passes the root to bind, which finds each view or
 * throws an exception naming the first one missing.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.me.widget.SwitchView;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class MeActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchView ivAll;

  @NonNull
  public final SwitchView ivFans;

  @NonNull
  public final SwitchView ivVisitors;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlFans;

  @NonNull
  public final RelativeLayout rlVisitors;

  @NonNull
  public final KltTitleBar titleBar;

  /**
   * Stores the references unchecked; only bind verifies that each one was found.
   */
  public MeActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchView ivAll, @NonNull SwitchView ivFans, @NonNull SwitchView ivVisitors,
      @NonNull RelativeLayout rlAll, @NonNull RelativeLayout rlFans,
      @NonNull RelativeLayout rlVisitors, @NonNull KltTitleBar titleBar) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.ivFans = ivFans;
    this.ivVisitors = ivVisitors;
    this.rlAll = rlAll;
    this.rlFans = rlFans;
    this.rlVisitors = rlVisitors;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates without attaching so that the layout's own root reaches bind; attaching is done
    // separately below.
    View root = inflater.inflate(LayoutRes.me_activity_privacy_setting, parent, false);
    // Requires a non-null parent when attachToRoot is true, since addView is called on it
    // directly.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run from iv_all through title_bar. If several views are absent, the first in this
      // order is the one reported.
      id = ViewIds.iv_all;
      SwitchView ivAll = rootView.findViewById(id);
      if (ivAll == null) {
        break missingId;
      }

      id = ViewIds.iv_fans;
      SwitchView ivFans = rootView.findViewById(id);
      if (ivFans == null) {
        break missingId;
      }

      id = ViewIds.iv_visitors;
      SwitchView ivVisitors = rootView.findViewById(id);
      if (ivVisitors == null) {
        break missingId;
      }

      id = ViewIds.rl_all;
      RelativeLayout rlAll = rootView.findViewById(id);
      if (rlAll == null) {
        break missingId;
      }

      id = ViewIds.rl_fans;
      RelativeLayout rlFans = rootView.findViewById(id);
      if (rlFans == null) {
        break missingId;
      }

      id = ViewIds.rl_visitors;
      RelativeLayout rlVisitors = rootView.findViewById(id);
      if (rlVisitors == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      KltTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new MeActivityPrivacySettingBinding((LinearLayout) rootView, ivAll, ivFans, ivVisitors,
          rlAll, rlFans, rlVisitors, titleBar);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
