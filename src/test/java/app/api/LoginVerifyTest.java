package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.android.klt.core.login.bean.LoginVerifyBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.client.RetrofitManager;
import retrofit2.Response;
import server.StubServer;

/** Sign-in asks the server whether to show the verification image, through the app's network layer. */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startDefault(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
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
