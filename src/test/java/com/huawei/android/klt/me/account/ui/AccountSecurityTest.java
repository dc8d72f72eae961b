/*
 * Robolectric tests that drive the account-security pages from a signed-in session: the security
 * page, the transfer page for the bound phone, the modify, unbind and bind pages, and the
 * third-party binding web page. Each test starts an activity, either plain or with an intent
 * shaped like the one the previous page sends, taps rows by their visible word, and checks the
 * intent started next or that the page finished. setUp signs in before each test, so every page
 * reads the server's data for the same member. The trans helper builds the transfer page's intent,
 * with only the type and the email changing between tests.
 */
package com.huawei.android.klt.me.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.android.klt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.center.utils.StringUtils;
import testing.App;
import testing.AppTest;

/** Account security: the bound phone and e-mail, changing and unbinding them, third-party accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    /**
     * Builds the intent AccountTransActivity expects, with a fixed phone and country code; type 2
     * is the value the security page sends from its phone row (the first test asserts it), and an
     * empty email gives a member with no email bound.
     */
    private static Intent trans(int type, String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountTransActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", "13800001001");
        intent.putExtra("email", email);
        intent.putExtra("countryCode", "86");
        return intent;
    }

    @Test
    public void securityShowsTheServersPhoneAndEmailAndOpensThePhonePage() {
        AccountSecurityActivity activity = App.start(AccountSecurityActivity.class);
        // the server's record of the member (the rows show the signed-in session's until it comes)
        App.waitFor(() -> activity.userInfo != null, 5000);
        // The row joins the country code and the number with one space.
        assertTrue(App.shows(activity, "86 13800001001") && App.shows(activity, "lin.wei@riverside.example"));
        // the title, then each row with its word, tapped on that word
        assertTrue(App.shows(activity, "Account security"));
        assertTrue(App.shows(activity, "Cancel account"));
        // The started intent carries type 2 and the phone, the same extras trans() puts in.
        App.tapWord(activity.getWindow().getDecorView(), "Phone number");
        Intent next = App.nextStarted(activity);
        assertEquals(AccountTransActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("13800001001", next.getStringExtra("phone"));
        App.tapWord(activity.getWindow().getDecorView(), "Third-party accounts");
        assertEquals(ThirdPartActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void changingThePhoneChecksTheOldOneWithASentCode() {
        AccountTransActivity trans = App.start(AccountTransActivity.class, trans(2, "lin.wei@riverside.example"));
        assertTrue(App.shows(trans, "86 13800001001"));
        // The intent this tap starts is reused below, so the modify page gets exactly the extras
        // the transfer page passed on.
        App.tap(trans.findViewById(R.id.btn_modify));
        Intent modify = App.nextStarted(trans);
        assertEquals(ModifyAccountActivity.class.getName(), modify.getComponent().getClassName());

        ModifyAccountActivity activity = App.start(ModifyAccountActivity.class, modify);
        // The phone is masked: the first three and last four digits stay and the middle four
        // become asterisks, so 13800001001 shows as 138****1001.
        assertTrue(App.shows(activity, "138****1001"));
        App.tapWord(activity.getWindow().getDecorView(), "Get code");
        // The send-code view turns disabled once the code has gone out, so the code is typed only
        // after the send has finished.
        App.waitFor(() -> !activity.findViewById(R.id.tv_send_code).isEnabled(), 5000);
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        // A six-digit code is enough to enable Next here.
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        App.tapWord(activity.getWindow().getDecorView(), "Next");
        // The wait ends on either a started activity or finishing, so a page that opened another
        // step fails at the assert below instead of timing out.
        App.waitFor(() -> App.nextStarted(activity) != null || activity.isFinishing(), 5000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePhoneIsUnboundOnlyWhileAnEmailRemains() {
        // With an empty email the unbind tap starts nothing and shows one toast: the phone is the
        // only account left.
        AccountTransActivity without = App.start(AccountTransActivity.class, trans(2, ""));
        App.tap(without.findViewById(R.id.btn_unbind));
        assertNull(App.nextStarted(without));
        assertEquals(1, ShadowToast.shownToastCount());

        // The same tap with an email bound opens UnBindAccountActivity, which names the email that
        // remains.
        AccountTransActivity with = App.start(AccountTransActivity.class, trans(2, "lin.wei@riverside.example"));
        App.tap(with.findViewById(R.id.btn_unbind));
        Intent unbind = App.nextStarted(with);
        assertEquals(UnBindAccountActivity.class.getName(), unbind.getComponent().getClassName());
        UnBindAccountActivity page = App.start(UnBindAccountActivity.class, unbind);
        assertTrue(App.shows(page, "lin.wei@riverside.example"));
        // The test stops before Confirm, so nothing is unbound on the server.
        assertTrue(App.shows(page, "Confirm") && App.shows(page, "Cancel"));
    }

    @Test
    public void aNewEmailIsBoundWithItsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyAccountCheckActivity.class);
        // With type 3 the check page takes a new email and its code.
        intent.putExtra("type", 3);
        ModifyAccountCheckActivity activity = App.start(ModifyAccountCheckActivity.class, intent);
        ((EditText) activity.findViewById(R.id.email_input)).setText("ann.new@riverside.example");
        App.tapWord(activity.getWindow().getDecorView(), "Get code");
        ((EditText) activity.findViewById(R.id.code_input)).setText("123456");
        // The wait lets Bind become enabled after both fields hold values instead of tapping at
        // once.
        App.waitFor(() -> activity.findViewById(R.id.submit_button).isEnabled(), 5000);
        App.tapWord(activity.getWindow().getDecorView(), "Bind");
        // Finishing after Bind is the sign the binding request was answered.
        App.waitFor(activity::isFinishing, 5000);
    }

    @Test
    public void withoutThirdPartyAccountsARowBindsOneWithTheVendorsCode() {
        ThirdPartActivity activity = App.start(ThirdPartActivity.class);
        // The row's text fills in once the server's third-party list has come, which is when the
        // rows can be tapped.
        App.waitFor(() -> !((TextView) activity.findViewById(R.id.tv_account_hw)).getText().toString().isEmpty(), 5000);
        assertTrue(App.shows(activity, "Third-party accounts"));
        App.tapWord(activity.getWindow().getDecorView(), "Company account");
        Intent bind = App.nextStarted(activity);
        assertEquals(ThirdBindActivity.class.getName(), bind.getComponent().getClassName());
        // The platformType extra is what the bind request later sends back to the server.
        assertEquals("huawei", bind.getStringExtra("platformType"));
        ThirdBindActivity page = App.start(ThirdBindActivity.class, bind);
        // Gives the page time to load its URL before it is compared.
        App.settle(200);
        // The page loads the intent's url in the form StringUtils.normalizeUrl gives it.
        assertEquals(StringUtils.normalizeUrl(bind.getStringExtra("url")),
                org.robolectric.Shadows.shadowOf(page.webView).getLastLoadedUrl());
        // the vendor's sign-in page ends on the redirect address that carries its answer
        org.robolectric.Shadows.shadowOf(page.webView).getWebViewClient()
                .shouldOverrideUrlLoading(page.webView, "https://cb.example/bind?code=hw-code-7&state=bind-s4");
        // The page reads code and state from the redirect's query, sends the bind request and
        // finishes, toasting Bound.
        App.waitFor(page::isFinishing, 5000);
        assertTrue(App.toasted("Bound"));
        // The request body must hold code hw-code-7 and state bind-s4 from the redirect above, the
        // platform type from the intent and the session token as id.
        String sent = App.served("api/auth/open/thirdlogin/third_user/to/bind");
        assertTrue(sent, sent.contains("\"code\":\"hw-code-7\"") && sent.contains("\"state\":\"bind-s4\"")
                && sent.contains("\"platformType\":\"huawei\"") && sent.contains("\"id\":\"token-u1001\""));
    }

    @Test
    public void aMemberWithoutEmailBindsOneWithItsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class);
        // With type 1 the bind page takes an email and its code.
        intent.putExtra("type", 1);
        BindAccountActivity activity = App.start(BindAccountActivity.class, intent);
        // a code does not enable Bind while the email is not a valid one
        ((EditText) activity.findViewById(R.id.et_email)).setText("ann@");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        // An invalid address keeps Bind disabled even with a six-digit code, so both fields are
        // checked together.
        assertFalse(activity.findViewById(R.id.btn_bind).isEnabled());
        ((EditText) activity.findViewById(R.id.et_email)).setText("ann.lee@riverside.example");
        App.tap(activity.findViewById(R.id.tv_send_code));
        // The send-code view turns disabled once the code has been sent.
        App.waitFor(() -> !activity.findViewById(R.id.tv_send_code).isEnabled(), 5000);
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        // With a valid email and the code typed again, Bind becomes enabled.
        App.waitFor(() -> activity.findViewById(R.id.btn_bind).isEnabled(), 5000);
        App.tap(activity.findViewById(R.id.btn_bind));
        App.waitFor(activity::isFinishing, 5000);
    }
}
