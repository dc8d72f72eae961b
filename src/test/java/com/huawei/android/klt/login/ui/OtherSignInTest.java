/*
 * Covers sign-in paths other than the phone form: the e-mail page, a third party's page ended by
 * its redirect, the bind page, the site choice and the transfer into a named school. The bind page
 * is where a new third-party account goes to add a phone or an e-mail. Each test starts signed out
 * with no school, and afterwards the chosen site preference is reset to empty. The answered helper
 * drives the third-party web page by handing its client a redirect URL with a given code. The
 * server maps that code to a known account, a new one or none.
 */
package com.huawei.android.klt.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.login.ui.fragment.EmailLoginFragment;
import com.huawei.android.klt.login.ui.fragment.PhoneBindFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.host.module.main.common.account.UserSession;
import testing.App;
import testing.AppTest;

/** Sign in by e-mail, by a third party's page (with binding), choosing a site, and the transfer into a school. */
@RunWith(RobolectricTestRunner.class)
public class OtherSignInTest extends AppTest {
    @Before
    public void signedOut() {
        UserSession.getInstance().logout();
        SchoolManager.getInstance().clearSchool();
    }

    @After
    public void noSite() {
        PreferenceUtils.putString("preferences_klt", "login_site_domain_key", "");
    }

    private static Intent next(android.app.Activity activity) {
        // Returns the first intent the activity starts within 10 seconds; App.waitFor fails the
        // test when none comes, so callers can use the result directly.
        Intent[] next = new Intent[1];
        App.waitFor(() -> (next[0] = App.nextStarted(activity)) != null, 10000);
        return next[0];
    }

    @Test
    public void theEmailPageSendsACodeAndSignsIn() {
        LoginActivity activity = App.start(LoginActivity.class);
        App.settle(200);
        App.tap(activity.findViewById(R.id.iv_switch_email));
        App.settle(200);
        EmailLoginFragment email = activity.emailLoginFragment;
        assertTrue(email.isVisible() && !activity.phoneLoginFragment.isVisible());
        email.emailInput.setText("lin.wei@riverside.example");
        // The privacy box is ticked before the code is requested. The send button turning disabled
        // is what marks the request as made, and the toast then confirms it.
        email.privacyCheck.setChecked(true);
        App.tap(email.sendCode);
        App.waitFor(() -> !email.sendCode.isEnabled(), 5000);
        assertTrue(SignInTest.lastToast(), SignInTest.lastToast().contains("sen"));
        email.codeInput.setText("123456");
        App.settle(600);
        App.tap(email.submitLayout);
        App.waitFor(() -> UserSession.getInstance().isLogin(), 10000);
        assertEquals("u1001", UserSession.getInstance().getUserId());
        assertNotNull(next(activity));
    }

    @Test
    public void aWrongEmailShowsTheErrorAndSendsNothing() {
        LoginActivity activity = App.start(LoginActivity.class);
        // setEnabledState(true) readies the page without a tap. verifyCode("", 0) is called
        // directly so the malformed address is checked: the error tips show and the send button
        // stays enabled.
        activity.setEnabledState(true);
        App.settle(200);
        EmailLoginFragment email = activity.emailLoginFragment;
        email.emailInput.setText("not-an-address");
        email.verifyCode("", 0);
        assertTrue(email.emailErrorTips.isShown());
        assertTrue(email.sendCode.isEnabled());
    }

    /** The third party's sign-in page, ended on the redirect address that carries its answer (the code). */
    private static ThirdLoginActivity answered(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginActivity.class);
        // The page opens on the server's authorize URL, built from the klt.server.url system
        // property. Instead of loading that page, the web client is handed the callback URL with
        // the code and a state, as the third party's redirect would deliver them.
        intent.putExtra("url", System.getProperty("klt.server.url") + "oauth/authorize");
        ThirdLoginActivity activity = App.start(ThirdLoginActivity.class, intent);
        WebView web = activity.webView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://cb.example/back?code=" + code + "&state=riverside");
        return activity;
    }

    @Test
    public void theThirdPartysAnswerSignsIn() {
        ThirdLoginActivity activity = answered("c-9");
        App.waitFor(() -> UserSession.getInstance().isLogin(), 10000);
        assertEquals("u1001", UserSession.getInstance().getUserId());
        assertNotNull(next(activity));
    }

    /** An account the third party names for the first time (code c-17) still has to bind a phone or an e-mail. */
    @Test
    public void aNewThirdPartyAccountIsSentToBinding() {
        // A code naming a new account leads to the bind page instead of a session; the third-party
        // id travels there in the data extra.
        ThirdLoginActivity activity = answered("c-17");
        Intent bind = next(activity);
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-40417", ((LoginBean) bind.getSerializableExtra("data")).thirdAccountId);
        assertFalse(UserSession.getInstance().isLogin());
    }

    /** A code the third party never gave is refused with the server's reason. */
    @Test
    public void anUnknownThirdPartyCodeIsRefused() {
        answered("c-404");
        // The refusal is reported by toast with the server's own wording, and no session is
        // created.
        App.waitFor(() -> SignInTest.lastToast().contains("wrong or has expired"), 10000);
        assertFalse(UserSession.getInstance().isLogin());
    }

    /** The bind page as the third-party sign-in opens it for an account with no phone yet. */
    private static BindActivity bindPage(LoginBean login) {
        // noJumpMainPage is set on the intent, as the third-party sign-in sets it when it opens
        // this page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class);
        intent.putExtra("data", login);
        intent.putExtra("noJumpMainPage", true);
        return App.start(BindActivity.class, intent);
    }

    /** Binding a phone takes only the code the server sent (123456). */
    @Test
    public void bindingAPhoneTakesOnlyTheSentCode() {
        LoginBean login = new LoginBean();
        login.userId = "u3001";
        login.thirdAccountId = "wx-40417";
        login.thirdPlatformType = "wechat";
        BindActivity activity = bindPage(login);
        PhoneBindFragment phone = activity.phoneBindFragment;
        phone.phoneInput.setText("13800001001");
        // A wrong code is refused first and leaves the user signed out. The right code then signs
        // in, and the session's user is u1001 rather than the u3001 in the bean, so the id comes
        // from the server's answer.
        phone.codeInput.setText("654321");
        App.tap(phone.submitView);
        App.waitFor(() -> SignInTest.lastToast().contains("wrong or has expired"), 10000);
        assertFalse(UserSession.getInstance().isLogin());
        phone.codeInput.setText("123456");
        App.tap(phone.submitView);
        App.waitFor(() -> UserSession.getInstance().isLogin(), 10000);
        assertEquals("u1001", UserSession.getInstance().getUserId());
    }

    @Test
    public void bindingFinishesTheSignInForTheCaller() {
        LoginBean login = new LoginBean();
        login.userId = "u1001";
        login.accessToken = "token-u1001";
        login.thirdAccountId = "hw-20931";
        login.thirdPlatformType = "huawei";
        BindActivity activity = bindPage(login);
        assertTrue(activity.phoneBindFragment.isVisible());
        // onClicked is called directly with the title bar and 3. With an access token already in
        // the bean, the page finishes and the session carries the bean's user id.
        activity.onClicked(activity.titleBar, 3, null);
        assertTrue(activity.isFinishing());
        assertEquals("u1001", UserSession.getInstance().getUserId());
    }

    @Test
    public void bindingWithoutASignInClosesAtOnce() {
        // Started with no data extra there is no sign-in to finish, so the page finishes during
        // start.
        BindActivity activity = App.start(BindActivity.class);
        assertTrue(activity.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
    }

    /** The build lists no overseas site (their domains are empty), so there is nothing to choose. */
    @Test
    public void withoutAChoiceTheSitePageKeepsNothing() {
        LoginSitesActivity activity = App.start(LoginSitesActivity.class);
        // With no sites listed, the back button is hidden and the list is empty. The right-hand
        // action then stores no domain and starts nothing.
        assertEquals(android.view.View.GONE, activity.binding.titleBar.getLeftImageButton().getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
        activity.binding.titleBar.getRightTextView().performClick();
        assertEquals("", PreferenceUtils.getString("preferences_klt", "login_site_domain_key", ""));
        assertEquals(null, App.nextStarted(activity));
    }

    @Test
    public void theTransferEntersTheNamedSchool() {
        App.signIn();
        // Signing in may set a school, so it is cleared again; the assert then shows that the
        // transfer itself stored s1002 from its id extra before opening the main page.
        SchoolManager.getInstance().clearSchool();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class);
        intent.putExtra("id", "s1002");
        TransferActivity activity = App.start(TransferActivity.class, intent);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("s1002", SchoolManager.getInstance().getSchoolId());
    }
}
