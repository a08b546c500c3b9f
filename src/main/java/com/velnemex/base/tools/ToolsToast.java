/*
 * Shows short or long toasts through the application context, so callers need no activity; as with
 * any Toast, calls belong on the main thread.
 */
package com.velnemex.base.tools;

import android.widget.Toast;

import com.velnemex.base.BaseApplication;

public class ToolsToast {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
