/*
 * Builds styled text in which the user agreement and privacy policy names are clickable spans that
 * open those pages through JsCallbacks.openWebPage, and shows the agreement dialog built from that
 * text. It also wraps flags kept in the "preferences_klt" preference file: agreement signed, saved
 * site domain and first guide, each written by one setter and read by one getter under the same
 * key. The tips builders and appendLinks also record a click event when a link is opened. A few
 * small helpers check input length and read session ids. showAgreementDialog depends on
 * applyLinkStyle so that its spans respond to taps, and it records the agreement through
 * setAgreementSigned.
 */
package app.host.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.host.resources.ColorRes;
import host.resource.HostStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.site.SiteDetailCache;
import app.ui.dialog.ConfirmDialogBuilder;
import client.learning.app.host.ui.span.ClickableLinkSpan;
import client.learning.app.host.ui.span.HeaderClickSpan;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.data.bean.site.SiteDetailBean;
import com.huawei.android.klt.login.viewmodel.UserViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;

public class PrivacyAgreement {

    /**
     * Set to true by showAgreementDialog right after the dialog is shown; nothing in this class
     * sets it back to false.
     */
    public static boolean dialogShown;

    /**
     * Gives the agreeing prefix followed by the service protocol name, and only that name carries
     * the caller's span.
     */
    public static SpannableStringBuilder buildServiceProtocolText(Context context, ClickableSpan clickableSpan) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(context.getString(HostStringRes.host_my_read_agreeing));
        String string = context.getString(HostStringRes.host_school_service_protocol);
        SpannableString spannableString = new SpannableString(string);
        // Exclusive at both ends, so text appended next to the span does not join the clickable
        // range.
        spannableString.setSpan(clickableSpan,
            0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    /**
     * The header text forwards its clicks to the caller's listener, and after it come the
     * agreement and privacy links joined by the "and" string with a space on each side.
     */
    public static SpannableStringBuilder buildStatementText(Context context, final View.OnClickListener onClickListener) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String string = context.getString(HostStringRes.host_statement_header);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new HeaderClickSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onClickListener.onClick(view);
            }
        },
            0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        String string2 = context.getString(HostStringRes.host_statement_name_exclusive);
        SpannableString spannableString2 = new SpannableString(string2);
        spannableString2.setSpan(new ClickableLinkSpan() {
            @Override
            public void onClick(View view) {
                JsCallbacks.openWebPage(context, DefaultNameUtils.getUserAgreementUrl(), false, false);
            }
        },
            0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString2);
        // Spaces are added here around host_statement_and, while buildTipsText appends its own
        // joining string with no added spaces.
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(context.getString(HostStringRes.host_statement_and));
        spannableStringBuilder.append(" ");
        String string3 = context.getString(HostStringRes.host_statement_privacy);
        SpannableString spannableString3 = new SpannableString(string3);
        spannableString3.setSpan(new ClickableLinkSpan() {
            @Override
            public void onClick(View view) {
                JsCallbacks.openWebPage(context, DefaultNameUtils.getPrivacyPolicyUrl(), false, false);
            }
        },
            0, string3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString3);
        return spannableStringBuilder;
    }

    /**
     * Produces prefix, the user agreement link, a joining word, the privacy link, then suffix. Each
     * link opening also records its own click event id.
     */
    public static SpannableStringBuilder buildTipsText(final Context context, String prefix,
        String suffix) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(prefix);
        String string = context.getString(HostStringRes.host_statement_name_exclusive);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableLinkSpan() {
            @Override
            public void onClick(View view) {
                JsCallbacks.openWebPage(context, DefaultNameUtils.getUserAgreementUrl(), false, false);
                // The event id 120403 marks the agreement link and 120402 the privacy link;
                // appendLinks uses the same pair.
                EventTracker.getInstance().trackClick("120403", view);
            }
        },
            0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(context.getString(HostStringRes.host_statement_tips_and));
        String string2 = context.getString(HostStringRes.host_statement_privacy);
        SpannableString spannableString2 = new SpannableString(string2);
        spannableString2.setSpan(new ClickableLinkSpan() {
            @Override
            public void onClick(View view) {
                JsCallbacks.openWebPage(context, DefaultNameUtils.getPrivacyPolicyUrl(), false, false);
                EventTracker.getInstance().trackClick("120402", view);
            }
        },
            0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString2);
        spannableStringBuilder.append(suffix);
        return spannableStringBuilder;
    }

    /**
     * Produces prefix, links in the given mode, middle, then suffix. When mode is non-zero, both
     * links are added again after middle. For example, mode = 1 gives prefix + agreement + middle
     * + agreement, and, privacy + suffix. When mode is 0, both links appear only once, before
     * middle.
     */
    public static SpannableStringBuilder buildLongTips(Context context, String prefix, String middle,
        String suffix, int mode) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(prefix);
        appendLinks(context, spannableStringBuilder, mode);
        spannableStringBuilder.append(middle);
        if (mode != 0) {
            // Passing 0 here adds both links whatever mode was given; for example, mode 2 gives
            // prefix + privacy + middle + agreement, and, privacy + suffix.
            appendLinks(context, spannableStringBuilder, 0);
        }
        spannableStringBuilder.append(suffix);
        return spannableStringBuilder;
    }

    // Mode 1 appends the user agreement link, 2 the privacy link, anything else both.
    public static void appendLinks(final Context context, SpannableStringBuilder spannableStringBuilder,
        int mode) {
        // Both spans are built on every call, even when only one is appended. Because each call
        // makes new span objects, buildLongTips can append links twice and each copy keeps a
        // clickable span of its own.
        String string = context.getString(HostStringRes.host_statement_name_exclusive);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableLinkSpan() {
            @Override
            public void onClick(View view) {
                JsCallbacks.openWebPage(context, DefaultNameUtils.getUserAgreementUrl(), false, false);
                EventTracker.getInstance().trackClick("120403", view);
            }
        },
            0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String string2 = context.getString(HostStringRes.host_statement_privacy);
        SpannableString spannableString2 = new SpannableString(string2);
        spannableString2.setSpan(new ClickableLinkSpan() {
            @Override
            public void onClick(View view) {
                JsCallbacks.openWebPage(context, DefaultNameUtils.getPrivacyPolicyUrl(), false, false);
                EventTracker.getInstance().trackClick("120402", view);
            }
        },
            0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mode == 1) {
            spannableStringBuilder.append(spannableString);
        } else if (mode != 2) {
            spannableStringBuilder.append(spannableString);
            spannableStringBuilder.append(context.getString(HostStringRes.host_statement_tips_and2));
            spannableStringBuilder.append(spannableString2);
        } else {
            spannableStringBuilder.append(spannableString2);
        }
    }

    public static void adjustTextSize(EditText editText) {
        if (editText.getText().length() > 0) {
            // setTextSize with a float uses sp units, so typed text is 16sp and the empty field is
            // 14sp.
            editText.setTextSize(16.0f);
        } else {
            editText.setTextSize(14.0f);
        }
    }

    public static boolean isValidPassword(String password) {
        // Checks only that the length is at least 6: "12345" fails and "123456" passes. No
        // character rules are applied.
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    public static boolean isNotEmpty(String text) {
        // isNotEmpty and isFilled run the same test and both return false for null.
        return !TextUtils.isEmpty(text);
    }

    public static boolean isFilled(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isTooLong(String text) {
        // The limit is strict: 200 characters gives false and 201 gives true. Null or empty also
        // gives false.
        return !TextUtils.isEmpty(text) && text.length() > 200;
    }

    public static boolean isValidPhone(String phone) {
        // Only the length is checked, so eleven or more characters of any kind pass.
        return !TextUtils.isEmpty(phone) && phone.length() >= 11;
    }

    public static SiteDetailBean getSavedSite() {
        // Reads the domain that saveSiteDomain writes and looks it up in SiteDetailCache;
        // hasSavedSite treats a null result as no saved site.
        String domain = PreferenceUtils.getString("preferences_klt", "login_site_domain_key", "");
        return SiteDetailCache.findSite(domain);
    }

    public static String getSessionKey() {
        return UserSession.getInstance().getSessionKey();
    }

    public static String getAccountId() {
        String accountId = UserSession.getInstance().getAccountId();
        // Falls back to the user id when the account id is null or empty.
        return TextUtils.isEmpty(accountId) ? UserSession.getInstance().getUserId() : accountId;
    }

    public static boolean hasSignedAgreement() {
        // Stays false until setAgreementSigned(true) is called, for example by either agree button
        // in showAgreementDialog.
        return PreferenceUtils.getBoolean("preferences_klt", "has_agreement_sign", false);
    }

    public static boolean hasSavedSite() {
        return getSavedSite() != null;
    }

    public static boolean shouldShowAgreement() {
        // When an outside guide state exists, its completion alone decides; otherwise the result
        // is the opposite of isFirstGuideNeeded.
        if (AppConfig.hasExternalGuideState()) {
            return DefaultNameUtils.isGuideCompleted();
        }
        return !isFirstGuideNeeded();
    }

    public static boolean isFirstGuideNeeded() {
        if (AppConfig.isGuideDisabled()) {
            return false;
        }
        // The default is true, so the guide counts as needed until setFirstGuide(false) is stored.
        // A disabled guide returns false before the preference is read.
        return PreferenceUtils.getBoolean("preferences_klt", "login_user_first_guide", true);
    }

    public static void saveLoginInfo(LoginBean loginBean) {
        // The session is saved before the school id is read and before the user info refresh
        // starts.
        UserSession.getInstance()
            .saveLogin(loginBean.accessToken, loginBean.refreshToken, loginBean.userId, loginBean.userName);
        String schoolId = SchoolManager.getInstance().getSchoolId();
        new UserViewModel().refreshUserInfo(true);
        // Member details load only when a school is selected; otherwise only the user info is
        // refreshed.
        if (SchoolManager.getInstance().isSchoolSelected()) {
            new MemberDetailViewModel().loadMemberDetail(schoolId, loginBean.userId, true);
        }
    }

    public static void setAgreementSigned(boolean signed) {
        PreferenceUtils.putBoolean("preferences_klt", "has_agreement_sign", signed);
    }

    public static void saveSiteDomain(String domain) {
        PreferenceUtils.putString("preferences_klt", "login_site_domain_key", domain);
    }

    public static void setFirstGuide(boolean needed) {
        PreferenceUtils.putBoolean("preferences_klt", "login_user_first_guide", needed);
    }

    public static void applyLinkStyle(TextView textView) {
        // The transparent color hides the highlight on a tapped link. LinkMovementMethod is what
        // passes taps to the ClickableSpans, so without it the links do nothing.
        textView.setHighlightColor(DefaultNameUtils.getColor(ColorRes.host_transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void showAgreementDialog(final Activity activity) {
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(activity);
        confirmDialogBuilder.setTitleText(activity.getString(HostStringRes.host_statement_tips_title));
        applyLinkStyle(confirmDialogBuilder.getContentEditText());
        confirmDialogBuilder.setContent(buildTipsText(activity,
            activity.getString(HostStringRes.host_statement_long_tips_part1),
            activity.getString(HostStringRes.host_statement_long_tips_part2)));
        // Declining swaps in a shorter prompt offering to exit or agree.
        confirmDialogBuilder
            .setNegativeButton(activity.getString(HostStringRes.host_statement_tips_notagree), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // This listener never calls dismiss; it rewrites the content and binds new
                    // handlers to both buttons on the same builder.
                    confirmDialogBuilder.setContent(PrivacyAgreement.buildTipsText(activity,
                        activity.getString(HostStringRes.host_statement_short_tips_part1),
                        activity.getString(HostStringRes.host_statement_short_tips_part2)));
                    confirmDialogBuilder.setNegativeButton(activity.getString(HostStringRes.host_statement_tips_exit),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            confirmDialogBuilder.dismiss();
                            // Exiting finishes the activity without writing the preference, so
                            // hasSignedAgreement still returns false afterwards.
                            activity.finish();
                        }
                    });
                    confirmDialogBuilder
                        .setPositiveButton(activity.getString(HostStringRes.host_statement_tips_agree_go),
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                confirmDialogBuilder.dismiss();
                                // This second agree button records the agreement the same way as
                                // the first one.
                                PrivacyAgreement.setAgreementSigned(true);
                            }
                        });
                }
            });
        confirmDialogBuilder.setPositiveButton(activity.getString(HostStringRes.host_statement_tips_agree),
                new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    confirmDialogBuilder.dismiss();
                    PrivacyAgreement.setAgreementSigned(true);
                }
            });
        confirmDialogBuilder.show();
        // Set as soon as show returns, whichever button the user later presses.
        dialogShown = true;
    }
}
