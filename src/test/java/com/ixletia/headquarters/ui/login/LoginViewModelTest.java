/*
 * Tests LoginViewModel directly against a test server that is started before each test and stopped
 * after it. Each check reads LiveData fields only after TestServer.idle has let the requests
 * finish. The tests cover saving the server setting, account and mobile login with wrong, expired
 * and empty input, the version-check download, and how network and server failures reach the tip.
 * Assertions on UserConstants and SpDataManager confirm what a successful call leaves for the rest
 * of the app.
 */
package com.ixletia.headquarters.ui.login;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.TestServer;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.data.database.SpDataManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import restdb.RestDbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {

    private RestDbServer server;
    private LoginViewModel viewModel;

    @Before
    public void setUp() {
        server = TestServer.start(true);
        viewModel = new LoginViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void serverSettingIsSavedAndUsed() {
        // The stored address is emptied first, so the base URL asserted below can only have come
        // from setConfig.
        SpDataManager.getInstance().saveServerAddress("");
        viewModel.setConfig("127.0.0.1", String.valueOf(server.port()), "hq");
        TestServer.idle();
        assertEquals(string(R.string.setting_success), viewModel.tipMsgLiveData.getValue());
        assertEquals("hq", SpDataManager.getInstance().getCompanySno());
        assertEquals("http://127.0.0.1:" + server.port() + "/", SpDataManager.getInstance().getBaseUrl());
        assertEquals("127.0.0.1", viewModel.serverSettingInfoLiveData.getValue().getServerAddress());
    }

    @Test
    public void accountLoginChecksThePassword() {
        viewModel.accountLogin("admin", "wrong");
        TestServer.idle();
        assertEquals("请确认账号密码是否正确", viewModel.tipMsgLiveData.getValue());
        // A wrong password sets only the tip; isLoginSuccessLiveData stays unset rather than
        // becoming false.
        assertNull(viewModel.isLoginSuccessLiveData.getValue());

        viewModel.accountLogin("admin", "123456");
        TestServer.idle();
        assertTrue(viewModel.isLoginSuccessLiveData.getValue());
        assertEquals("0001", UserConstants.USER_INFO.getYhbh());
        assertEquals("admin", SpDataManager.getInstance().getAccount());
    }

    @Test
    public void mobileLoginWithTheSentCode() {
        String mobile = "13800000000";
        viewModel.isMobileExist(mobile);
        TestServer.idle();
        assertTrue(viewModel.isSendCodeSuccessLiveData.getValue());
        // by298 holds the code the server generated for this mobile number; reading it here stands
        // in for the user reading it from the message.
        String code = String.valueOf(server.query("select by298 from CZRYJBQK where dlbh='" + mobile + "'").get(0).get("by298"));

        // Appending a digit makes the code wrong, which must give the mismatch tip without logging
        // in.
        viewModel.mobileLogin(mobile, code + "9");
        TestServer.idle();
        assertEquals(string(R.string.mobile_or_code_not_right), viewModel.tipMsgLiveData.getValue());

        viewModel.mobileLogin(mobile, code);
        TestServer.idle();
        assertTrue(viewModel.isLoginSuccessLiveData.getValue());
        assertEquals(mobile, UserConstants.dlbh);

        // The code came in an earlier session: this start sent none
        UserConstants.dlbh = null;
        // dlbh was cleared just before, so the assertions below can only pass if this fresh view
        // model's login set it and saved the mobile number.
        new LoginViewModel(RuntimeEnvironment.getApplication()).mobileLogin(mobile, code);
        TestServer.idle();
        assertEquals(mobile, UserConstants.dlbh);
        assertEquals(mobile, SpDataManager.getInstance().getMobile());
    }

    @Test
    public void mobileLoginRefusesAnExpiredCode() {
        // With by298 and by299 set this way, the known code must be refused with the expired tip,
        // and no login result may be posted.
        server.exec("update CZRYJBQK set by298='1234', by299='0' where dlbh='13800000000'");
        viewModel.mobileLogin("13800000000", "1234");
        TestServer.idle();
        assertEquals(string(R.string.verification_code_has_expired), viewModel.tipMsgLiveData.getValue());
        assertNull(viewModel.isLoginSuccessLiveData.getValue());
    }

    @Test
    public void unknownMobileGetsNoCode() {
        viewModel.isMobileExist("13900000000");
        TestServer.idle();
        assertEquals(string(R.string.mobile_no_exist), viewModel.tipMsgLiveData.getValue());
    }

    @Test
    public void emptyAccountOrMobileGivesItsTip() {
        // No idle call is needed: empty input is refused before any request is made, so the tip is
        // already set when the method returns.
        viewModel.accountLogin("", "1");
        assertEquals(string(R.string.account_can_not_be_empty), viewModel.tipMsgLiveData.getValue());
        viewModel.mobileLogin("", "1");
        assertEquals(string(R.string.mobile_can_not_be_empty), viewModel.tipMsgLiveData.getValue());
        viewModel.mobileLogin("13800000000", "");
        assertEquals(string(R.string.code_can_not_be_empty), viewModel.tipMsgLiveData.getValue());
    }

    @Test
    public void versionCheckDownloadsTheNewerVersion() throws InterruptedException {
        // Any cached update.apk is deleted first, so the file's length can only come from this
        // run's download.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        apk.delete();
        viewModel.init();
        TestServer.idle();
        // The download does not finish within idle, so the test polls up to 100 times at 50 ms,
        // about 5 seconds, until the file reaches the expected 400 bytes.
        for (int i = 0; i < 100 && apk.length() < 400; i++) {
            Thread.sleep(50);
        }
        assertEquals(400, apk.length());
    }

    @Test
    public void unreachableServerGivesTheNetworkTip() {
        // Pointing the stored port at 1 makes the login request fail to connect, which must
        // surface as the network tip.
        SpDataManager.getInstance().saveServerPort("1");
        viewModel.accountLogin("admin", "123456");
        TestServer.idle();
        assertEquals("网络连接异常，请检查网络设置", viewModel.tipMsgLiveData.getValue());
    }

    @Test
    public void serverErrorReachesTheTip() {
        // Dropping sysparamset makes the login fail on the server, and the tip must pass on the
        // server's message naming that table.
        server.exec("drop table sysparamset");
        viewModel.accountLogin("admin", "123456");
        TestServer.idle();
        assertTrue(viewModel.tipMsgLiveData.getValue(), viewModel.tipMsgLiveData.getValue().contains("SYSPARAMSET"));
    }
}
