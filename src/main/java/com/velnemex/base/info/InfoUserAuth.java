/*
 * Four authentication flags that ToolsUser stores as JSON. All default to false, which is also
 * what ToolsUser.getUserAuth returns when nothing is saved.
 */
package com.velnemex.base.info;

/**
 * 用户认证状态（本地保存）
 */
public class InfoUserAuth {

    /**
     * The only flag DialogApprove.Builder.show checks; when it is false, the authentication prompt
     * appears.
     */
    private boolean authStatus;
    private boolean authStatusCert;
    private boolean authStatusFace;
    private boolean authStatusImage;

    public boolean isAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(boolean authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isAuthStatusCert() {
        return authStatusCert;
    }

    public boolean isAuthStatusFace() {
        return authStatusFace;
    }

    public boolean isAuthStatusImage() {
        return authStatusImage;
    }

    public void setAuthStatusCert(boolean authStatusCert) {
        this.authStatusCert = authStatusCert;
    }

    public void setAuthStatusFace(boolean authStatusFace) {
        this.authStatusFace = authStatusFace;
    }

    public void setAuthStatusImage(boolean authStatusImage) {
        this.authStatusImage = authStatusImage;
    }
}
