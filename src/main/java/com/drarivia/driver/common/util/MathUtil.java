package com.drarivia.driver.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats amounts with a fixed number of decimals, always with a '.' so that
 * Double.parseDouble reads the text back.
 */
public class MathUtil {

    public static String doubleToString2(double value) {
        return format(value, 2);
    }

    public static String doubleToString3(double value) {
        return format(value, 3);
    }

    private static String format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
