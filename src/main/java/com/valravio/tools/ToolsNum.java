package com.valravio.tools;

import java.math.BigDecimal;

/**
 * 金额显示
 */
public class ToolsNum {

    /**
     * 两位小数；一万及以上以“万”为单位，如 "123456" → "12.35万"。不是数字时原样返回
     */
    public static String toWan(String num) {
        try {
            BigDecimal value = new BigDecimal(num.trim());
            if (value.abs().compareTo(BigDecimal.valueOf(10000)) >= 0) {
                return value.movePointLeft(4).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "万";
            }
            return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 同 toWan，去掉小数末尾的 0，如 "19.90" → "19.9"，"20.00" → "20"
     */
    public static String formattingWan(String num) {
        String wan = toWan(num);
        if (null == wan || !wan.matches("-?\\d+\\.\\d+万?")) {
            return wan;
        }
        return wan.replaceAll("\\.?0+(万?)$", "$1");
    }
}
