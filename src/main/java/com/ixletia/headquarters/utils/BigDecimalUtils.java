package com.ixletia.headquarters.utils;

import java.math.BigDecimal;

/** Decimal arithmetic on the server's decimal texts; unreadable text counts as 0. */
public final class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /** The number as plain text, "0" for null or unreadable text. */
    public static String fmtString(String value) {
        return toDecimal(value).toPlainString();
    }

    public static String safeMultiply(String a, String b) {
        return toDecimal(a).multiply(toDecimal(b)).toPlainString();
    }

    private static BigDecimal toDecimal(String value) {
        if (StringUtil.isNull(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
