/*
 * Formats money strings for display.
 */
package com.ixletia.headquarters.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MoneyUtils {

    private MoneyUtils() {
    }

    /** The amount rounded to cents without trailing zeros: "12.50" → "12.5", "3.000" → "3". */
    public static String removeAmtLastZero(String amount) {
        if (StringUtil.isNull(amount)) {
            return "0";
        }
        try {
            // For example, "12.345" rounds HALF_UP to 12.35, while "12.50" becomes 12.5 after
            // stripping zeros.
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            // Any amount that rounds to zero, such as "-0.001", prints as "0" and not as a signed
            // or scaled zero.
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number is handed back as it is.
            return amount;
        }
    }
}
