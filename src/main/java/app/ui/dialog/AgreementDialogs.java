/*
 * Builds and shows the statement prompt on a ConfirmDialogBuilder. Its body is two string parts
 * joined around a tappable statement name that opens the statement page, and applyLinkStyle lets
 * that span receive taps. The negative button dismisses the dialog and then forwards to the
 * caller's listener, and the positive button only dismisses.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.host.shared.base.ui.web.util.JsCallbacks;
import host.resource.HostColorRes;
import host.resource.HostStringRes;
import app.ui.span.ClickableSpanBase;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;

/**
 * @description Statement of agreement dialog box generator
 */
public class AgreementDialogs {

    public static void showAgreementDialog(Activity activity, DialogInterface.OnClickListener loginListener) {
        // Taps that ClickUtils.isFastClick counts as too quick return early, so a burst of taps
        // opens one dialog.
        if (ClickUtils.isFastClick()) {
            return;
        }
        ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(activity);
        dialog.setTitleText(activity.getString(HostStringRes.host_statement_tips_title));
        applyLinkStyle(dialog.getContentEditText());
        SpannableStringBuilder content = buildAgreementText(
                activity,
                activity.getString(HostStringRes.host_service_agree_cancel_tips_part1),
                activity.getString(HostStringRes.host_service_agree_cancel_tips_part2)
        );
        dialog.setContent(content);
        dialog.setNegativeButton(
                activity.getString(HostStringRes.host_service_agree_cancel_cancel),
                (dialog1, which) -> {
                    dialog.dismiss();
                    if (loginListener != null) {
                        loginListener.onClick(dialog1, which);
                    }
                }
        );
        dialog.setPositiveButton(
                activity.getString(HostStringRes.host_service_agree_cancel_sure),
                (dialog1, which) -> dialog.dismiss()
        );
        dialog.show();
    }

    public static SpannableStringBuilder buildAgreementText(
            Context context,
            String part1,
            String part2
    ) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(part1);
        String policyName = context.getString(HostStringRes.host_statement_name_exclusive);
        SpannableString clickableSpan = new SpannableString(policyName);
        // The span covers the whole policy name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps part2, which
        // is appended next, outside it. With parts "A " and " B" and name N, the result is "A N B"
        // with only N tappable.
        clickableSpan.setSpan(new ClickableSpanBase() {
            @Override
            public void onClick(@NonNull View widget) {
                JsCallbacks.openPage(context, DefaultNameUtils.getStatementUrl(), false, false);
            }
        }, 0, policyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(clickableSpan);
        builder.append(part2);
        return builder;
    }

    public static void applyLinkStyle(TextView textView) {
        // LinkMovementMethod routes taps to the ClickableSpans in the text, and the transparent
        // highlight hides the flash when the link is pressed.
        textView.setHighlightColor(DefaultNameUtils.getColor(HostColorRes.host_transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
