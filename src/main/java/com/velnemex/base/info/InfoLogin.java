/*
 * Holds the profile returned for a signed-in user as thirteen text fields: a session token, the
 * user's id, phone number, push code, level, nickname, WeChat id, avatar and QR image links, and
 * four status values. Every accessor is a plain get or set of the stored String, with no parsing,
 * defaults or checks, so any field reads null until it is set. Level and the statuses stay as raw
 * text, and callers decide what each value means.
 */
package com.velnemex.base.info;

public class InfoLogin {

    /**
     * The token is returned exactly as set, with no trimming or parsing, and is null until
     * setToken is called.
     */
    private String token;
    /**
     * Field names use snake_case. If the object is filled by a mapper that binds by field name,
     * renaming a field changes which key it reads.
     */
    private String phone_id;                        //用户ID
    private String phone_number;                    //用户手机号
    private String push_code;                       //推送标识码
    private String phone_level;                     //用户等级
    private String phone_nickname;                  //用户昵称
    private String phone_wechat_id;                 //用户微信号
    private String phone_headimgurl;                //用户头像链接
    /**
     * Unlike the upgrade data, the four status fields are not converted to numbers or flags here.
     * Checking a status therefore means comparing strings, for example with TextUtils.equals,
     * which also tolerates null.
     */
    private String phone_auth_status;               //认证状态
    private String phone_cert_status;               //实名认证状态
    private String phone_face_status;               //人脸认证状态
    private String phone_img_status;                //人脸照片认证状态
    private String phone_wechat_qrcode;             //微信二维码图片链接

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone_level() {
        return phone_level;
    }

    public void setPhone_level(String phone_level) {
        this.phone_level = phone_level;
    }

    public String getPhone_nickname() {
        return phone_nickname;
    }

    public void setPhone_nickname(String phone_nickname) {
        this.phone_nickname = phone_nickname;
    }

    public String getPhone_headimgurl() {
        return phone_headimgurl;
    }

    public void setPhone_headimgurl(String phone_headimgurl) {
        this.phone_headimgurl = phone_headimgurl;
    }

    public String getPhone_wechat_id() {
        return phone_wechat_id;
    }

    public void setPhone_wechat_id(String phone_wechat_id) {
        this.phone_wechat_id = phone_wechat_id;
    }

    public String getPhone_wechat_qrcode() {
        return phone_wechat_qrcode;
    }

    public void setPhone_wechat_qrcode(String phone_wechat_qrcode) {
        this.phone_wechat_qrcode = phone_wechat_qrcode;
    }

    public String getPhone_auth_status() {
        return phone_auth_status;
    }

    public void setPhone_auth_status(String phone_auth_status) {
        this.phone_auth_status = phone_auth_status;
    }

    public String getPhone_cert_status() {
        return phone_cert_status;
    }

    public void setPhone_cert_status(String phone_cert_status) {
        this.phone_cert_status = phone_cert_status;
    }

    public String getPhone_img_status() {
        return phone_img_status;
    }

    public void setPhone_img_status(String phone_img_status) {
        this.phone_img_status = phone_img_status;
    }

    public String getPhone_face_status() {
        return phone_face_status;
    }

    public void setPhone_face_status(String phone_face_status) {
        this.phone_face_status = phone_face_status;
    }

}
