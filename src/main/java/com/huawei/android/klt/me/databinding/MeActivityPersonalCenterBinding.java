/*
 * Gives typed access to the views of the personal center layout, so callers read fields instead of
 * calling findViewById themselves. Both inflate overloads inflate
 * LayoutRes.me_activity_personal_center and pass the new root to bind; bind can also be called
 * directly on a view that is already inflated. bind looks up forty views under the root in a fixed
 * order. It builds the binding only when every one is found, and otherwise throws an exception
 * naming the first id it could not find. All fields are final and set once by the constructor, so
 * a binding keeps the same view references for its whole life.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;

public final class MeActivityPersonalCenterBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, and the object that getRoot returns; bind casts the view it
   * receives to LinearLayout to fill this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MediumBoldTextView address;

  @NonNull
  public final ShapeLinearLayout baseinfo;

  @NonNull
  public final MediumBoldTextView birthday;

  @NonNull
  public final MediumBoldTextView education;

  @NonNull
  public final MediumBoldTextView introduce;

  @NonNull
  public final ShapeableImageView ivHeader;

  @NonNull
  public final MediumBoldTextView nickName;

  @NonNull
  public final TextView nickNameMust;

  @NonNull
  public final ShapeLinearLayout rlInfo;

  @NonNull
  public final MediumBoldTextView sex;

  @NonNull
  public final KltTitleBar titlebar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final TextView tvBrith;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final MediumBoldTextView tvDeptTip;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvIforce;

  @NonNull
  public final MediumBoldTextView tvIforceTip;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final MediumBoldTextView tvJobTip;

  @NonNull
  public final MediumBoldTextView tvName;

  @NonNull
  public final TextView tvNameMust;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final RelativeLayout viewAccount;

  @NonNull
  public final RelativeLayout viewAddress;

  @NonNull
  public final RelativeLayout viewBirthday;

  @NonNull
  public final RelativeLayout viewDept;

  @NonNull
  public final RelativeLayout viewEducation;

  @NonNull
  public final RelativeLayout viewGender;

  @NonNull
  public final RelativeLayout viewIforce;

  @NonNull
  public final RelativeLayout viewIntroduce;

  @NonNull
  public final RelativeLayout viewJob;

  @NonNull
  public final RelativeLayout viewNikeName;

  @NonNull
  public final RelativeLayout viewRealName;

  public MeActivityPersonalCenterBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView address, @NonNull ShapeLinearLayout baseinfo,
      @NonNull MediumBoldTextView birthday, @NonNull MediumBoldTextView education,
      @NonNull MediumBoldTextView introduce, @NonNull ShapeableImageView ivHeader,
      @NonNull MediumBoldTextView nickName, @NonNull TextView nickNameMust,
      @NonNull ShapeLinearLayout rlInfo, @NonNull MediumBoldTextView sex,
      @NonNull KltTitleBar titlebar, @NonNull TextView tvAccount, @NonNull TextView tvAddress,
      @NonNull TextView tvBottomHint, @NonNull TextView tvBrith, @NonNull TextView tvDept,
      @NonNull MediumBoldTextView tvDeptTip, @NonNull TextView tvEducation,
      @NonNull TextView tvGender, @NonNull TextView tvHeader, @NonNull TextView tvIforce,
      @NonNull MediumBoldTextView tvIforceTip, @NonNull TextView tvIntroduce,
      @NonNull TextView tvJob, @NonNull MediumBoldTextView tvJobTip,
      @NonNull MediumBoldTextView tvName, @NonNull TextView tvNameMust,
      @NonNull TextView tvNickName, @NonNull TextView tvRealName,
      @NonNull RelativeLayout viewAccount, @NonNull RelativeLayout viewAddress,
      @NonNull RelativeLayout viewBirthday, @NonNull RelativeLayout viewDept,
      @NonNull RelativeLayout viewEducation, @NonNull RelativeLayout viewGender,
      @NonNull RelativeLayout viewIforce, @NonNull RelativeLayout viewIntroduce,
      @NonNull RelativeLayout viewJob, @NonNull RelativeLayout viewNikeName,
      @NonNull RelativeLayout viewRealName) {
    this.rootView = rootView;
    this.address = address;
    this.baseinfo = baseinfo;
    this.birthday = birthday;
    this.education = education;
    this.introduce = introduce;
    this.ivHeader = ivHeader;
    this.nickName = nickName;
    this.nickNameMust = nickNameMust;
    this.rlInfo = rlInfo;
    this.sex = sex;
    this.titlebar = titlebar;
    this.tvAccount = tvAccount;
    this.tvAddress = tvAddress;
    this.tvBottomHint = tvBottomHint;
    this.tvBrith = tvBrith;
    this.tvDept = tvDept;
    this.tvDeptTip = tvDeptTip;
    this.tvEducation = tvEducation;
    this.tvGender = tvGender;
    this.tvHeader = tvHeader;
    this.tvIforce = tvIforce;
    this.tvIforceTip = tvIforceTip;
    this.tvIntroduce = tvIntroduce;
    this.tvJob = tvJob;
    this.tvJobTip = tvJobTip;
    this.tvName = tvName;
    this.tvNameMust = tvNameMust;
    this.tvNickName = tvNickName;
    this.tvRealName = tvRealName;
    this.viewAccount = viewAccount;
    this.viewAddress = viewAddress;
    this.viewBirthday = viewBirthday;
    this.viewDept = viewDept;
    this.viewEducation = viewEducation;
    this.viewGender = viewGender;
    this.viewIforce = viewIforce;
    this.viewIntroduce = viewIntroduce;
    this.viewJob = viewJob;
    this.viewNikeName = viewNikeName;
    this.viewRealName = viewRealName;
  }

  /**
   * Returns the same LinearLayout instance on every call, so anything added to or removed from it
   * changes the live layout rather than a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes get no parent to
   * produce LayoutParams from until the caller adds the view somewhere itself.
   */
  @NonNull
  public static MeActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always passes false here and attaches by hand below, because inflating with attach set to
    // true returns the parent rather than the layout's own root, and bind needs the root itself.
    View root = inflater.inflate(LayoutRes.me_activity_personal_center, parent, false);
    // A true attachToRoot with a null parent fails at parent.addView with a NullPointerException,
    // so callers that attach must supply a parent.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so rootView can be the layout's top view
   * or any ancestor that contains all forty ids. The cast at the end still requires it to be a
   * LinearLayout.
   */
  @NonNull
  public static MeActivityPersonalCenterBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      // For example, if both tv_dept and view_job are absent, the block exits at tv_dept and only
      // that name appears in the message.
      id = ViewIds.address;
      MediumBoldTextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = ViewIds.baseinfo;
      ShapeLinearLayout baseinfo = rootView.findViewById(id);
      if (baseinfo == null) {
        break missingId;
      }

      id = ViewIds.birthday;
      MediumBoldTextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = ViewIds.education;
      MediumBoldTextView education = rootView.findViewById(id);
      if (education == null) {
        break missingId;
      }

      id = ViewIds.introduce;
      MediumBoldTextView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = ViewIds.iv_header;
      ShapeableImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      // The id constant carries a trailing underscore, nick_name_, while the field is nickName;
      // renaming either side means keeping this line in step.
      id = ViewIds.nick_name_;
      MediumBoldTextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = ViewIds.nick_name_must;
      TextView nickNameMust = rootView.findViewById(id);
      if (nickNameMust == null) {
        break missingId;
      }

      id = ViewIds.rl_info;
      ShapeLinearLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      id = ViewIds.sex;
      MediumBoldTextView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = ViewIds.titlebar;
      KltTitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = ViewIds.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = ViewIds.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_hint;
      TextView tvBottomHint = rootView.findViewById(id);
      if (tvBottomHint == null) {
        break missingId;
      }

      id = ViewIds.tv_brith;
      TextView tvBrith = rootView.findViewById(id);
      if (tvBrith == null) {
        break missingId;
      }

      id = ViewIds.tv_dept;
      TextView tvDept = rootView.findViewById(id);
      if (tvDept == null) {
        break missingId;
      }

      id = ViewIds.tv_dept_tip;
      MediumBoldTextView tvDeptTip = rootView.findViewById(id);
      if (tvDeptTip == null) {
        break missingId;
      }

      id = ViewIds.tv_education;
      TextView tvEducation = rootView.findViewById(id);
      if (tvEducation == null) {
        break missingId;
      }

      id = ViewIds.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = ViewIds.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = ViewIds.tv_iforce;
      TextView tvIforce = rootView.findViewById(id);
      if (tvIforce == null) {
        break missingId;
      }

      id = ViewIds.tv_iforce_tip;
      MediumBoldTextView tvIforceTip = rootView.findViewById(id);
      if (tvIforceTip == null) {
        break missingId;
      }

      id = ViewIds.tv_introduce;
      TextView tvIntroduce = rootView.findViewById(id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = ViewIds.tv_job;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = ViewIds.tv_job_tip;
      MediumBoldTextView tvJobTip = rootView.findViewById(id);
      if (tvJobTip == null) {
        break missingId;
      }

      // Unlike its neighbours, this id constant is the camel-case tvName rather than a snake_case
      // name.
      id = ViewIds.tvName;
      MediumBoldTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_name_must;
      TextView tvNameMust = rootView.findViewById(id);
      if (tvNameMust == null) {
        break missingId;
      }

      id = ViewIds.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = ViewIds.tv_real_name;
      TextView tvRealName = rootView.findViewById(id);
      if (tvRealName == null) {
        break missingId;
      }

      id = ViewIds.view_account;
      RelativeLayout viewAccount = rootView.findViewById(id);
      if (viewAccount == null) {
        break missingId;
      }

      id = ViewIds.view_address;
      RelativeLayout viewAddress = rootView.findViewById(id);
      if (viewAddress == null) {
        break missingId;
      }

      id = ViewIds.view_birthday;
      RelativeLayout viewBirthday = rootView.findViewById(id);
      if (viewBirthday == null) {
        break missingId;
      }

      id = ViewIds.view_dept;
      RelativeLayout viewDept = rootView.findViewById(id);
      if (viewDept == null) {
        break missingId;
      }

      id = ViewIds.view_education;
      RelativeLayout viewEducation = rootView.findViewById(id);
      if (viewEducation == null) {
        break missingId;
      }

      id = ViewIds.view_gender;
      RelativeLayout viewGender = rootView.findViewById(id);
      if (viewGender == null) {
        break missingId;
      }

      id = ViewIds.view_iforce;
      RelativeLayout viewIforce = rootView.findViewById(id);
      if (viewIforce == null) {
        break missingId;
      }

      id = ViewIds.view_introduce;
      RelativeLayout viewIntroduce = rootView.findViewById(id);
      if (viewIntroduce == null) {
        break missingId;
      }

      id = ViewIds.view_job;
      RelativeLayout viewJob = rootView.findViewById(id);
      if (viewJob == null) {
        break missingId;
      }

      id = ViewIds.view_nike_name;
      RelativeLayout viewNikeName = rootView.findViewById(id);
      if (viewNikeName == null) {
        break missingId;
      }

      id = ViewIds.view_real_name;
      RelativeLayout viewRealName = rootView.findViewById(id);
      if (viewRealName == null) {
        break missingId;
      }

      // Reached only after all forty lookups succeed. If rootView is not a LinearLayout, the cast
      // throws ClassCastException instead of the missing-view exception, even though every child
      // was found.
      return new MeActivityPersonalCenterBinding((LinearLayout) rootView, address, baseinfo,
          birthday, education, introduce, ivHeader, nickName, nickNameMust, rlInfo, sex, titlebar,
          tvAccount, tvAddress, tvBottomHint, tvBrith, tvDept, tvDeptTip, tvEducation, tvGender,
          tvHeader, tvIforce, tvIforceTip, tvIntroduce, tvJob, tvJobTip, tvName, tvNameMust,
          tvNickName, tvRealName, viewAccount, viewAddress, viewBirthday, viewDept, viewEducation,
          viewGender, viewIforce, viewIntroduce, viewJob, viewNikeName, viewRealName);
    }
    // id still holds the constant of the lookup that returned null, and getResourceName turns it
    // into a readable package:type/entry name. An id unknown to these Resources would raise
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout that lacks a required view fails at bind
    // time rather than later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
