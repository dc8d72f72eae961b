/*
 * Holds a typed reference to each view in the account security layout, so callers read fields
 * instead of calling findViewById. The inflate overloads inflate the layout and always finish in
 * bind. bind looks up every required id under the root and builds the binding only when all of
 * them are found. The first id that is missing throws a NullPointerException that names that id's
 * resource. Each field is final and set once in the constructor, so a binding never points at
 * views from another layout.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.client.android.base.ui.Layouts;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;
import com.huawei.android.klt.widget.custom.ShapeRelativeLayout;
import com.huawei.android.klt.widget.text.autolinktextview.KltAutoLinkTextView;

public final class MeAccountSecurityActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancellationMore;

  @NonNull
  public final ImageView ivEmailMore;

  @NonNull
  public final ImageView ivExitSchMore;

  @NonNull
  public final ImageView ivPhoneMore;

  @NonNull
  public final CardView layoutAccount;

  @NonNull
  public final MediumBoldTextView mtvAccount;

  @NonNull
  public final ShapeRelativeLayout rlAccount;

  @NonNull
  public final ShapeRelativeLayout rlAccountThirdPart;

  @NonNull
  public final ShapeRelativeLayout rlCancellation;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final ShapeRelativeLayout rlExitSch;

  @NonNull
  public final RelativeLayout rlUpdatePhone;

  @NonNull
  public final KltTitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final KltAutoLinkTextView tvBottomTip;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final MediumBoldTextView tvEmailTip;

  @NonNull
  public final MediumBoldTextView tvPhone;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvThirdPartTip;

  /**
   * Holds the same object as rootView, because bind passes the root view for both arguments.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Stores the references without checking them; bind is the path that checks each lookup before
   * it calls this constructor.
   */
  public MeAccountSecurityActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancellationMore, @NonNull ImageView ivEmailMore,
      @NonNull ImageView ivExitSchMore, @NonNull ImageView ivPhoneMore,
      @NonNull CardView layoutAccount, @NonNull MediumBoldTextView mtvAccount,
      @NonNull ShapeRelativeLayout rlAccount, @NonNull ShapeRelativeLayout rlAccountThirdPart,
      @NonNull ShapeRelativeLayout rlCancellation, @NonNull RelativeLayout rlEmail,
      @NonNull ShapeRelativeLayout rlExitSch, @NonNull RelativeLayout rlUpdatePhone,
      @NonNull KltTitleBar titleBar, @NonNull TextView tvAccount,
      @NonNull KltAutoLinkTextView tvBottomTip, @NonNull TextView tvEmail,
      @NonNull MediumBoldTextView tvEmailTip, @NonNull MediumBoldTextView tvPhone,
      @NonNull TextView tvPhoneNum, @NonNull TextView tvThirdPartTip,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.ivCancellationMore = ivCancellationMore;
    this.ivEmailMore = ivEmailMore;
    this.ivExitSchMore = ivExitSchMore;
    this.ivPhoneMore = ivPhoneMore;
    this.layoutAccount = layoutAccount;
    this.mtvAccount = mtvAccount;
    this.rlAccount = rlAccount;
    this.rlAccountThirdPart = rlAccountThirdPart;
    this.rlCancellation = rlCancellation;
    this.rlEmail = rlEmail;
    this.rlExitSch = rlExitSch;
    this.rlUpdatePhone = rlUpdatePhone;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvBottomTip = tvBottomTip;
    this.tvEmail = tvEmail;
    this.tvEmailTip = tvEmailTip;
    this.tvPhone = tvPhone;
    this.tvPhoneNum = tvPhoneNum;
    this.tvThirdPartTip = tvThirdPartTip;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated layout's root, which is what callers pass to setContentView or add to a
    // container.
    return rootView;
  }

  @NonNull
  public static MeAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new view is not attached and the inflater has no parent to
    // build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterward. When
    // attachToParent is true, parent must not be null, because addView is called on it directly.
    View root = inflater.inflate(Layouts.me_account_security_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeAccountSecurityActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message at the end reports.
    int id;
    // Every lookup breaks out of this block when it gets null; control reaches the return only
    // when all eighteen views are found, and otherwise falls through to the throw.
    missingId: {
      id = ViewIds.iv_cancellation_more;
      // Lookups run in a fixed order and stop at the first null, so only one id is reported. For
      // example, if both tv_email and tv_phone are missing, the message names tv_email, because
      // its lookup comes first.
      ImageView ivCancellationMore = rootView.findViewById(id);
      if (ivCancellationMore == null) {
        break missingId;
      }

      id = ViewIds.iv_email_more;
      ImageView ivEmailMore = rootView.findViewById(id);
      if (ivEmailMore == null) {
        break missingId;
      }

      id = ViewIds.iv_exitSch_more;
      ImageView ivExitSchMore = rootView.findViewById(id);
      if (ivExitSchMore == null) {
        break missingId;
      }

      id = ViewIds.iv_phone_more;
      ImageView ivPhoneMore = rootView.findViewById(id);
      if (ivPhoneMore == null) {
        break missingId;
      }

      id = ViewIds.layout_account;
      CardView layoutAccount = rootView.findViewById(id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = ViewIds.mtv_account;
      MediumBoldTextView mtvAccount = rootView.findViewById(id);
      if (mtvAccount == null) {
        break missingId;
      }

      id = ViewIds.rl_account;
      ShapeRelativeLayout rlAccount = rootView.findViewById(id);
      if (rlAccount == null) {
        break missingId;
      }

      id = ViewIds.rl_account_third_part;
      ShapeRelativeLayout rlAccountThirdPart = rootView.findViewById(id);
      if (rlAccountThirdPart == null) {
        break missingId;
      }

      id = ViewIds.rl_cancellation;
      ShapeRelativeLayout rlCancellation = rootView.findViewById(id);
      if (rlCancellation == null) {
        break missingId;
      }

      id = ViewIds.rl_email;
      RelativeLayout rlEmail = rootView.findViewById(id);
      if (rlEmail == null) {
        break missingId;
      }

      id = ViewIds.rl_exitSch;
      ShapeRelativeLayout rlExitSch = rootView.findViewById(id);
      if (rlExitSch == null) {
        break missingId;
      }

      id = ViewIds.rl_update_phone;
      RelativeLayout rlUpdatePhone = rootView.findViewById(id);
      if (rlUpdatePhone == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      // Found by its id anywhere under the root, not only among the root's direct children, so the
      // title bar may be nested inside other containers.
      KltTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_tip;
      KltAutoLinkTextView tvBottomTip = rootView.findViewById(id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = ViewIds.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = ViewIds.tv_email_tip;
      MediumBoldTextView tvEmailTip = rootView.findViewById(id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = ViewIds.tv_phone;
      MediumBoldTextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = ViewIds.tv_phone_num;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = ViewIds.tv_third_part_tip;
      TextView tvThirdPartTip = rootView.findViewById(id);
      if (tvThirdPartTip == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout for both rootView and rootLayout. A layout whose root
      // is of another type throws ClassCastException here instead of the missing-view error.
      return new MeAccountSecurityActivityBinding((ConstraintLayout) rootView, ivCancellationMore,
          ivEmailMore, ivExitSchMore, ivPhoneMore, layoutAccount, mtvAccount, rlAccount,
          rlAccountThirdPart, rlCancellation, rlEmail, rlExitSch, rlUpdatePhone, titleBar,
          tvAccount, tvBottomTip, tvEmail, tvEmailTip, tvPhone, tvPhoneNum, tvThirdPartTip,
          (ConstraintLayout) rootView);
    }
    // getResourceName returns the full name in the form package:type/entry, which tells you which
    // layout id could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown while the binding is being built, so no partly filled binding
    // reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
