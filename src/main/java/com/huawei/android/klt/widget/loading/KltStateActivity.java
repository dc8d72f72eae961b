/*
 * Shows a state and a tip message on a screen of their own. startStateActivity puts the tip and
 * the state's ordinal into the Intent, and onCreate reads them back. The screen closes itself when
 * either value is missing or out of range; otherwise the pair goes to
 * binding.loadingView.setState.
 */
package com.huawei.android.klt.widget.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.databinding.HostActivityStateBinding;

/**
 * 页面状态展示及提示
 */
public class KltStateActivity extends BaseMvvmActivity {

    public HostActivityStateBinding binding;

    /**
     * @param activity   发起跳转的Activity
     * @param state      加载状态
     * @param tips       提示文字
     * @param isFinished 启动页面后当前Activity是否销毁
     */
    public static void startStateActivity(Activity activity, SimpleStateView.State state, String tips, boolean isFinished) {
        // A null activity or state, or null or empty tips, means no screen is started and the
        // caller is not finished either.
        if (activity == null || TextUtils.isEmpty(tips) || state == null)
            return;
        Intent button = new Intent(activity, KltStateActivity.class);
        button.putExtra("state_tips", tips);
        // The state is sent as its ordinal, so reordering SimpleStateView.State changes which
        // state a given number maps back to.
        button.putExtra("state_ordinal", state.ordinal());
        activity.startActivity(button);
        if (isFinished) {
            // finish runs after startActivity, so the caller closes only once the new screen has
            // been requested.
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostActivityStateBinding.inflate(LayoutInflater.from(this));
        // The content view is set before the checks, so the layout is inflated even when the
        // screen then closes at once.
        setContentView(binding.getRoot());
        if (null == getIntent()) {
            finish();
            return;
        }
        String tips = getIntent().getStringExtra("state_tips");

        // -1 is the default when the extra is absent, and the < 0 test below catches it.
        int stateOrdinal = getIntent().getIntExtra("state_ordinal", -1);
        if (stateOrdinal < 0 || TextUtils.isEmpty(tips)) {
            finish();
            return;
        }
        // For example, with three states, ordinals 0 to 2 are shown, while 3 or more finishes the
        // screen.
        if (stateOrdinal < SimpleStateView.State.values().length) {
            binding.loadingView.setState(SimpleStateView.State.values()[stateOrdinal], tips);
        } else {
            finish();
        }
    }

    @Override
    public void initView() {

    }
}
