/*
 * Callback with separate hooks for the cancel, success and error outcomes.
 */
package com.velnemex.base.tools.dialog.withdraw;

public interface DialogPasswordSettingIface {
    void onCancel();

    void onSuccess();

    void onError();
}
