/*
 * Formats byte counts for display.
 */
package com.velnemex.base.tools.save;

import java.util.Locale;

public class ToolsCache {

    /**
     * 字节数格式化为 B / KB / MB / GB
     */
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Below 1024 the raw count is printed, so 500 gives 500B. 1536 is divided once and gives
        // 1.50KB. The loop stops at GB, so larger values stay in GB.
        return unit == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
