package com.ixletia.headquarters;

import android.os.Looper;
import android.view.View;

import com.ixletia.headquarters.data.database.SpDataManager;
import com.ixletia.headquarters.network.main.RetrofitManager;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import restdb.RestDbServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the RestDB stand-in in the test JVM and points the app (and its outside hosts) at it. */
public final class TestServer {

    private TestServer() {
    }

    public static RestDbServer start(boolean seed) {
        RestDbServer server = RestDbServer.start(0, seed);
        String port = String.valueOf(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        SpDataManager sp = SpDataManager.getInstance();
        sp.saveServerAddress("127.0.0.1");
        sp.saveServerPort(port);
        sp.saveCompanySno("test");
        sp.saveBaseUrl("http://127.0.0.1:" + port + "/");
        RetrofitManager.getInstance().changeBaseUrl("http://127.0.0.1:" + port + "/");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return server;
    }

    /** Clicks past DoubleClickHelper's guard, then runs what the click posted. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        idle();
    }

    /** Runs what the repositories posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
