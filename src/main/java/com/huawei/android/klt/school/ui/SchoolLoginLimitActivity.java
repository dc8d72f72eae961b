/*
 * Shows why login was refused under the school's login-method rule and offers a logout or a way
 * back. start passes the HttpLoginLimitBean under "exam_data" together with a back-arrow flag.
 * initViews reads both, and showLoginTypes turns the bean's tenant and current login types into
 * two styled lines. Logout sends a LogoutRequest for the current user through UserSession. The
 * back button, shown only when signed out, closes this page before opening the main screen.
 */
package com.huawei.android.klt.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.android.klt.R;
import app.host.module.main.common.account.UserSession;
import app.analytics.events.TrackingEvents;
import app.route.school.BridgeHolder;
import com.huawei.android.klt.common.bridge.request.LogoutRequest;
import app.http.common.AppConfig;
import app.host.module.main.common.account.UserSession;
import app.platform.shared.module.common.util.IntentUtil;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.ui.text.span.TextSpanHelper;

import com.huawei.android.klt.core.http.data.HttpLoginLimitBean;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.databinding.HostSchoolLoginLimitActivityBinding;

import java.util.List;

public class SchoolLoginLimitActivity extends BaseMvvmActivity {

    public HostSchoolLoginLimitActivityBinding binding;

    public static void start(Context context, HttpLoginLimitBean loginLimitBean, boolean showBackButton) {
        Intent intent = new Intent(context, SchoolLoginLimitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("exam_data", loginLimitBean);
        intent.putExtra("showLoginBack", showBackButton);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostSchoolLoginLimitActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initViews();
    }

    public final void showLoginTypes(HttpLoginLimitBean loginLimitBean) {
        // With no data, the two text views keep whatever the layout gives them.
        HttpLoginLimitBean.Data data = loginLimitBean.data;
        if (data == null) {
            return;
        }
        String tenantLoginType = data.tenantLoginType;
        String currentLoginType = data.currentLoginType;
        List<LoginConfigBean.LOGIN_TYPE> tenantLoginTypes = LoginConfigBean.LOGIN_TYPE.getLoginTypes(tenantLoginType, true);
        List<LoginConfigBean.LOGIN_TYPE> currentLoginTypes =LoginConfigBean.LOGIN_TYPE.getLoginTypes(currentLoginType, false);

        TextSpanHelper.SpanBuilder reqTitle = TextSpanHelper.SpanBuilder.create(getString(R.string.host_login_limit_req_method_tip));
        // Colors are opaque ARGB ints: the titles are gray, and the method names are a darker gray
        // and bold.
        reqTitle.setColor(0xFF999999);
        // Several required methods are joined with "/" into one bold run.
        TextSpanHelper.SpanBuilder reqTypes = TextSpanHelper.SpanBuilder.create(LoginConfigBean.LOGIN_TYPE.combineLoginTypes(tenantLoginTypes, "/"));
        reqTypes.setColor(0xFF666666);
        reqTypes.setStyle(Typeface.BOLD);
        // A single-space span separates the title from the method list.
        binding.requiredMethodText.setText(TextSpanHelper.concat(reqTitle, TextSpanHelper.SpanBuilder.create(" "), reqTypes));

        TextSpanHelper.SpanBuilder currTitle = TextSpanHelper.SpanBuilder.create(getString(R.string.host_login_limit_curr_method_tip));
        currTitle.setColor(0xFF999999);
        TextSpanHelper.SpanBuilder currTypes = TextSpanHelper.SpanBuilder.create(LoginConfigBean.LOGIN_TYPE.combineLoginTypes(currentLoginTypes, "/"));
        currTypes.setColor(0xFF666666);
        currTypes.setStyle(Typeface.BOLD);
        TextSpanHelper.SpanBuilder currWrong = TextSpanHelper.SpanBuilder.create(getString(R.string.host_login_limit_curr_method_wrong));
        // Only the current-method line ends with this red suffix, placed directly after the method
        // names with no space between.
        currWrong.setColor(0xFFFF0000);

        binding.currentMethodText.setText(TextSpanHelper.concat(currTitle, TextSpanHelper.SpanBuilder.create(" "), currTypes, currWrong));
    }

    public final void initViews() {
        EventTracker.getInstance().trackPage(TrackingEvents.PAGE_LOGIN_METHOD_NOT_ALLOWED.first, SchoolLoginLimitActivity.class.getSimpleName());
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        Intent intent = getIntent();
        if (intent != null) {
            // A launch without the flag shows the arrow, because the default is true.
            boolean showBackButton = intent.getBooleanExtra("showLoginBack", true);
            if (showBackButton) {
                binding.titleBar.getLeftImageButton().setVisibility(View.VISIBLE);
            } else {
                binding.titleBar.getLeftImageButton().setVisibility(View.GONE);
            }
            // When the extra is absent, both method lines are left untouched.
            HttpLoginLimitBean loginLimitBean = (HttpLoginLimitBean) IntentUtil.getExtra(intent, "exam_data");
            if (loginLimitBean != null) {
                showLoginTypes(loginLimitBean);
            }
        }
        binding.logoutButton.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.LOGIN_METHOD_NOT_ALLOWED_RELOGIN.first, v);
            LogoutRequest request = new LogoutRequest();
            // The request carries the signed-in user's id from AccountHelper.
            request.userId = UserSession.getInstance().getUserId();
            UserSession.getInstance().logout(v.getContext(), request);
        });
        binding.backButton.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.LOGIN_METHOD_NOT_ALLOWED_SWITCH_SCHOOL.first, v);
            // The click is tracked first. The page then finishes before main starts, so it does
            // not stay under the main screen.
            finish();
            BridgeHolder.getNavigator().startMain(v.getContext(), true);
        });
        // Read once at setup, so signing in or out later does not change this button.
        binding.backButton.setVisibility(!AppConfig.isLoggedIn() ? View.VISIBLE : View.GONE);
    }
}
