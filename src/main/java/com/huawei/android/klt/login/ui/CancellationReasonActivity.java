/*
 * Collects a reason for account deletion and walks the user through confirmation. Radio buttons
 * built from a string array set selectedReason, and the "other" choice reveals a text field.
 * Submitting opens a statement dialog: confirm opens CancellationDialog, which calls
 * onSubmitSuccess, and cancel posts "think_again" and closes. After success, the user's
 * confirmation clears the task, opens the school list, and logs out.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import host.route.ArrayRes;
import host.route.SelectorRes;
import app.resource.drawable.StringRes;
import app.host.module.main.common.account.UserSession;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.base.core.common.activity.AppLaunchState;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.app.android.host.member.dialog.StatementDialog;
import com.app.android.host.member.dialog.TipsDialog;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.click.DebouncedClickListener;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.databinding.HostCancellationReasonActivityBinding;
import com.huawei.android.klt.school.ui.PublicSchoolListActivity;
import com.huawei.android.klt.view.dialog.CancellationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 注销账号原因收集页面
 */

public class CancellationReasonActivity extends BaseMvvmActivity implements CancellationDialog.OnSubmitListener {

    /**
     * Null until a radio button is clicked; holds the chosen option label.
     */
    public String selectedReason;
    /**
     * The reason passed to CancellationDialog: the option label, or the typed text for "other".
     */
    private String submittedReason;
    public StatementDialog statementDialog;

    public HostCancellationReasonActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostCancellationReasonActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatementDialog();
        initReasonOptions();
        initSubmitButton();
        EventTracker.getInstance().trackPage("0511020512",CancellationReasonActivity.class.getSimpleName());
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSubmitSuccess() {
        EventTracker.getInstance().trackClick("051102051207", binding.btnSubmit);
        // Builds the message as a string with font tags that color the second and fourth parts,
        // with a line break before the last part.
        String msg = getString(StringRes.host_cancellation_apply_success_tips1) + "<font color=\"#FA6400\">" +
                getString(StringRes.host_cancellation_apply_success_tips2) + "</font>" +
                getString(StringRes.host_cancellation_apply_success_tips3) + "\n<font color=\"#0D94FF\">" +
                getString(StringRes.host_cancellation_apply_success_tips4) + "</font>";

        TipsDialog dialog = new TipsDialog(this, false);
        dialog.setContent(getString(StringRes.host_cancellation_apply_success),msg);
        dialog.setListener(view -> {
            // 点击知道了
            Intent intent = new Intent(this, PublicSchoolListActivity.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity, so the user cannot
            // navigate back into the signed-out screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // Launch state is reset and the session logged out after the new task has started.
            AppLaunchState.reset();
            UserSession.getInstance().logout();
        });

        dialog.show();
    }

    public final void submitReason() {
        // When "other" is chosen, the typed text replaces the label, so CancellationDialog
        // receives the user's own words.
        submittedReason = selectedReason;
        if (selectedReason.equals(getString(StringRes.host_cancellation_reason_other))) {
            submittedReason = binding.etOtherReason.getText().toString();
        }

        statementDialog.show();
    }

    public final void initReasonOptions() {
        String[] reasons = getResources().getStringArray(ArrayRes.host_cancellation_reason);
        List<String> pointsList = new ArrayList<>();
        // Tracking codes by option position: the i-th string in the reason array maps to the i-th
        // code here.
        pointsList.add("05110205120101");
        pointsList.add("05110205120102");
        pointsList.add("05110205120103");
        pointsList.add("05110205120104");
        pointsList.add("05110205120105");
        pointsList.add("05110205120107");
        // Each array entry becomes a radio button with 12 dp left padding and 12 dp vertical
        // margins, added in array order.
        for (String item : reasons) {
            RadioButton rb = new RadioButton(this);
            rb.setText(item);
            rb.setButtonDrawable(SelectorRes.host_checkbox);
            rb.setTextColor(Color.parseColor("#333333"));
            rb.setPadding(DensityUtils.dp2px(12), 0, 0, 0);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置radiobutton间的间隔
            lp.setMargins(0,
                    DensityUtils.dp2px(12),
                    0,
                    DensityUtils.dp2px(12));
            binding.rgReason.addView(rb, lp);
            rb.setOnClickListener(view -> {
                // Any selection enables submit and stores the chosen option's text.
                binding.btnSubmit.setEnabled(true);
                selectedReason = ((RadioButton) view).getText().toString();
                // The label is matched back to its index to choose a code; if the array has more
                // than six entries, the out-of-range lookup is caught and logged, so the rest of
                // the click still runs.
                try {
                    for (int i = 0; i < reasons.length; i++){
                        if (selectedReason.equals(reasons[i])){
                            EventTracker.getInstance().trackClick(pointsList.get(i),view);
                            break;
                        }
                    }
                }catch (Exception e){
                    LogTool.error(e.getMessage());
                }
                // Shows the free-text field only for the "other" option, and hides it again when
                // another option is picked.
                if (selectedReason.equals(getString(StringRes.host_cancellation_reason_other))) {
                    binding.etOtherReason.setVisibility(View.VISIBLE);
                } else {
                    binding.etOtherReason.setVisibility(View.GONE);
                }
            });
        }
    }

    public final void initSubmitButton() {
        binding.btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // For "other", fewer than 5 characters shows a toast and stops; for example,
                // "abcd" is rejected and "abcde" goes on.
                if (selectedReason.equals(getString(StringRes.host_cancellation_reason_other))
                        && binding.etOtherReason.getText().toString().length() < 5 ) {
                    ToastUtils.makeToast(CancellationReasonActivity.this, getString(StringRes.host_cancellation_reason_toast)).show();
                    return;
                }
                EventTracker.getInstance().trackClick("051102051201", view);
                submitReason();
            }
        });
    }

    public final void initStatementDialog() {
        // The free-text field is limited to 300 characters and passes through the emoji filter.
        binding.etOtherReason.setFilters(new InputFilter[]{new MaxLengthFilter(300), new EmojiFilter()});
        // 注销账号声明提示框
        statementDialog = new StatementDialog(this, false);
        statementDialog.setContent(getString(StringRes.host_statement_tips_title),getString(StringRes.host_cancellation_apply_success_first_tips));

        statementDialog.setListener(new StatementDialog.ActionListener() {
            @Override
            public void onConfirm(View view) {
                EventTracker.getInstance().trackClick("051102051205", view);
                // Passes the current submittedReason, which is already final because submitReason
                // runs before the dialog is shown.
                CancellationDialog cancellationDialog = new CancellationDialog(submittedReason, CancellationReasonActivity.this);
                cancellationDialog.setListener(CancellationReasonActivity.this);
                cancellationDialog.show(getSupportFragmentManager(),"CancellationDialog");
            }

            @Override
            public void onCancel(View view) {
                EventTracker.getInstance().trackClick("051102051206", view);
                // Tells CancellationActivity to close as well, then closes this page.
                EventBusHelper.post(new EventBusData("think_again"));
                CancellationReasonActivity.this.finish();
            }
        });
    }
}
