package com.dorvivo.ipss_home.classes.genneral.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and area arithmetic on BigDecimal, so that sums such as 0.1 + 0.2 come out as 0.3 and
 * amounts show with two decimals.
 */
public class ArithUtil {

    private static final int DIV_SCALE = 10;

    /** The exact sum, e.g. add(0.1, 0.2) is 0.3. */
    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half-up to ten decimals, e.g. div(120, 80) is 1.5. A zero divisor gives 0,
     * so a unit price shows 0.00 while the area still reads 0.
     */
    public static double div(double v1, double v2) {
        if (v2 == 0) {
            return 0;
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
    }

    /** Two decimals, rounded half-up: 2.005 gives "2.01", 3 gives "3.00", 1234.5 gives "1234.50". */
    public static String formate2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
