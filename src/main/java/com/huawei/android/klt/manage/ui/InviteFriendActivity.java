/*
 * Lets the current user share a school invite through a share dialog, shows the invite's expiry
 * and lets the user change it. Setup comes from AbstractInviteActivity, and this class reports
 * InviteType.FRIEND, extends initViews and initData, and receives code responses in
 * handleInviteCodeResult. That method stores the code in the inherited inviteCode field and fills
 * in the deadline text. initData also starts a Glide load of the school logo, whose bitmap is kept
 * in thumb and attached to the share. Tapping invite builds the join URL, title and description
 * and opens the share dialog, while the deadline dialog sends its choice to
 * viewModel.updateInviteCode.
 */
package com.huawei.android.klt.manage.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.android.host.R;
import host.route.RouteUtils;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.core.util.DateUtils;
import app.host.privacy.PrivacyAgreement;
import app.school.SchoolListHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.share.util.ShareUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.data.bean.school.InviteCodeData;
import com.huawei.android.klt.view.dialog.DeadlineBottomDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;

import java.util.Locale;

/**
 * <p>
 * 邀请好友
 */
public class InviteFriendActivity extends AbstractInviteActivity implements View.OnClickListener {

    public TextView nameView;
    public TextView inviteView;
    public TextView deadlineView;
    public TextView deadlineModifyView;
    /**
     * Holds the school logo once Glide delivers it. It stays null when the school has no logo,
     * when the load fails or until the load finishes, and share passes it on as it is.
     */
    public Bitmap thumb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_invite_friend_activity);
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thumb != null) {
            thumb = null;
        }
    }


    @Override
    public void observeData() {
        super.observeData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_invite) {
            share();
            EventTracker.getInstance().reportClick("0217030401", v);
        }
    }

    public final void share() {
        // Nothing is shared until a successful response has bound inviteCode.
        if (inviteCode == null) {
            return;
        }
        // Unlike in InviteCodeActivity, the code parameter is left as built and only the language
        // is appended.
        String inviteUrl = SchoolListHelper.buildJoinUrl(inviteCode.invitationLink, inviteCode.code);
        inviteUrl = RouteUtils.appendLanguage(inviteUrl);
        // The title combines the user name shown on screen with the school name.
        String title =
            getString(R.string.host_invite_title, BridgeHolder.getNavigator().getUserName(), inviteCode.getSchoolName());
        String desc = getString(R.string.host_invite_desc);
        ShareData shareData = new ShareData();
        shareData.title = title;
        shareData.desc = desc;
        shareData.url = inviteUrl;
        shareData.thumb = thumb;
        shareData.shareBean = new ShareBean();
        ShareUtils.showSimpleShareDialog(this, shareData, false, false);
    }

    @Override
    public InviteType getInviteType() {
        return InviteType.FRIEND;
    }

    @Override
    public void initData() {
        super.initData();
        nameView.setText(BridgeHolder.getNavigator().getUserName());
        String logoUrl = SchoolManager.getInstance().getSchoolLogo();
        // With no logo no request is made, so thumb stays null for every share.
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        Glide.with(this).asBitmap().load(logoUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                boolean isFirstResource) {
                // Keeps the decoded bitmap for later shares. Returning false in both callbacks
                // lets Glide carry on with its normal handling of the target.
                thumb = resource;
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                boolean isFirstResource) {
                // A failed load leaves thumb unchanged, so sharing goes ahead without a picture.
                return false;
            }
        }).submit(150, 150);
    }

    @Override
    public void initViews() {
        super.initViews();
        nameView = findViewById(R.id.tv_name);
        inviteView = findViewById(R.id.tv_invite);
        inviteView.setOnClickListener(this);

        deadlineView = findViewById(R.id.tv_deadline);
        deadlineModifyView = findViewById(R.id.tv_deadline_modify);
    }

    @Override
    public void handleInviteCodeResult(InviteCodeData inviteCodeData) {
        // The parent runs first. Success binds the code and shows the deadline, and failure only
        // shows the response message, leaving the screen as it was.
        super.handleInviteCodeResult(inviteCodeData);
        if (inviteCodeData.isSuccess()) {
            bindInviteCode(inviteCodeData);
            // The start-to-end day count chooses the wording, and the end time is reformatted from
            // the full timestamp pattern to year/month/day.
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
     * Only stores the data, because this screen shows no code; share and updateDeadline depend on
     * this assignment.
     */
    public final void bindInviteCode(InviteCodeData inviteCodeData) {
        inviteCode = inviteCodeData.getData();
    }

    /**
     * Example: days 30 uses host_invite_friend_tips3 with the date inserted, while days 31
     * switches to host_invite_friend_tips4, which takes no argument. The link movement method
     * makes spans in the text tappable without a visible highlight. The listener is attached again
     * and the modify link shown on each successful response.
     */
    public final void showDeadline(int days, String deadline) {
        String deadlineText;
        if (days > 30) {
            deadlineText = getString(R.string.host_invite_friend_tips4);
        } else {
            deadlineText = getString(R.string.host_invite_friend_tips3, deadline);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(deadlineText);

        deadlineView.setHighlightColor(getResources().getColor(R.color.host_transparent));
        deadlineView.setMovementMethod(LinkMovementMethod.getInstance());
        deadlineView.setText(builder);
        deadlineModifyView.setOnClickListener(v -> {
            showDeadlineDialog();
            EventTracker.getInstance().reportClick("0217030405", v);
        });
        deadlineModifyView.setVisibility(View.VISIBLE);
    }

    public final void showDeadlineDialog() {
        DeadlineBottomDialog deadlineBottomDialog = new DeadlineBottomDialog();
        // The selected index is converted to days by viewModel.getValidDays, so the order of the
        // host_deadline array must match that mapping.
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
     * Skipped while no code is bound. Otherwise it sends the school id, the user id, the chosen
     * validity, the current code, the inherited group's id and this screen's kind of sharing.
     */
    public final void updateDeadline(int index) {
        String schoolId = SchoolManager.getInstance().getSchoolId();
        String accountId = UserSession.getInstance().getUserId();
        if (inviteCode != null) {
            viewModel.updateInviteCode(schoolId, accountId, viewModel.getValidDays(index), inviteCode.code, group.id,
                getInviteType().name().toLowerCase(Locale.ROOT));
        }
    }
}
