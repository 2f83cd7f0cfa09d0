/*
 * Text checks that treat whitespace-only text as empty, plus null-safe conversion to text.
 */
package com.ixletia.headquarters.utils;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, empty or blank text. */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Same result as hasValue.
     */
    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    public static boolean hasValue(String s) {
        return !isNull(s);
    }

    public static String returnNotNull(Object o) {
        // Null becomes ""; any other object becomes its toString result.
        return o == null ? "" : String.valueOf(o);
    }
}
