package com.garrinex.commonlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting: get2Decimal gives exactly two decimals, rounded half up (1.005 gives "1.01",
 * 2 gives "2.00").
 */
public class DecimalUtils {

    public static String get2Decimal(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
