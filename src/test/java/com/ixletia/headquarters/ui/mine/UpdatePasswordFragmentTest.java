/*
 * Changes the logged-in user's password through UpdatePasswordFragment and checks the result by
 * logging in again with a separate LoginViewModel. change opens a fresh screen, fills in the old,
 * new and repeated passwords, and confirms. loginTip returns "ok" on success and the login tip
 * otherwise.
 */
package com.ixletia.headquarters.ui.mine;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.TestServer;
import com.ixletia.headquarters.ui.login.LoginViewModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpdatePasswordFragmentTest extends ScreenTest {

    private UpdatePasswordFragment change(String old, String newPwd, String repeat) {
        UpdatePasswordFragment screen = open(UpdatePasswordFragment.newInstance());
        type(screen, R.id.etOldPwd, old);
        type(screen, R.id.etNewPwd, newPwd);
        type(screen, R.id.etRepeatPwd, repeat);
        click(screen, R.id.btnSure);
        return screen;
    }

    private String loginTip(String pwd) {
        LoginViewModel login = new LoginViewModel(activity.getApplication());
        login.accountLogin("admin", pwd);
        TestServer.idle();
        // Boolean.TRUE.equals treats the unset value left by a failed login as failure, where
        // unboxing it would throw.
        return Boolean.TRUE.equals(login.isLoginSuccessLiveData.getValue()) ? "ok" : login.tipMsgLiveData.getValue();
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        change("123456", "654321", "654321");
        assertEquals("修改成功", tip());
        assertTrue(top() instanceof com.ixletia.headquarters.ui.main.MainFragment);
        assertEquals("请确认账号密码是否正确", loginTip("123456"));
        assertEquals("ok", loginTip("654321"));
    }

    @Test
    public void mismatchOrWrongOldPasswordChangesNothing() {
        // Neither a mismatched repeat nor a wrong old password may change anything, so the
        // original password must still log in at the end.
        change("123456", "654321", "654322");
        assertEquals("两次输入的密码不一致", tip());
        change("000000", "654321", "654321");
        assertEquals("原密码错误", tip());
        assertEquals("ok", loginTip("123456"));
    }
}
