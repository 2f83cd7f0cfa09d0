/*
 * Launches the login activity under Robolectric the way a device would and follows each route
 * through it to the next screen. A test server is started fresh before every test and stopped
 * after it. launch resolves the manifest's launcher intent, merges optional extras, builds the
 * activity and lets pending work finish through TestServer.idle. assertStarted reads the next
 * started intent from the activity's shadow. Native graphics mode lets the first test draw the
 * window into a real bitmap.
 */
package com.ixletia.headquarters.ui.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.TestServer;
import com.ixletia.headquarters.data.database.SpDataManager;
import com.ixletia.headquarters.network.main.RetrofitManager;
import com.ixletia.headquarters.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import restdb.RestDbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    private RestDbServer server;

    @Before
    public void setUp() {
        server = TestServer.start(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts what the manifest names as the launcher, as a device would. */
    private LoginActivity launch(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher is not the login activity, since every test
        // here depends on starting through it.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup drives the activity through create, start and resume; the idle call afterwards
        // lets requests issued during startup finish before any assertion.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    private void assertStarted(LoginActivity activity, Class<?> screen) {
        // Checks only the class named by the next intent; the started screen itself is never built
        // here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        View root = launch(null).getWindow().getDecorView();
        // Draws the decor view at its laid-out size into an ARGB_8888 bitmap and writes it as a
        // PNG under target, so the rendered login screen can be inspected after the run; if that
        // path can't be written, the test throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-login.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(root.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void accountLoginReachesTheMainScreen() {
        LoginActivity activity = launch(null);
        // tvLoginType is clicked first so the account and password fields are the ones submitted;
        // the mobile test skips this click and fills etMobile directly.
        TestServer.click(activity.findViewById(R.id.tvLoginType));
        ((TextView) activity.findViewById(R.id.etAccount)).setText("admin");
        ((TextView) activity.findViewById(R.id.etPassword)).setText("123456");
        TestServer.click(activity.findViewById(R.id.btnLogin));
        assertStarted(activity, MainActivity.class);
        // A successful login also finishes the login activity rather than leaving it under the
        // main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mobileLoginWithTheSmsCodeReachesTheMainScreen() {
        LoginActivity activity = launch(null);
        ((TextView) activity.findViewById(R.id.etMobile)).setText("13800000000");
        TestServer.click(activity.findViewById(R.id.btnSendCode));
        // The send button must be disabled right after a code has been requested.
        assertFalse(activity.findViewById(R.id.btnSendCode).isEnabled());
        // The code is read back from the by298 column that the server filled for this login name.
        Object code = server.query("select by298 from CZRYJBQK where dlbh='13800000000'").get(0).get("by298");
        ((TextView) activity.findViewById(R.id.etCode)).setText(String.valueOf(code));
        TestServer.click(activity.findViewById(R.id.btnLogin));
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void privacyLinkShowsThePolicy() {
        LoginActivity activity = launch(null);
        TestServer.click(activity.findViewById(R.id.tvPrivacy));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The privacy screen is built from the intent the login activity started, since
        // Robolectric only records that intent and does not launch it.
        UserProtocolAndPrivacyActivity privacy = Robolectric.buildActivity(UserProtocolAndPrivacyActivity.class, intent).setup().get();
        TestServer.idle();
        assertTrue(((TextView) privacy.findViewById(R.id.tvContent)).getText().toString().contains("隐私"));
        TestServer.click(privacy.findViewById(R.id.left_title));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void serverSettingComesFromAnotherAppOrTheDialog() {
        // Clears the stored preferences and resets the client's base URL, so this launch can reach
        // the server only through the address given in the extras.
        RuntimeEnvironment.getApplication().getSharedPreferences("headquarters", Context.MODE_PRIVATE).edit().clear().commit();
        RetrofitManager.getInstance().changeBaseUrl(NetConstants.BASE_URL);
        // Address, port and company number arrive as intent extras, as another app would send
        // them; the login below succeeds only if the activity applied them on launch.
        Intent extras = new Intent().putExtra("serverAddress", "127.0.0.1")
                .putExtra("serverPort", String.valueOf(server.port())).putExtra("companySno", "other");
        LoginActivity activity = launch(extras);
        assertEquals("other", SpDataManager.getInstance().getCompanySno());
        TestServer.click(activity.findViewById(R.id.tvLoginType));
        ((TextView) activity.findViewById(R.id.etAccount)).setText("admin");
        ((TextView) activity.findViewById(R.id.etPassword)).setText("123456");
        TestServer.click(activity.findViewById(R.id.btnLogin));
        assertStarted(activity, MainActivity.class);

        // The server-setting dialog must open prefilled with the stored company number; confirming
        // an edit saves it, shows the success toast and dismisses the dialog.
        TestServer.click(activity.findViewById(R.id.tvServerSetting));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("other", ((TextView) dialog.findViewById(R.id.etCompanySno)).getText().toString());
        ((TextView) dialog.findViewById(R.id.etCompanySno)).setText("hq");
        TestServer.click(dialog.findViewById(R.id.btnSure));
        assertEquals(activity.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("hq", SpDataManager.getInstance().getCompanySno());
    }
}
