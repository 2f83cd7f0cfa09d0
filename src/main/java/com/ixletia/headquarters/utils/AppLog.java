package com.ixletia.headquarters.utils;

import android.util.Log;

import com.ixletia.headquarters.network.exception.ApiException;

/** Logs to logcat and, once LogcatHelper has started, to the log file. */
public final class AppLog {

    private AppLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        LogcatHelper.write(tag, msg);
    }

    public static void logExceptionMsg(ApiException ex) {
        debug("ApiException", "code=" + ex.getCode() + " msg=" + ex.getDisplayMessage() + " cause=" + ex.getCause());
    }
}
