/*
 * Hides the soft keyboard for an activity by asking the input method manager to close it for the
 * focused view's window.
 */
package com.velnemex.base.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ToolsKeyboard {

    private final Activity activity;

    public ToolsKeyboard(Activity activity) {
        this.activity = activity;
    }

    public void hideKeyboard() {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing happens.
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
