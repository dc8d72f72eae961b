/*
 * Shows the signed-in user's phone, email and main account, starts the bind or rebind flows for
 * phone and email, and builds a clickable "contact us" footer. onCreate registers for bus events
 * and fills the views from session data and the static defaults in setupViews. loadAccountData
 * then asks the view model for the service config and the exit-school flag. initViewModel fetches
 * the user info and observes three LiveData streams whose results later overwrite those first
 * views. An "action_modify_account" bus event triggers a new fetch, so edits made on the bind
 * pages appear here.
 */
package com.huawei.android.klt.me.account.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import app.shared.lib.base.me.MeColorRes;
import app.resources.ids.MeStringRes;
import app.client.android.modules.me.navigation.PageNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import app.klt.route.ExamCourseNavigator;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.bean.info.UserResBean;
import com.huawei.android.klt.me.databinding.MeAccountSecurityActivityBinding;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSecurityActivity extends BaseMvvmActivity {
    /**
     * Static and mutable, so a value written here is shared by every instance. setupViews
     * overwrites it from AppConfig when the config value is non-empty, and the config observer
     * falls back to it when the server value is empty.
     */
    public static String defaultWeChat = "service_account";
    public static String defaultEmail = "service@support.example";
    /**
     * Holds the last record passed to updateUserInfo and stays null until the first user info
     * arrives. The open*AccountAction methods choose between bind and rebind from its fields.
     */
    public UserResBean userInfo;
    public MePersonalInfoViewModel viewModel;
    public MeAccountSecurityActivityBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeAccountSecurityActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with unregister in onDestroy. Without this registration, onEventMainThread never
        // receives the account-change event.
        EventBusHelper.register(this);
        EventTracker.getInstance().trackPage("05110205", AccountSecurityActivity.class.getSimpleName());
        setupViews();
        loadAccountData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // Only the account-modification action matters here; every other bus event is ignored.
        if (!"action_modify_account".equals(event.action)) {
            return;
        }
        // Guards against an event that arrives before initViewModel has assigned the view model.
        if (viewModel == null) {
            return;
        }
        viewModel.fetchUserInfo(UserSession.getInstance().getUserId());
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(MePersonalInfoViewModel.class);
        }
        // The fetch is issued before the observers are attached. LiveData delivers its latest
        // value to an observer once it becomes active, so a result that arrives early is not lost.
        viewModel.fetchUserInfo(UserSession.getInstance().getUserId());
        viewModel.userInfo.observe(this, bean -> {
            if (bean != null) {
                UserResBean user = bean.userRes;
                if (user != null) {
                    updateUserInfo(user);
                }
            }
        });
        // The footer is rebuilt from scratch on each result: setText resets it, then the pieces
        // are appended. With a phone the order is prefix, chat-account span, safe3 text, phone
        // span, safe4 text, email span. Without a phone it is prefix, chat-account span, safe2
        // text, email span.
        viewModel.queryConfig.observe(this, result -> {
            //联系我们
            binding.tvBottomTip.setText(getString(MeStringRes.me_account_and_safe));
            String wechat = StringUtils.isEmpty(result.serviceWeChat) ? defaultWeChat : result.serviceWeChat;
            String email = StringUtils.isEmpty(result.serviceEmail) ? defaultEmail : result.serviceEmail;
            //添加微信信息
            SpannableString spannableWX = createCopySpan(wechat);
            binding.tvBottomTip.append(spannableWX);
            if (StringUtils.isEmpty(result.servicePhone)) {
                //联系电话为空，直接添加对应的tip文本
                binding.tvBottomTip.append(getString(MeStringRes.me_account_and_safe2));
            } else {//添加对应的tip文本
                //添加电话
                binding.tvBottomTip.append(getString(MeStringRes.me_account_an_safe3));
                SpannableString spannableString = createPhoneSpan(result.servicePhone);
                binding.tvBottomTip.append(spannableString);
                //添加电话tip
                binding.tvBottomTip.append(getString(MeStringRes.me_account_an_safe4));
            }
            //添加邮件信息
            SpannableString spannableEmail = createEmailSpan(email);
            binding.tvBottomTip.append(spannableEmail);
        });
        viewModel.exitSchoolFlag.observe(this, result -> {
            // The row is shown only when the result is Boolean true; null and false both hide it.
            binding.rlExitSch.setVisibility(result != null && result ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Replaces the session-based text that setupViews wrote first. Each empty field shows the
     * unbound text in the warning color, and a present field shows its value in gray. The
     * main-account row is hidden when the main account is empty.
     */
    public final void updateUserInfo(UserResBean userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        if (TextUtils.isEmpty(userInfo.mobile)) {
            //尚未绑定手机
            binding.tvPhoneNum.setText(getString(MeStringRes.me_unbind));
            binding.tvPhoneNum.setTextColor(Color.parseColor("#F36F64"));
        } else {
            binding.tvPhoneNum.setText(formatPhoneText(userInfo));
            binding.tvPhoneNum.setTextColor(Color.parseColor("#999999"));
        }
        if (TextUtils.isEmpty(userInfo.email)) {
            //尚未绑定email
            binding.tvEmail.setText(getString(MeStringRes.me_unbind));
            binding.tvEmail.setTextColor(Color.parseColor("#F36F64"));
        } else {
            binding.tvEmail.setText(userInfo.email);
            binding.tvEmail.setTextColor(Color.parseColor("#999999"));
        }
        //主账号
        binding.tvAccount.setText(userInfo.getMainAccount());
        binding.rlAccount.setVisibility(TextUtils.isEmpty(userInfo.getMainAccount()) ? View.GONE : View.VISIBLE);
    }

    public final String formatPhoneText(UserResBean user) {
        // Joins the code and the number with one space; for example county_code "+1" and mobile
        // "5550100" give "+1 5550100".
        return user.county_code + " " + user.mobile;
    }

    /**
     * 创建打电话的文字样式
     *
     * @param phone 电话号码
     * @return SpannableString
     */
    public final SpannableString createPhoneSpan(final String phone) {
        SpannableString spannablephone = new SpannableString(phone);
        // The span covers the whole text, from 0 to its length. With EXCLUSIVE_EXCLUSIVE, text
        // appended after it is neither styled nor clickable.
        spannablephone.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //直接打电话
                        Intent dialIntent =
                                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(dialIntent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in the main theme color without the default underline;
                        // the other two span builders use the same style.
                        ds.setColor(getResources().getColor(MeColorRes.host_main_color));
                        ds.setUnderlineText(false);
                    }
                },
                0,
                spannablephone.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannablephone;
    }

    /**
     * 创建拷贝的文字样式
     *
     * @return SpannableString
     */
    public final SpannableString createCopySpan(final String text) {
        SpannableString spannablePhone = new SpannableString(text);
        spannablePhone.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //拷贝
                        AppContext.copyToClipboard(AccountSecurityActivity.this, text);
                        ToastUtils.makeToast(
                                AccountSecurityActivity.this,
                                getString(MeStringRes.me_account_an_safe_copy))
                                .show();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(MeColorRes.host_main_color));
                        ds.setUnderlineText(false);
                    }
                },
                0,
                spannablePhone.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannablePhone;
    }

    /**
     * 创建发邮件的文字样式
     *
     * @param email 邮箱
     * @return SpannableString
     */
    public final SpannableString createEmailSpan(final String email) {
        SpannableString spannableEmail = new SpannableString(email);
        spannableEmail.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Uri uri = Uri.parse("mailto:" + email);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        // Without this check, startActivity would throw ActivityNotFoundException
                        // when no app handles mailto. The user sees a toast instead.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            ToastUtils.makeToast(
                                    AccountSecurityActivity.this,
                                    getString(MeStringRes.me_account_email_download))
                                    .show();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(MeColorRes.host_main_color));
                        ds.setUnderlineText(false);
                    }
                },
                0,
                spannableEmail.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableEmail;
    }

    public final void showHelp() {
        PageNavigator.openHelpPage(this);
    }

    public final void openThirdPartPage() {
        startActivity(new Intent(this, ThirdPartActivity.class));
    }

    //打开输入邮箱的页面
    public final void openEmailAccountAction() {
        Intent intent = new Intent();
        // The bind page (type 1) opens only when the user info has loaded and the email is empty.
        // While userInfo is still null, the flow falls to the rebind page (type 3) with no email
        // or phone extras.
        if (userInfo != null && TextUtils.isEmpty(userInfo.email)) {
            //尚未绑定，进行绑定
            intent.setClass(this, BindAccountActivity.class);
            intent.putExtra("type", 1);
        } else {
            //已经绑定，执行换绑
            intent.setClass(this, AccountTransActivity.class);
            intent.putExtra("type", 3);
            if (userInfo != null) {
                intent.putExtra("email", userInfo.email);
                intent.putExtra("phone", userInfo.mobile);
            }
        }
        // Sends an empty country code while the user info has not loaded.
        intent.putExtra("countryCode", userInfo != null ? userInfo.county_code : "");
        startActivity(intent);
    }

    public final void openPhoneAccountAction() {
        Intent intent = new Intent();
        // Unlike the email action, this does nothing until the user info has loaded. Type 0 opens
        // phone binding and type 2 opens phone rebinding.
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.mobile)) {
            //尚未绑定，进行绑定
            intent.setClass(this, BindAccountActivity.class);
            intent.putExtra("type", 0);
        } else {
            //已经绑定，执行换绑
            intent.setClass(this, AccountTransActivity.class);
            intent.putExtra("type", 2);
            if (userInfo != null) {
                intent.putExtra("email", userInfo.email);
                intent.putExtra("phone", userInfo.mobile);
            }
        }
        intent.putExtra("countryCode", userInfo != null ? userInfo.county_code : "");
        startActivity(intent);
    }

    public final void loadAccountData() {
        // Dereferences viewModel, which only initViewModel assigns, so it relies on initViewModel
        // having run before this point in onCreate.
        viewModel.fetchCustomerServiceConfig();
        viewModel.fetchShowExitSchool();
    }

    public final void setupViews() {
        //联系我们信息
        if (!TextUtils.isEmpty(AppConfig.getServiceWeChat())) {
            defaultWeChat = AppConfig.getServiceWeChat();
        }
        if (!TextUtils.isEmpty(AppConfig.getServiceEmail())) {
            defaultEmail = AppConfig.getServiceEmail();
        }
        //电话号码
        String phoneNum = UserSession.getInstance().getCountryCode() + " " + UserSession.getInstance().getMobile();
        binding.tvPhoneNum.setText(phoneNum);
        //邮箱
        binding.tvEmail.setText(UserSession.getInstance().getEmail());
        binding.tvEmail.setTextColor(Color.parseColor("#999999"));
        binding.tvPhoneNum.setTextColor(Color.parseColor("#999999"));
        //企业不做修改手机号和绑定邮箱功能
        if (!PreferenceUtils.getBoolean("preferences_klt", "key_is_enterprise", false)) {
            //更新手机号和获取绑定邮箱
            binding.rlUpdatePhone.setOnClickListener(v -> {
                // Drops repeated taps that come too close together, so the next page does not open
                // twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                openPhoneAccountAction();
                EventTracker.getInstance().trackClick("0511020503", v);
            });
            binding.rlEmail.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                openEmailAccountAction();
                EventTracker.getInstance().trackClick("0511020504", v);
            });
            //账户注销点击
            binding.rlCancellation.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showHelp();
                EventTracker.getInstance().trackClick("0511020502", v);
            });
        } else {
            binding.ivPhoneMore.setVisibility(View.GONE);
            binding.ivEmailMore.setVisibility(View.GONE);
            binding.ivCancellationMore.setVisibility(View.GONE);
        }
        //第三方账号点击
        binding.rlAccountThirdPart.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            openThirdPartPage();
            EventTracker.getInstance().trackClick("0511020505", v);
        });
        //联系我们
        binding.tvBottomTip.setText(getString(MeStringRes.me_account_and_safe));
        //添加微信信息
        SpannableString spannableWX = createCopySpan(defaultWeChat);
        binding.tvBottomTip.append(spannableWX);
        //添加邮件信息
        binding.tvBottomTip.append(getString(MeStringRes.me_account_and_safe2));
        SpannableString spannableEmail = createEmailSpan(defaultEmail);
        binding.tvBottomTip.append(spannableEmail);
        //第三方绑定tip
        binding.tvThirdPartTip.setText(getString(MeStringRes.me_third_part_account_tips));
        //注销学校
        binding.rlExitSch.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("0511020507", v);
            String schoolId = SchoolManager.getInstance().getSchoolId();
            ExamCourseNavigator.openMemberExit(v.getContext(), schoolId);
        });
    }
}
