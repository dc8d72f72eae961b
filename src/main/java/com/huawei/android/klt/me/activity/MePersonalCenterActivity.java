/*
 * Shows the signed-in user's profile and lets the user edit it: avatar, account, job, department,
 * an optional business-direction row, real name, nickname, gender and introduction. onCreate
 * inflates the binding, fills the screen from UserSession and the intent extras through
 * initUserInfo, and binds edit listeners outside standalone mode. initView gets the view model,
 * requests fresh data and observes its LiveData. Fetched UserInfoData passes through
 * updateUserInfo into updateGroupAndPosition and updateUserProfile, which caches the latest
 * UserResBean in userRes. That cached bean is reused by the edit screen, the avatar upload and the
 * gender change, and each successful edit triggers a refetch.
 */
package com.huawei.android.klt.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.ClickUtils;
import shared.lib.app.base.core.util.ListUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.format.FormatUtils;
import app.format.MeHelper;
import app.host.resources.ColorRes;
import app.host.route.core.kit.picker.PhotoPickerLauncher;
import host.resource.DrawableRes2;
import app.resources.ids.MeStringRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.bean.ModifyNameBeanExt;
import com.huawei.android.klt.me.bean.info.ExtendFieldSelectMemberBean;
import com.huawei.android.klt.me.bean.info.MemberDetailBean;
import com.huawei.android.klt.me.bean.info.UserInfoData;
import com.huawei.android.klt.me.bean.info.UserResBean;
import com.huawei.android.klt.me.databinding.MeActivityPersonalCenterBinding;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;
import com.huawei.android.klt.me.widget.ImageCameraBottomDialog;
import com.huawei.android.klt.widget.dialog.KltSexDialog;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import java.util.ArrayList;

/**
 * 个人中心
 */
public class MePersonalCenterActivity extends BaseMvvmActivity {

    /**
     * Inflated in onCreate. Every UI method here reads it, initView included in standalone mode,
     * so none of them may run before it is set.
     */
    public MeActivityPersonalCenterBinding binding;
    /**
     * Assigned only in initView. The click handlers, the dialog callback and onActivityResult all
     * call it, so they depend on initView having run.
     */
    public MePersonalInfoViewModel viewModel;
    /**
     * Created on first use and reused for later taps.
     */
    public ImageCameraBottomDialog cameraDialog;
    /**
     * Latest profile bean. updateUserProfile sets it from fetched data; getUserResWithGender and
     * the photo result create an empty one when it is still null. It is mutated in place and
     * passed on, so all consumers share the same instance.
     */
    public UserResBean userRes;
    /**
     * Created once by showSexDialog, together with its selection listener, and reused.
     */
    public KltSexDialog sexDialog;

    @Override
    public void initView() {
        viewModel = getViewModel(MePersonalInfoViewModel.class);
        // Standalone mode makes no fetch, so no data ever reaches updateUserInfo. The job row is
        // hidden and blanked, and the department text set from the intent in initUserInfo is
        // replaced by SchoolManager's group name.
        if (AppConfig.isStandaloneMode()) {
            binding.tvJob.setVisibility(View.INVISIBLE);
            binding.tvJob.setText("");
            binding.tvDept.setText(SchoolManager.getInstance().getUserGroupName());
        } else {
            //刷新数据
            viewModel.fetchUserInfo(UserSession.getInstance().getAccount());
        }
        // Every fetch result, whether from this method, an edit or onActivityResult, redraws both
        // the organisation and the profile sections.
        viewModel.userInfo.observe(this, this::updateUserInfo);
        // Any page state, success or failure, only clears the loading indicator.
        viewModel.pageState.observe(this, pageState -> dismissLoading());
        // Only NORMAL counts as success; every other state shows the failure toast. On success the
        // profile is refetched and "modify_need_refresh" is posted so that listening screens
        // reload.
        viewModel.secondaryPageState.observe(this, pageState -> {
            dismissLoading();
            if (pageState == SimpleStateView.State.NORMAL) {
                //重新获取用户信息
                ToastUtils.makeToast(this, getString(MeStringRes.me_modify_success_tip)).show();
                viewModel.fetchUserInfo(UserSession.getInstance().getAccount());
                //通知我的页面刷新
                EventBusHelper.post(new EventBusData("modify_need_refresh"));
            } else {
                //修改失败
                ToastUtils.makeToast(this, getString(MeStringRes.me_modify_failed_tip)).show();
            }
        });

        // A null result is treated as a failed request. Code "000000" means success, and any other
        // code shows the server's message instead.
        viewModel.modifyNameResult.observe(this, modifyNameBean -> {
            dismissLoading();
            if (modifyNameBean == null) {
                //修改失败
                ToastUtils.makeToast(this, getString(MeStringRes.me_modify_failed_tip)).show();
                return;
            }
            if ("000000".equals(modifyNameBean.code)) {
                // ModifyNameBeanExt decides whether the server message replaces the generic
                // success text.
                if (ModifyNameBeanExt.showMessageTip(modifyNameBean)) {
                    ToastUtils.makeToast(this, modifyNameBean.message).show();
                } else {
                    ToastUtils.makeToast(this, getString(MeStringRes.me_modify_success_tip)).show();
                }
                //重新获取用户信息
                viewModel.fetchUserInfo(UserSession.getInstance().getAccount());
                //通知我的页面刷新
                EventBusHelper.post(new EventBusData("modify_need_refresh"));
            } else {
                // Concatenating with "" keeps the toast text non-null, so a null message is shown
                // as the literal text null.
                ToastUtils.makeToast(this, "" + modifyNameBean.message).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 55667 is the request code shared by all three edit launches in bindClickListeners.
        // RESULT_OK triggers a refetch, and the return keeps this result out of the photo branch
        // below.
        if (requestCode == 55667 && resultCode == Activity.RESULT_OK) {
            //重新获取用户信息
            viewModel.fetchUserInfo(UserSession.getInstance().getAccount());
            return;
        }

        //图片选择结果回调
        if (resultCode == PhotoPickerLauncher.RESULT_CODE && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                // No fetch may have returned yet, so an empty bean is created to give uploadAvatar
                // a non-null target.
                if (userRes == null) {
                    userRes = new UserResBean();
                }
                // This indicator is cleared only by the dismissLoading calls in initView's
                // observers.
                showLoading();
                ImageItem item = images.get(0);
                viewModel.uploadAvatar(this, item.path, this.userRes);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any listener or initUserInfo touches a view.
        binding = MeActivityPersonalCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        binding.ivHeader.setOnClickListener(v -> showCameraDialog());
        binding.tvHeader.setOnClickListener(v -> showCameraDialog());
        // Fills the screen from cached session data so it is not blank while the fetch is pending.
        initUserInfo();

        // 独立模式隐藏编辑功能项
        if (AppConfig.isStandaloneMode()) {
            binding.tvBottomHint.setVisibility(View.GONE);
        } else {
            bindClickListeners();
        }
    }

    /**
     * Writes the gender into the cached bean, creating it if needed, and returns that same
     * instance. The cache therefore holds the new value even if the request fails, and a freshly
     * created bean carries only defaults besides it. For example, sexId 2 leaves userRes.gender ==
     * 2 before modifyUserInfo is called.
     */
    public final UserResBean getUserResWithGender(int gender) {
        if (userRes == null) {
            userRes = new UserResBean();
        }
        userRes.gender = gender;
        return userRes;
    }

    /**
     * Three rows open MeModifyActivity with different modify_type codes: 10002 for the nickname
     * row, 10001 for the real-name row and 10003 for the introduction row. All share request code
     * 55667, which onActivityResult checks. The fast-click guard prevents double launches.
     * "modify_data" is left out until a profile is cached.
     */
    public final void bindClickListeners() {
        binding.viewNikeName.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;

            Intent intent = new Intent(MePersonalCenterActivity.this, MeModifyActivity.class);
            intent.putExtra("modify_type", 10002);
            if (userRes != null) {
                intent.putExtra("modify_data", userRes);
            }
            startActivityForResult(intent, 55667);
        });
        binding.viewRealName.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;

            Intent intent = new Intent(MePersonalCenterActivity.this, MeModifyActivity.class);
            intent.putExtra("modify_type", 10001);
            if (userRes != null) {
                intent.putExtra("modify_data", userRes);
            }
            startActivityForResult(intent, 55667);
        });
        binding.viewGender.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;

            showSexDialog();
        });
        binding.viewIntroduce.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;

            //名片
            Intent intent = new Intent(MePersonalCenterActivity.this, MeModifyActivity.class);
            intent.putExtra("modify_type", 10003);
            if (userRes != null) {
                intent.putExtra("modify_data", userRes);
            }
            startActivityForResult(intent, 55667);
        });
    }

    /**
     * Draws from session data and intent extras before the network result arrives. An empty value
     * shows placeholder text in gray, and a present value shows in the normal text color.
     */
    public final void initUserInfo() {

        // 头像
        String avatarUrl = UserSession.getInstance().getAvatarUrl();
        // Without a URL the avatar keeps whatever the layout shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageRequest request = ImageLoader.getInstance().load(avatarUrl);
            request.context(MePersonalCenterActivity.this);
            request.placeholder(DrawableRes2.common_default_avatar_fill);
            request.into(binding.ivHeader);
        }
        // 账号
        binding.tvAccount.setText(UserSession.getInstance().getAccount());
        // 岗位
        String userJob = getIntent().getStringExtra("user_job");
        binding.tvJob.setText(TextUtils.isEmpty(userJob) ? getString(MeStringRes.me_main_no_position) : userJob);
        binding.tvJob.setTextColor(TextUtils.isEmpty(userJob) ? getResources().getColor(ColorRes.host_gray_99) : getResources().getColor(ColorRes.host_text_color));
        // 部门
        String userDept = getIntent().getStringExtra("user_dept");
        binding.tvDept.setText(TextUtils.isEmpty(userDept) ? getString(MeStringRes.me_main_no_group) : userDept);
        binding.tvDept.setTextColor(TextUtils.isEmpty(userDept) ? getResources().getColor(ColorRes.host_gray_99) : getResources().getColor(ColorRes.host_text_color));
        // The business-direction row starts hidden in this code path and is made visible only when
        // iforce is enabled. It starts with placeholder text until updateBusinessDirection finds a
        // value.
        if (AppConfig.isIforceEnabled()) {
            // 业务方向
            binding.viewIforce.setVisibility(View.VISIBLE);
            binding.tvIforce.setText(getString(MeStringRes.me_main_no_iforce));
            binding.tvIforce.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        }
        // 姓名
        String realName = UserSession.getInstance().getRealName();
        // A null or empty name shows blank here. updateUserProfile shows a prompt in that case
        // instead.
        binding.tvRealName.setText(TextUtils.isEmpty(realName) ? "" : realName);
        // 昵称
        String nickName = UserSession.getInstance().getNickName();
        binding.tvNickName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        // 学历
        binding.tvEducation.setText(FormatUtils.getEducationLevelText(UserSession.getInstance().getEducation()));
        // 性别
        binding.tvGender.setText(FormatUtils.getGenderText(UserSession.getInstance().getGender()));
        // 地址
        String address = UserSession.getInstance().getAddress();
        binding.tvAddress.setText(TextUtils.isEmpty(address) ? getString(MeStringRes.me_textview_to_set) : address);
    }

    /**
     * The organisation and profile sections update independently; a null part falls back to
     * placeholders inside its own method.
     */
    public final void updateUserInfo(UserInfoData userInfo) {
        if (userInfo == null) return;

        // 个人信息
        UserResBean userRes = userInfo.userRes;
        // 组织机构，岗位信息
        MemberDetailBean memberDetail = userInfo.memberDetail;

        // 更新组织机构岗位
        updateGroupAndPosition(memberDetail);
        // 更新个人信息
        updateUserProfile(userRes);
    }

    public final void updateUserProfile(UserResBean userRes) {
        // The return comes before the assignment, so a null bean shows placeholders but leaves the
        // previously cached userRes in place.
        if (userRes == null) {
            showEmptyProfile();
            return;
        }
        // From here on, edits and uploads use this server bean.
        this.userRes = userRes;

        // 设置头像
        String avatarUrl = userRes.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageRequest request = ImageLoader.getInstance().load(avatarUrl);
            request.context(MePersonalCenterActivity.this);
            request.placeholder(DrawableRes2.common_default_avatar_fill);
            request.into(binding.ivHeader);
        }

        // 真实姓名
        if (TextUtils.isEmpty(userRes.realName)) {
            binding.tvRealName.setText(getResources().getString(MeStringRes.me_modify_input_name));
            binding.tvRealName.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        } else {
            binding.tvRealName.setText(userRes.realName);
            binding.tvRealName.setTextColor(getResources().getColor(ColorRes.host_primary_font_color));
        }

        // 昵称
        if (TextUtils.isEmpty(userRes.nickName)) {
            binding.tvNickName.setText(getResources().getString(MeStringRes.me_modify_input_nick_name));
            binding.tvNickName.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        } else {
            binding.tvNickName.setText(userRes.nickName);
            binding.tvNickName.setTextColor(getResources().getColor(ColorRes.host_primary_font_color));
        }

        // 性别 1:男，2：女
        updateGender(userRes);

        // 名片 导读
        if (TextUtils.isEmpty(userRes.introduction)) {
            binding.tvIntroduce.setText(getResources().getString(MeStringRes.me_modify_input_introduction));
            binding.tvIntroduce.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        } else {
            binding.tvIntroduce.setText(userRes.introduction);
            binding.tvIntroduce.setTextColor(getResources().getColor(ColorRes.host_primary_font_color));
        }
        // Runs after the colors above so its gray overrides them. Disabled rows do not fire their
        // click listeners, and nothing here re-enables them later.
        if (MeHelper.isSpecialSchool()) {
            //隐藏必填项
            binding.tvNameMust.setVisibility(View.INVISIBLE);
            binding.nickNameMust.setVisibility(View.INVISIBLE);
            //前缀颜色灰色
            binding.tvRealName.setTextColor(Color.parseColor("#999999"));
            binding.tvNickName.setTextColor(Color.parseColor("#999999"));
            //右边箭头移除
            binding.tvRealName.setCompoundDrawables(null, null, null, null);
            binding.tvNickName.setCompoundDrawables(null, null, null, null);
            binding.viewNikeName.setEnabled(false);
            binding.viewRealName.setEnabled(false);
        }

    }

    /**
     * Expects a non-null bean; updateUserProfile checks for null before calling. 1 shows man and 2
     * shows woman. Any other value, 0 included, shows the "to set" prompt in gray.
     */
    public final void updateGender(UserResBean userRes) {
        // 性别 1:男，2：女
        int sex = userRes.gender;
        if (sex == 1) {
            binding.tvGender.setText(getResources().getString(MeStringRes.me_gender_man));
            binding.tvGender.setTextColor(getResources().getColor(ColorRes.host_primary_font_color));
        } else if (sex == 2) {
            binding.tvGender.setText(getResources().getString(MeStringRes.me_gender_woman));
            binding.tvGender.setTextColor(getResources().getColor(ColorRes.host_primary_font_color));
        } else {
            binding.tvGender.setText(getString(MeStringRes.me_textview_to_set));
            binding.tvGender.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        }
    }

    /**
     * Resets only the four editable text rows. The avatar, organisation rows and any
     * special-school state are left untouched.
     */
    public final void showEmptyProfile() {
        // 真实姓名
        binding.tvRealName.setText(getResources().getString(MeStringRes.me_modify_input_name));
        binding.tvRealName.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        // 昵称
        binding.tvNickName.setText(getResources().getString(MeStringRes.me_modify_input_nick_name));
        binding.tvNickName.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        // 性别
        binding.tvGender.setText(getResources().getString(MeStringRes.me_textview_to_set));
        binding.tvGender.setTextColor(getResources().getColor(ColorRes.host_gray_99));
        // 名片 导读
        binding.tvIntroduce.setText(getResources().getString(MeStringRes.me_modify_input_introduction));
        binding.tvIntroduce.setTextColor(getResources().getColor(ColorRes.host_gray_99));
    }

    public final void updateGroupAndPosition(MemberDetailBean memberDetail) {
        // Resets department, job and business direction, the last even while its row is hidden.
        if (memberDetail == null) {
            binding.tvDept.setText(getString(MeStringRes.me_main_no_group));
            binding.tvDept.setTextColor(getResources().getColor(ColorRes.host_gray_99));
            binding.tvJob.setText(getString(MeStringRes.me_main_no_position));
            binding.tvJob.setTextColor(getResources().getColor(ColorRes.host_gray_99));
            // 业务方向
            binding.tvIforce.setText(getString(MeStringRes.me_main_no_iforce));
            binding.tvIforce.setTextColor(getResources().getColor(ColorRes.host_gray_99));
            return;
        }

        String groupName = memberDetail.getGroupName();
        groupName = TextUtils.isEmpty(groupName) ? getString(MeStringRes.me_main_no_group) : groupName;

        String positionName = memberDetail.getPositionName();
        positionName = TextUtils.isEmpty(positionName) ? getString(MeStringRes.me_main_no_position) : positionName;

        binding.tvDept.setText(groupName);
        binding.tvJob.setText(positionName);

        // Colors are chosen from the raw getter values, not from the substituted strings, so
        // placeholder text is always gray.
        binding.tvJob.setTextColor(TextUtils.isEmpty(memberDetail.getPositionName())
            ? getResources().getColor(ColorRes.host_gray_99)
            : getResources().getColor(ColorRes.host_text_color));

        binding.tvDept.setTextColor(TextUtils.isEmpty(memberDetail.getGroupName())
            ? getResources().getColor(ColorRes.host_gray_99)
            : getResources().getColor(ColorRes.host_text_color));

        // When iforce is disabled, tvIforce is left with its previous text.
        if (AppConfig.isIforceEnabled()) {
            // 更新业务方向
            updateBusinessDirection(memberDetail);
        }
    }

    /**
     * The first entry whose type is "8" and whose name matches the row's label wins. An empty list
     * or no match leaves the current text unchanged, either the placeholder from initUserInfo or
     * an earlier value.
     */
    public final void updateBusinessDirection(MemberDetailBean memberDetail) {
        if (ListUtils.isEmpty(memberDetail.extendFieldSelectMemberList)) {
            return;
        }
        for (ExtendFieldSelectMemberBean bean : memberDetail.extendFieldSelectMemberList) {
            if (TextUtils.equals(bean.getFieldType(), "8") && TextUtils.equals(bean.getFieldName(), "业务方向")) {
                String fieldValue = TextUtils.isEmpty(bean.getFieldValue()) ? getString(MeStringRes.me_main_no_iforce) : bean.getFieldValue();
                binding.tvIforce.setText(fieldValue);
                binding.tvIforce.setTextColor(TextUtils.isEmpty(bean.getFieldValue())
                    ? getResources().getColor(ColorRes.host_gray_99)
                    : getResources().getColor(ColorRes.host_text_color));
                break;
            }
        }
    }

    public final void showCameraDialog() {
        // Shares the fast-click guard with the edit rows, so a quick repeat tap on either avatar
        // view is ignored.
        if (ClickUtils.isFastClick()) return;

        if (cameraDialog == null) {
            cameraDialog = new ImageCameraBottomDialog();
        }
        cameraDialog.show(getSupportFragmentManager(), "");
    }

    public final void showSexDialog() {
        // The listener is set once, when the dialog is created. Each selection closes the dialog
        // before anything else happens.
        if (sexDialog == null) {
            sexDialog = new KltSexDialog();
            sexDialog.setOnSexSelectListener((sexId) -> {
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                // Offline, no request is sent and getUserResWithGender is never called, so the
                // cached gender stays unchanged. Online, the whole cached bean is submitted with
                // the new gender.
                if (NetworkUtils.isNetworkAvailable()) {
                    showLoading();
                    viewModel.modifyUserInfo(getUserResWithGender(sexId));
                } else {
                    ToastUtils.makeToast(this, getString(MeStringRes.host_network_weak_error_toast)).show();
                }
            });
        }
        sexDialog.show(getSupportFragmentManager(), "");
    }
}
