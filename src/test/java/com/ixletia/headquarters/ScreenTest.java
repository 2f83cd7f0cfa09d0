/*
 * Base for Robolectric screen tests. Before each test it starts a RestDbServer, signs in an admin
 * user who holds both edit rights, and launches MainActivity. Subclasses then drive screens
 * through helpers that add fragments to contentFrame, click, type, and read views or the latest
 * toast. Each helper runs the main looper afterwards, so results posted by the repositories are on
 * screen before any assertion. The server is stopped after each test.
 */
package com.ixletia.headquarters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixletia.headquarters.data.bean.UserInfo;
import com.ixletia.headquarters.ui.main.MainActivity;
import com.ixletia.headquarters.utils.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import restdb.RestDbServer;

/** A logged-in main screen against a fresh RestDB stand-in; screens are opened into contentFrame. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * A seeded database reached over HTTP. Tests insert rows and query them through it.
     */
    protected RestDbServer server;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // This must run before the activity is built, so the app's first requests reach this
        // server.
        server = TestServer.start(true);
        UserInfo user = new UserInfo();
        user.setYhbh("0001");
        user.setYhmc("管理员");
        user.setDlbh("admin");
        // By4 and By5 set to "1" grant product and price-period editing. Tests that check the
        // refusal path set them to "0" afterwards.
        user.setBy4("1");
        user.setBy5("1");
        // The user is set globally before MainActivity starts, so the activity starts logged in.
        UserConstants.USER_INFO = user;
        UserConstants.dlbh = "admin";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first loads that MainActivity triggered finish.
        TestServer.idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected FragmentManager fragments() {
        return activity.getSupportFragmentManager();
    }

    protected <T extends Fragment> T open(T fragment) {
        // The fragment goes into contentFrame, and idling afterwards lets its loads finish before
        // the test continues.
        ActivityUtils.addFragment(fragments(), R.id.contentFrame, fragment, true);
        TestServer.idle();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T top() {
        // Whatever fragment is currently in contentFrame, cast to the type the caller expects.
        return (T) fragments().findFragmentById(R.id.contentFrame);
    }

    protected void click(View view) {
        // Goes through TestServer.click, which first moves the clock past the double-click guard.
        TestServer.click(view);
    }

    protected void click(Fragment fragment, int id) {
        click(fragment.requireView().findViewById(id));
    }

    protected void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    protected String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Whether a TextView under the fragment's view shows the text. */
    protected boolean shows(Fragment fragment, String text) {
        return shows(fragment.requireView(), text);
    }

    private static boolean shows(View view, String text) {
        // Matches on a substring, and only for shown views, so hidden rows do not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Depth-first search over the whole view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected String tip() {
        // The latest toast of the current test, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
