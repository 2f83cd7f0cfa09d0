/*
 * Keeps one app-wide log file and appends tagged, timestamped lines to it. getInstance builds the
 * single helper from the application context, and start() picks today's file. write, which is
 * static and synchronized, reads the shared volatile logFile, so every caller writes to the same
 * file. Until start() has succeeded, write does nothing.
 */
package com.ixletia.headquarters.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/** After start(), AppLog lines are appended to getExternalFilesDir(null)/logs/app-yyyy-MM-dd.log. */
public final class LogcatHelper {

    /**
     * Created lazily under the class lock in getInstance. Later calls ignore the context they pass
     * in.
     */
    private static LogcatHelper instance;
    /**
     * Volatile, so write sees a file set by start() on another thread without taking the instance
     * lock.
     */
    private static volatile File logFile;

    private final File dir;

    private LogcatHelper(Context context) {
        File base = context.getExternalFilesDir(null);
        // Falls back to internal storage when external files are unavailable and
        // getExternalFilesDir returns null.
        dir = new File(base != null ? base : context.getFilesDir(), "logs");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        // The date in the name is fixed here, so lines keep going to the same file until start()
        // runs again.
        if (dir.isDirectory() || dir.mkdirs()) {
            logFile = new File(dir, "app-" + DateUtils.getDateFormat(new Date(), DateUtils.YYYYMMDD) + ".log");
        }
    }

    static synchronized void write(String tag, String msg) {
        File file = logFile;
        if (file == null) {
            return;
        }
        // Opens in append mode for each line, so no stream is held open between calls.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(DateUtils.getCurrentDateFormat() + " " + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // logging must never break the app
        }
    }
}
