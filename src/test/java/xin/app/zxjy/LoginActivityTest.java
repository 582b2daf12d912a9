/*
 * Exercises login, registration, password reset and the agreement page, starting from the 我的 tab
 * of MainActivity, whose user entry opens LoginActivity for a guest. Each test selects
 * organisation "1", builds MainActivity and switches to that tab, keeping the controller so a test
 * can pause and resume it to make the tab show the logged-in user. The login helper types
 * credentials, submits, and waits until the screen finishes on success or a toast appears on
 * refusal. RegisterActivity serves both registration and password reset, and SMS codes are read
 * back from the test server.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import xin.app.myapp.R;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.activity.homepage.UserProtocolActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.activity.login.RegisterActivity;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;

/** Login, registration, password reset and the agreement, reached from the "我的" tab. */
public class LoginActivityTest extends ServerTestBase {
    /**
     * Kept so a test can drive MainActivity's lifecycle later; the 我的 tab shows the new user's
     * name only after a resume.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void openMain() {
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        click(main, R.id.tab_my);
    }

    private LoginActivity openLogin() {
        click(main, R.id.my_userLL);
        return next(LoginActivity.class);
    }

    private LoginActivity login(String phone, String pwd) throws Exception {
        // Clearing earlier toasts makes the wait below end on this attempt's toast, not on one
        // left by an earlier call.
        ShadowToast.reset();
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.loginAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(pwd);
        click(login, R.id.loginTV);
        // Ends on either outcome: isFinishing means the login succeeded, a toast means it was
        // refused.
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void logsInAndShowsTheUser() throws Exception {
        assertTrue(login("13800138000", "123456").isFinishing());
        assertEquals("张三", UserManager.getInstance().getUserInfo().getName());
        assertNotNull(UserManager.getInstance().getUserInfo().getToken());
        mainController.pause().resume();
        assertEquals("张三", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
    }

    @Test
    public void wrongPasswordAndBadPhoneAreRefused() throws Exception {
        assertFalse(login("13800138000", "000000").isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login stores no user info.
        assertNull(UserManager.getInstance().getUserInfo());

        // This ten-digit number is refused by the phone check, with the correct password.
        assertFalse(login("2380013800", "123456").isFinishing());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    /** Opens RegisterActivity from the login screen and asks for an SMS code. */
    private RegisterActivity openRegister(int link, String title, String phone) throws Exception {
        click(openLogin(), link);
        RegisterActivity register = next(RegisterActivity.class);
        assertEquals(title, ((TextView) register.findViewById(R.id.toolbar_Title)).getText().toString());
        ((EditText) register.findViewById(R.id.loginAccount)).setText(phone);
        click(register, R.id.getCordET);
        // Waits until the server has recorded a code for this phone, so the caller can read it and
        // type it in.
        waitUntil(() -> server.smsCode(phone) != null);
        return register;
    }

    private void submit(RegisterActivity register, String pwd, String code) throws Exception {
        ((EditText) register.findViewById(R.id.loginPassword)).setText(pwd);
        ((EditText) register.findViewById(R.id.smsVerifyCode)).setText(code);
        click(register, R.id.registerTVCardView);
    }

    @Test
    public void registersANewAccountThatCanLogIn() throws Exception {
        RegisterActivity register = openRegister(R.id.registerTV, "注册", "13900139000");
        String code = server.smsCode("13900139000");

        // Without the agreement box ticked, submitting is refused even with a valid code.
        submit(register, "abc123", code);
        assertEquals("请勾注册协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        submit(register, "abc123", "");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // An empty code is refused too, and the screen stays open.
        assertFalse(register.isFinishing());

        submit(register, "abc123", code);
        waitUntil(register::isFinishing);
        assertTrue(login("13900139000", "abc123").isFinishing());
        assertEquals("13900139000", UserManager.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void resetsThePasswordBySms() throws Exception {
        RegisterActivity reset = openRegister(R.id.updatePwdByPhoneTV, "忘记密码", "13800138000");
        // In reset mode the agreement row is hidden, so no checkbox has to be ticked before
        // submitting.
        assertEquals(View.GONE, reset.findViewById(R.id.user_protocolLL).getVisibility());

        submit(reset, "654321", server.smsCode("13800138000"));
        waitUntil(reset::isFinishing);
        // After the reset, the old password is refused and only the new one logs in.
        assertFalse(login("13800138000", "123456").isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login("13800138000", "654321").isFinishing());
    }

    @Test
    public void showsTheUserAgreement() throws Exception {
        click(openLogin(), R.id.registerTV);
        click(next(RegisterActivity.class), R.id.user_protocol);
        UserProtocolActivity agreement = next(UserProtocolActivity.class);

        String url = server.url() + "/agreement/index.html";
        // The web view must load the agreement from the test server; the test then fetches the
        // same URL itself and checks the page text, where the \A delimiter makes Scanner return
        // the whole stream as one token.
        assertEquals(url, shadowOf(agreement.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("用户协议"));
        }
    }
}
