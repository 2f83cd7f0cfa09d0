/*
 * Null-or-empty checks for lists, so callers can test both cases with one call.
 */
package com.ixletia.headquarters.utils;

import java.util.List;

public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean hasValue(List<?> list) {
        return !isNull(list);
    }
}
