package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.android.klt.core.login.bean.LoginVerifyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.client.RetrofitManager;
import retrofit2.Response;
import testing.App;
import testing.AppTest;

/** Sign-in asks the server whether to show the verification image, through the app's network layer. */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyTest extends AppTest {
    /**
     * The shared server stand-in of testing.App: it also makes Retrofit answer on the main thread,
     * which must be settled before Retrofit is first loaded (a server of its own, stopped after
     * this class, left the other classes with the wrong platform and a dead address).
     */
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void noImageKeyMeansTheCodeIsSentAtOnce() throws Exception {
        Response<LoginVerifyBean> response = RetrofitManager.getInstance().createService(LoginApi.class)
                .getVerifyImage("user@example.com").execute();
        assertTrue(response.isSuccessful());
        assertTrue(response.body().isSendCodeNow());
        assertFalse(response.body().isShowVerifyPage());
    }

    @Test
    public void aFailedAnswerNeitherSendsNorShowsTheImage() {
        LoginVerifyBean failed = new LoginVerifyBean();
        failed.code = "100001";
        assertFalse(failed.isSendCodeNow());
        assertFalse(failed.isShowVerifyPage());
        LoginVerifyBean withKey = new LoginVerifyBean();
        withKey.code = "000000";
        withKey.data = new LoginVerifyBean.Data();
        withKey.data.key = "k1";
        assertTrue(withKey.isShowVerifyPage());
        assertEquals(false, withKey.isSendCodeNow());
    }
}
