/*
 * Adds, subtracts and multiplies decimal strings with BigDecimal, treating null or blank as zero,
 * then returns a double. Adding 0.1 and 0.2 gives 0.3, and a non-numeric string throws
 * NumberFormatException.
 */
package com.valravio.tools;

import java.math.BigDecimal;

/**
 * 金额的精确加减乘（按十进制计算，空值按 0）
 */
public class ToolsCalculate {

    public static double add(String a, String b) {
        return toBig(a).add(toBig(b)).doubleValue();
    }

    public static double sub(String a, String b) {
        return toBig(a).subtract(toBig(b)).doubleValue();
    }

    public static double mul(String a, String b) {
        return toBig(a).multiply(toBig(b)).doubleValue();
    }

    private static BigDecimal toBig(String s) {
        return null == s || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }
}
