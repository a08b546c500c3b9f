/*
 * Logs error-level messages under one fixed tag; String.valueOf turns a null message into the text
 * null.
 */
package com.velnemex.base.tools;

import android.util.Log;

public class L {

    public static void e(String msg) {
        Log.e("wannoo", String.valueOf(msg));
    }
}
