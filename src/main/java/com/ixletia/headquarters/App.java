/*
 * Keeps the running Application in a static field and hands it to UpdateAppUtils when the process
 * starts.
 */
package com.ixletia.headquarters;

import android.app.Application;

import update.UpdateAppUtils;

public class App extends Application {

    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UpdateAppUtils.init(this);
    }
}
