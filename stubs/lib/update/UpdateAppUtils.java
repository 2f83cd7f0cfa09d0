// Stand-in for UpdateAppUtils of the app update library, written for this project with only the
// members the app calls. update() downloads the apk on a background thread into the cache dir of
// the context given to init() and reports to the listener on the main thread; it shows no dialog
// and checks no md5.
package update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

/**
 * Keeps only the apk url and the download listener: updateTitle, updateContent, uiConfig,
 * updateConfig and setMd5CheckResultListener just return this and drop their argument, while the
 * library keeps these settings for its update dialog and checks.
 */
public class UpdateAppUtils {

    private static final String APK_NAME = "update.apk";

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Context appContext;

    private String apkUrl;
    private UpdateDownloadListener downloadListener;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    public void update() {
        final String url = apkUrl;
        final UpdateDownloadListener listener = downloadListener;
        final Context context = appContext;
        new Thread(() -> {
            post(listener, UpdateDownloadListener::onStart);
            try {
                if (context == null) {
                    throw new IllegalStateException("UpdateAppUtils.init was not called");
                }
                download(url, new File(context.getCacheDir(), APK_NAME), listener);
                post(listener, UpdateDownloadListener::onFinish);
            } catch (Exception e) {
                post(listener, l -> l.onError(e));
            }
        }, "update-download").start();
    }

    private void download(String url, File target, UpdateDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        post(listener, l -> l.onDownload(percent));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private interface Call {
        void on(UpdateDownloadListener listener);
    }

    private void post(UpdateDownloadListener listener, Call call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> call.on(listener));
        }
    }
}
