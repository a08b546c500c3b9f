/*
 * Holds four verification flags as raw strings. Each is exposed as a boolean that is true only
 * when ToolsText.isEqualsInt matches the value against 1.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 用户认证信息（1 已认证，其它 未认证）
 * auth_status 实名认证
 * cert_status 资质认证
 * face_status 人脸识别
 * img_status 收款码资质
 */
public class InfoMineApprove {

    private String auth_status;
    private String cert_status;
    private String face_status;
    private String img_status;

    public boolean isAuth_status() {
        // Nothing is converted when the value is stored, so each call re-checks the raw string.
        return ToolsText.isEqualsInt(auth_status, 1);
    }

    public boolean isCert_status() {
        return ToolsText.isEqualsInt(cert_status, 1);
    }

    public boolean isFace_status() {
        return ToolsText.isEqualsInt(face_status, 1);
    }

    public boolean isImg_status() {
        return ToolsText.isEqualsInt(img_status, 1);
    }

}
