/*
 * Starts the system content picker for images and reads the picked Uri back from the result.
 */
package com.velnemex.base.user.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 选择文件上传（系统内容选择器）
 */
public class WannooUploadHelper {

    /**
     * Base request code. Each WannooUploadMode adds its ordinal, so WEB (ordinal 0) uses 308.
     */
    private static final int REQUEST_UPLOAD = 308;

    public static void toUpload(Activity activity, WannooUploadMode mode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_UPLOAD + mode.ordinal());
    }

    /**
     * 网页选择文件的结果；取消为 null
     */
    public static Uri getWebUploadData(int requestCode, int resultCode, Intent data) {
        // Matches only the WEB request code with RESULT_OK. A cancelled pick or any other request
        // yields null.
        if (REQUEST_UPLOAD + WannooUploadMode.WEB.ordinal() == requestCode
                && Activity.RESULT_OK == resultCode && null != data) {
            return data.getData();
        }
        return null;
    }
}
