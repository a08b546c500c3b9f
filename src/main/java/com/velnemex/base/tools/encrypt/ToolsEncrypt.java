/*
 * Encoding helpers: Base64 decoding, a lowercase hex MD5 digest built on MessageDigest, a
 * double-MD5 password form, a login key digest and reading an image file into a data URI. Methods
 * that hit an error log it and return the input, or return null, instead of throwing a checked
 * exception.
 */
package com.velnemex.base.tools.encrypt;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.velnemex.base.http.ToolsRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5，Base64加密工具类
 */
public class ToolsEncrypt {

    /**
     * 解析Base64加密数据
     */
    public static String analysisBase64(String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            return "";
        }
        // The decoded bytes become a String in the platform's default charset.
        return new String(Base64.decode(base64Str, Base64.DEFAULT));
    }

    /**
     * MD5加密
     *
     * @param str 需要加密的字符串
     */
    public static String md5(String str) {
        // Null and empty input come back unchanged instead of being hashed.
        if (str == null || str.equals("")) {
            return str;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                    'c', 'd', 'e', 'f'};
            // A 16-byte digest of the UTF-8 bytes, which the loop turns into 32 hex characters.
            byte[] digestBytes = digest.digest(str.getBytes("UTF8"));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                // & 0xff maps the signed byte to 0..255, then /16 picks the high nibble and %16
                // the low one. For example, byte -1 becomes 255, which gives "f" and "f", and byte
                // 10 gives "0a".
                stringBuffer.append(chars[(digestBytes[i] & 0xff) / 16]);
                stringBuffer.append(chars[(digestBytes[i] & 0xff) % 16]);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("ToolsEncrypt", "MD5加密出错", e);
            // On failure the caller gets the plaintext back, not a digest.
            return str;
        } catch (Exception e) {
            Log.e("ToolsEncrypt", "MD5加密出错", e);
            return str;
        }
    }

    /**
     * md5(appid + login_key + openid) 得到appkey
     */
    public static String getLoginAppkey(String openid) {
        // The order appid, login_key, openid matters, since the digest is taken over the joined
        // string.
        return ToolsEncrypt.md5(ToolsRequest.VALUE.APPID
                + ToolsRequest.VALUE.LOGIN_KEY + openid);
    }

    /**
     * 获取加密后的密码
     *
     * @param password 密码明文
     */
    public static String getPassword(String password) {
        // The second md5 hashes the 32-char hex of the first. Empty input stays empty and null
        // stays null, because md5 passes them through.
        return md5(md5(password));
    }

    /**
     * 图片转换为Base64格式
     */
    public static String getImageBase64(String path) {
        // Returns null both for an empty path and for a read failure.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            File file = new File(path);
            String end;
            try {
                String[] fileEnd = file.getName().split("\\.");
                // 后缀：最后一段（没有点时用默认）
                end = fileEnd[Math.max(1, fileEnd.length - 1)];
            } catch (Exception e) {
                // Example: "a.png" splits to ["a","png"] and max(1,1)=1 picks "png". "photo"
                // splits to ["photo"], index 1 is out of range, and the exception lands here.
                end = "jpeg";
            }
            try (FileInputStream inputFile = new FileInputStream(file)) {
                // The buffer is sized from the file length, so the whole file is meant to fit in
                // one array.
                byte[] buffer = new byte[(int) file.length()];

                inputFile.read(buffer);
                // Builds a data URI such as "data:image/png;base64,...". Base64.DEFAULT inserts
                // line breaks into long output.
                return "data:image/" + end + ";base64," + Base64.encodeToString(buffer, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("WannooUploadActivity", "图片转码失败", e);
        }
        return null;
    }

}
