package com.huawei.android.klt.school.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.manage.viewmodel.InviteCodeViewModel;

import app.host.module.main.common.account.UserSession;
import host.route.RouteUtils;

/**
 * Opened from a scanned school QR code (a joinCollegePage link): shows the invite code and joins
 * the school with it. The school (orgId) is read from the link; the answer closes the screen on
 * success.
 */
public class QRJoinSchoolActivity extends BaseMvvmActivity {
    public String code;
    public String url;
    public String orgId;
    public InviteCodeViewModel viewModel;
    public TextView joinView;

    @Override
    public void initView() {
        viewModel = getViewModel(InviteCodeViewModel.class);
        viewModel.joinSchoolLiveData.observe(this, data -> {
            dismissLoading();
            if (data != null && data.isSuccess()) {
                RouteUtils.showPrompt(this, getString(R.string.host_join_school_success));
                finish();
            } else if (data != null) {
                RouteUtils.showPrompt(this, getString(R.string.host_join_school_failed));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = getIntent().getStringExtra("code");
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            orgId = uri.getQueryParameter("orgId");
            if (TextUtils.isEmpty(orgId)) {
                orgId = uri.getQueryParameter("tenantId");
            }
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad * 3, pad, pad);

        TextView tips = new TextView(this);
        tips.setText(getString(R.string.host_join_school_code, code == null ? "" : code));
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tips.setTextColor(Color.parseColor("#333333"));
        root.addView(tips);

        joinView = new TextView(this);
        joinView.setId(R.id.tv_join);
        joinView.setText(R.string.host_join_school_confirm);
        joinView.setGravity(Gravity.CENTER);
        joinView.setTextColor(Color.WHITE);
        joinView.setBackgroundColor(Color.parseColor("#0D94FF"));
        joinView.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad * 2;
        joinView.setOnClickListener(v -> join());
        root.addView(joinView, params);
        setContentView(root);
    }

    public final void join() {
        if (TextUtils.isEmpty(code)) {
            RouteUtils.showPrompt(this, getString(R.string.host_school_code_empty));
            return;
        }
        showLoading();
        UserSession session = UserSession.getInstance();
        viewModel.joinSchool(session.getUserId(), session.getUserName(), orgId, true, code);
    }
}
