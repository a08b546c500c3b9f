/*
 * Formats money strings; formattingWan rounds through toWan, then strips trailing zeros only when
 * the result has a decimal part.
 */
package com.valravio.tools;

import java.math.BigDecimal;

/**
 * 金额显示
 */
public class ToolsNum {

    /**
     * 两位小数，如 "19.9" → "19.90"；结果仍是数字（下单页会再解析它）。不是数字时原样返回
     */
    public static String toWan(String num) {
        try {
            return new BigDecimal(num.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 同 toWan，去掉小数末尾的 0，如 "19.90" → "19.9"，"20.00" → "20"
     */
    public static String formattingWan(String num) {
        String wan = toWan(num);
        if (null == wan || !wan.matches("-?\\d+\\.\\d+")) {
            return wan;
        }
        // Removes trailing zeros and any dot left bare: 100.00 becomes 100 and 0.50 becomes 0.5.
        // Null input comes back as null from toWan.
        return wan.replaceAll("\\.?0+$", "");
    }
}
