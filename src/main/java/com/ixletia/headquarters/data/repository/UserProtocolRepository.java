/*
 * Reads the bundled privacy.txt asset as UTF-8 text off the main thread and delivers it on the
 * main thread as a Single. The shared instance remembers the Application given to getInstance, and
 * the read uses that Application.
 */
package com.ixletia.headquarters.data.repository;

import android.app.Application;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class UserProtocolRepository {
    private static final UserProtocolRepository INSTANCE = new UserProtocolRepository();
    private Application application;

    public static UserProtocolRepository getInstance(Application application) {
        // Each call overwrites the stored application, so the latest caller's Application is the
        // one the read uses.
        INSTANCE.application = application;
        return INSTANCE;
    }

    /** @return the text of the asset privacy.txt */
    public Single<String> getUserProtocolData() {
        // Copied into a local so the deferred read uses the application present when the Single
        // was built.
        Application app = application;
        return Single.fromCallable(() -> {
            try (InputStream in = app.getAssets().open("privacy.txt")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies 4096-byte chunks until read returns a non-positive count, which it does
                // at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
