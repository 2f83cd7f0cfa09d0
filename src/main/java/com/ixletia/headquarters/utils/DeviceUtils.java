/*
 * Converts dp to whole pixels using the screen density, rounding half up: 10 dp at density 2.75
 * gives (int)(27.5 + 0.5) = 28.
 */
package com.ixletia.headquarters.utils;

import android.content.Context;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
