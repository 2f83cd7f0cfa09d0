/*
 * Wraps a view's click listener so that a repeat click within 500 ms is dropped. Each wrapped view
 * keeps its own last-click time.
 */
package com.ixletia.headquarters.utils;

import android.os.SystemClock;
import android.view.View;

/** Click listeners that ignore a second click on the same view within 500 ms. */
public final class DoubleClickHelper {

    private static final long INTERVAL_MS = 500;

    private DoubleClickHelper() {
    }

    public static void click(View view, Runnable action) {
        click(view, v -> action.run());
    }

    public static void click(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at -500 lets the first click through, because elapsedRealtime is never
            // negative.
            private long last = -INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Clicks at 1000 and 1400 drop the second one; a click at 1500 passes, since 500
                // is not below the interval.
                if (now - last < INTERVAL_MS) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }
}
