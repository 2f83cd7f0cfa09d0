/*
 * Shows short toasts, one at a time.
 */
package com.ixletia.headquarters.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class SDToast {

    /**
     * The toast most recently shown. It is cancelled before the next one appears, so toasts do not
     * queue up.
     */
    private static Toast current;

    private SDToast() {
    }

    /** Shows a short toast, replacing the one still on screen. */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        // Built on the application context, so a toast does not hold on to an activity.
        current = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        current.show();
    }
}
