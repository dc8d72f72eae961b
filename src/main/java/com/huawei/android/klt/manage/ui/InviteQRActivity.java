/*
 * Invite screen that shows a school invite code as a QR image with its expiry, and lets the user
 * share or save it. onInviteCodeLoaded receives the invite-code response: on success it renders
 * the QR bitmap from the join link and code and shows the deadline text, otherwise the server
 * message. inviteCodeBean, dept and inviteCodeViewModel are inherited fields; changing the
 * deadline sends the chosen validity, the current code and the dept id through the view model. The
 * save button opens the share sheet with the QR bitmap, and storage permission results are routed
 * through EasyPermissions back to this activity.
 */
package com.huawei.android.klt.manage.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.learning.app.host.R;
import host.route.RouteUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.core.util.DateUtils;
import com.learning.app.host.resources.util.PixelUtils;
import app.school.SchoolListHelper;
import app.share.util.ShareUtils;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.data.bean.school.InviteCodeData;
import com.huawei.android.klt.manage.viewmodel.InviteCodeViewModel;
import com.huawei.android.klt.view.dialog.DeadlineBottomDialog;
import com.huawei.android.klt.widget.custom.CircleImageView;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareConfig;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareQRInviteBean;
import com.huawei.android.klt.widget.premissions.EasyPermissions;

import java.util.List;
import java.util.Locale;

/**
 * 二维码邀请界面
 */
public class InviteQRActivity extends AbstractInviteActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public ImageView codeView;
    public TextView nameView;
    public CircleImageView schoolLogoView;
    /**
     * Rendered QR code, also used as the share thumbnail and recycled in onDestroy; null until a
     * successful load.
     */
    public Bitmap qrBitmap;
    public TextView saveView;
    public String qrContent;
    public Handler handler = new Handler();
    public TextView deadlineView, deadlineModifyView;

    /**
     * Builds the share payload from the current QR bitmap and user name, as a QR invite card with
     * share type 2.
     */
    public final void shareQrCode() {
        ShareData shareData = new ShareData();
        ShareQRInviteBean inviteBean = new ShareQRInviteBean();

        inviteBean.cardType = "qrinvite";
        ShareConfig shareConfig = new ShareConfig();
        shareData.shareType = 2;
        inviteBean.thumb = qrBitmap;
        inviteBean.name = BridgeHolder.getNavigator().getUserName();
        // The department name is attached only for a non-root department; a root department, or no
        // loaded code, leaves it unset.
        if (inviteCodeBean != null && !inviteCodeBean.isRootDept) {
            inviteBean.setDeptName(dept.getName());
        }
        shareData.shareBean = inviteBean;

        // Only WeChat, system share and save-to-album are offered; the generated-poster option is
        // hidden.
        shareConfig.isShowWeChat = true;
        shareConfig.isShowSystemShare = true;
        shareConfig.isShowGeneratedPoster = false;
        shareConfig.isShowSaveToAlbum = true;
        shareConfig.isTryShowBlackBG = false;

        ShareUtils.showConfiguredShareDialog(this, shareData, shareConfig, null, null, null, code -> {
            // Each listed result code from the share dialog maps to its own tracking event; any
            // other code is ignored.
            switch (code) {
                case 5:
                    EventTracker.getInstance().trackEvent("021703030103", InviteQRActivity.class);
                    break;
                case 0:
                    EventTracker.getInstance().trackEvent("021703030101", InviteQRActivity.class);
                    break;
                case 2:
                    EventTracker.getInstance().trackEvent("021703030102", InviteQRActivity.class);
                    break;
                case 3:
                    EventTracker.getInstance().trackEvent("021703030104", InviteQRActivity.class);
                    break;
                default:
            }
        });
    }


    public final void showDeadline(int days, String dateTime) {
        // More than 30 days shows the tips4 text with no date; 30 or fewer shows tips3 filled with
        // dateTime. For example, days = 31 gives tips4 and days = 7 gives tips3.
        String content = days > 30 ? getString(R.string.host_qr_code_tips4) : getString(R.string.host_qr_code_tips3, dateTime);
        final SpannableStringBuilder span = new SpannableStringBuilder(content);

        deadlineView.setHighlightColor(getResources().getColor(R.color.host_transparent));
        deadlineView.setMovementMethod(LinkMovementMethod.getInstance());
        deadlineView.setText(span);
        // The modify link is wired and revealed only once a deadline is shown, so after a failed
        // load it keeps its layout state.
        deadlineModifyView.setOnClickListener(view -> {
            showDeadlineDialog();
            EventTracker.getInstance().trackClick("0217030302", view);
        });
        deadlineModifyView.setVisibility(View.VISIBLE);
    }

    public final void showDeadlineDialog() {
        DeadlineBottomDialog dialog = new DeadlineBottomDialog();
        dialog.setDeadlineItems(getResources().getStringArray(R.array.host_deadline), 1);
        // The selected value goes to updateInviteDeadline, which converts it with getValidDays
        // before sending.
        dialog.setOnDeadlineSelectedListener(this::updateInviteDeadline);
        dialog.show(getSupportFragmentManager(), "DeadlineBottomDialog");
    }

    public final void showInviteCode(InviteCodeData data) {
        // Replaces the inherited invite-code bean, so later sharing and deadline updates use this
        // code.
        inviteCodeBean = data.getData();
        String codeNumber = inviteCodeBean.code;
        String qrUrl = SchoolListHelper.buildJoinUrl(inviteCodeBean.invitationLink, codeNumber);
        // The join URL is built from the invitation link and code and then given the language
        // parameter; that string is what the QR encodes, drawn 150 dp square.
        qrContent = RouteUtils.appendLanguage(qrUrl);
        qrBitmap = RouteUtils.createQrCode(PixelUtils.dp2px(150.0F),
                PixelUtils.dp2px(150.0F), qrContent);
        codeView.setImageBitmap(qrBitmap);
    }

    public final void shareAfterPermission() {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            shareQrCode();
        } else {
            ToastUtils.makeToast(this, getResources().getString(R.string.host_save_fail_please_try_again)).show();
        }
    }

    public final void updateInviteDeadline(int validDays) {
        String schoolId = SchoolManager.getInstance().getSchoolId();
        String account = UserSession.getInstance().getAccount();
        // Without a loaded code nothing is sent; otherwise school id, account, converted validity,
        // code, department id and this screen's kind of sharing go to the view model.
        if (inviteCodeBean != null) {
            inviteCodeViewModel.updateInviteCode(schoolId, account, inviteCodeViewModel.getValidDays(validDays), inviteCodeBean.code, dept.id,
                getInviteType().name().toLowerCase(Locale.ROOT));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 1 is handled; a rationale dialog pointing to settings appears only for
        // a permanently denied permission, otherwise the denial is silent.
        if (requestCode == 1) {
            if (EasyPermissions.hasPermanentlyDeniedPermission(this, perms)) {
                EasyPermissions.showRationaleDialog(this, String.format(Locale.getDefault(), getString(R.string.host_permission_rationale), getString(R.string.host_permission_storage)), "", getString(R.string.host_permission_cancel), (dialog, which) -> dialog.dismiss(), getString(R.string.host_permission_go_setting2), 1);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1) {
            // 确认权限后执行任务
            if (perms.size() > 1 && perms.get(0).equals(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.get(1).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shareAfterPermission();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_invite_qr_activity);
        initViews();
        loadData();
    }

    @Override
    public AbstractInviteActivity.InviteType getInviteType() {
        return AbstractInviteActivity.InviteType.QR;
    }

    @Override
    public void loadData() {
        // Superclass loading runs first; the name and school logo come from the current session,
        // independent of the invite-code result.
        super.loadData();
        nameView.setText(BridgeHolder.getNavigator().getUserName());
        RouteUtils.loadSchoolImage(this, schoolLogoView, SchoolManager.getInstance().getSchoolLogo());
    }

    @Override
    public void initViews() {
        // Superclass views are bound first; the save button uses this activity as its listener,
        // handled in onClick.
        super.initViews();
        nameView = findViewById(R.id.tvName);
        codeView = findViewById(R.id.iv_code);
        schoolLogoView = findViewById(R.id.iv_school_logo);
        saveView = findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);
        deadlineView = findViewById(R.id.tv_deadline);
        deadlineModifyView = findViewById(R.id.tv_deadline_modify);
    }

    @Override
    public void onInviteCodeLoaded(InviteCodeData response) {
        super.onInviteCodeLoaded(response);
        if (response.isSuccess()) {
            showInviteCode(response);
            // Days are counted between start and end time parsed as yyyy-MM-dd HH:mm:ss, and the
            // end time is shown reformatted as yyyy/MM/dd.
            showDeadline(DateUtils.daysBetween(response.getData().getStartTime(), response.getData().getEndTime(), "yyyy-MM-dd HH:mm:ss"), DateUtils.format(DateUtils.parse(response.getData().getEndTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd"));
        } else {
            // On failure the server message is both prompted and written into the deadline line,
            // and the QR image is left unchanged.
            RouteUtils.showPrompt(this, response.msg);
            deadlineView.setText(response.msg);
        }
    }

    @Override
    public void onClick(View v) {
        // 0217030301： 点击【保存】
        if (v.getId() == R.id.tv_save) {
            // Save opens the share sheet, which offers save-to-album, rather than writing the
            // image directly.
            shareQrCode();
            EventTracker.getInstance().trackClick("0217030301", v);
        }
    }

    @Override
    public void onDestroy() {
        // The bitmap is recycled only if not already recycled, and pending handler work is dropped
        // before the superclass teardown.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result back to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
