/*
 * Shows the current user's school invite code with its expiry, and lets the user copy a shareable
 * invite text or change how long the code stays valid. The shared invite setup lives in
 * AbstractInviteActivity, and this class reports InviteType.CODE, extends initViews and initData,
 * and receives each code response in handleInviteCodeResult. A successful response is stored in
 * the inherited inviteCode and drives the code view and the deadline text. The modify link opens
 * DeadlineBottomDialog, whose choice is sent back through viewModel.updateInviteCode. Copying
 * builds a join URL from the stored code and puts a formatted message on the clipboard.
 */
package com.huawei.android.klt.manage.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.android.host.R;
import host.route.RouteUtils;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.core.util.DateUtils;
import app.school.SchoolListHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.data.bean.school.InviteCodeData;
import com.huawei.android.klt.view.dialog.DeadlineBottomDialog;
import com.huawei.android.klt.widget.custom.InviteCodeView;

import java.util.Locale;

/**
 * <p>
 * 邀请码邀请成员
 */
public class InviteCodeActivity extends AbstractInviteActivity implements View.OnClickListener {

    public ClipboardManager clipboardManager;
    public InviteCodeView codeView;
    public TextView nameView;
    public TextView copyView;
    public TextView deadlineView;
    public TextView deadlineModifyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before any click can reach copyInviteCode, which writes to it without a null
        // check.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setContentView(R.layout.host_invite_code_activity);
        // initViews must run before initData, because initData writes into nameView.
        initViews();
        initData();
    }

    @Override
    public void observeData() {
        super.observeData();
    }

    @Override
    public void onClick(View v) {
        // 链接 复制
        if (v.getId() == R.id.tv_copy) {
            copyInviteCode();
            EventTracker.getInstance().reportClick("0217030201", v);
        }
    }

    @Override
    public InviteType getInviteType() {
        return InviteType.CODE;
    }

    @Override
    public void initData() {
        super.initData();
        nameView.setText(BridgeHolder.getNavigator().getUserName());
    }

    @Override
    public void initViews() {
        super.initViews();

        nameView = findViewById(R.id.tvName);
        codeView = findViewById(R.id.tv_code);

        copyView = findViewById(R.id.tv_copy);
        copyView.setOnClickListener(this);
        deadlineView = findViewById(R.id.tv_deadline);
        deadlineModifyView = findViewById(R.id.tv_deadline_modify);
    }

    @Override
    public void handleInviteCodeResult(InviteCodeData inviteCodeData) {
        // The parent's handling runs first. A failed response then only shows its msg and leaves
        // any code and deadline already on screen untouched.
        super.handleInviteCodeResult(inviteCodeData);
        if (inviteCodeData.isSuccess()) {
            bindInviteCode(inviteCodeData);
            // Both times are parsed with the same full timestamp pattern. The day count picks the
            // deadline wording, and the end time is reformatted to year/month/day for display.
            int days = DateUtils.getDaysBetween(inviteCodeData.getData().getStartTime(),
                inviteCodeData.getData().getEndTime(), "yyyy-MM-dd HH:mm:ss");
            String deadline = DateUtils.format(
                DateUtils.parse(inviteCodeData.getData().getEndTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd");
            showDeadline(days, deadline);
        } else {
            RouteUtils.showPrompt(this, inviteCodeData.msg);
        }
    }

    /**
     * updateDeadline and copyInviteCode both skip their work while inviteCode is null, so nothing
     * happens in either until this has run.
     */
    public final void bindInviteCode(InviteCodeData inviteCodeData) {
        inviteCode = inviteCodeData.getData();
        codeView.setInviteCode(inviteCode.code);
    }

    /**
     * Example: days 7 uses host_invite_code_tips3 with the formatted end date inserted, while days
     * 31 or more uses host_invite_code_tips4, which takes no argument. The movement method lets
     * links inside the text respond to taps, and the transparent highlight hides the tap
     * highlight. The listener is set again on each successful result, and the modify link is only
     * made visible here.
     */
    public final void showDeadline(int days, String deadline) {
        String deadlineText;
        if (days > 30) {
            deadlineText = getString(R.string.host_invite_code_tips4);
        } else {
            deadlineText = getString(R.string.host_invite_code_tips3, deadline);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(deadlineText);
        deadlineView.setHighlightColor(getResources().getColor(R.color.host_transparent));
        deadlineView.setMovementMethod(LinkMovementMethod.getInstance());
        deadlineView.setText(builder);
        deadlineModifyView.setOnClickListener(v -> {
            showDeadlineDialog();
            EventTracker.getInstance().reportClick("0217030202", v);
        });
        deadlineModifyView.setVisibility(View.VISIBLE);
    }

    public final void showDeadlineDialog() {
        DeadlineBottomDialog deadlineBottomDialog = new DeadlineBottomDialog();
        // The chosen index is later turned into a day count by viewModel.getValidDays, so the
        // order of the host_deadline array and that mapping must stay aligned.
        deadlineBottomDialog.setItems(getResources().getStringArray(R.array.host_deadline), 1);
        deadlineBottomDialog.setOnSelectedListener(new DeadlineBottomDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                updateDeadline(index);
            }
        });

        deadlineBottomDialog.show(getSupportFragmentManager(), "DeadlineBottomDialog");
    }

    /**
     * Sends the current code, the inherited group's id and this screen's kind of sharing along with
     * the chosen validity; nothing is sent while no code has been bound.
     */
    public final void updateDeadline(int index) {
        String schoolId = SchoolManager.getInstance().getSchoolId();
        String accountId = UserSession.getInstance().getUserId();
        if (inviteCode != null) {
            viewModel.updateInviteCode(schoolId, accountId, viewModel.getValidDays(index), inviteCode.code, group.id,
                getInviteType().name().toLowerCase(Locale.ROOT));
        }
    }

    public final void copyInviteCode() {
        if (inviteCode == null) {
            return;
        }
        // Example: a built URL ending in ?code=AB12 becomes ?inviteCode=AB12. The ampersand form
        // is rewritten only when no question-mark form exists, and replace changes every
        // occurrence of the matched form.
        String inviteUrl = SchoolListHelper.buildJoinUrl(inviteCode.invitationLink, inviteCode.code);
        if (inviteUrl.contains("?code=")) {
            inviteUrl = inviteUrl.replace("?code=", "?inviteCode=");
        } else if (inviteUrl.contains("&code=")) {
            inviteUrl = inviteUrl.replace("&code=", "&inviteCode=");
        }

        inviteUrl = RouteUtils.appendLanguage(inviteUrl);

        String codeTips = getString(R.string.host_copy_code_content, inviteCode.code, inviteCode.getSchoolName(),
            inviteUrl);
        // One plain-text clip labelled "text" carries the code, the school name and the rewritten
        // URL, and the prompt confirms the copy.
        ClipData clipData = ClipData.newPlainText("text", codeTips);
        clipboardManager.setPrimaryClip(clipData);
        RouteUtils.showPrompt(this, getString(R.string.host_copy_code_tips));
    }
}
