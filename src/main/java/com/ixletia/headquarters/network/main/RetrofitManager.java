/*
 * Builds and keeps the Retrofit SystemService used for requests. It points the service at the base
 * URL saved in SpDataManager, or at NetConstants.BASE_URL when nothing is saved. The single
 * instance is created lazily under the class lock. getService checks the saved URL again on every
 * call and rebuilds the service when it has changed, so callers should fetch the service each time
 * rather than cache it.
 */
package com.ixletia.headquarters.network.main;

import android.text.TextUtils;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.data.database.SpDataManager;
import com.ixletia.headquarters.network.api.SystemService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static RetrofitManager instance;

    /**
     * One client with 15-second connect, read and write timeouts is reused by every rebuilt
     * Retrofit.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Volatile so that a service rebuilt on one thread is visible to callers on other threads.
     */
    private volatile SystemService service;
    private volatile String baseUrl;

    private RetrofitManager() {
        String saved = SpDataManager.getInstance().getBaseUrl();
        // An empty or null saved URL falls back to the built-in default.
        changeBaseUrl(TextUtils.isEmpty(saved) ? NetConstants.BASE_URL : saved);
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /** Follows the saved server, whether the setting dialog or another app's start saved it. */
    public SystemService getService() {
        String saved = SpDataManager.getInstance().getBaseUrl();
        // Rebuilds only when a non-empty saved URL differs from the current one; clearing the
        // saved URL keeps the last server in use.
        if (!TextUtils.isEmpty(saved) && !saved.equals(baseUrl)) {
            changeBaseUrl(saved);
        }
        return service;
    }

    /**
     * Sets a new server without saving it, so a later getService switches back if the saved URL is
     * different.
     */
    public void changeBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SystemService.class);
    }
}
