/*
 * Screen-size helpers based on the application's display metrics.
 */
package com.velnemex.base.tools;

import com.velnemex.base.BaseApplication;

public class ToolsSize {

    /**
     * dp 转 px
     */
    public static int getSize(int dp) {
        // Adding 0.5 before truncating rounds the result: at density 1.5, 15 dp gives 22.5 + 0.5,
        // which is 23 px.
        return (int) (dp * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
