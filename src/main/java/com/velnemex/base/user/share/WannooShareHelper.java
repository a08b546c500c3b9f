/*
 * Opens the system share chooser with a plain-text message built from a WannooShareExtra.
 */
package com.velnemex.base.user.share;

import android.content.Context;
import android.content.Intent;

/**
 * 分享（系统分享面板）
 */
public class WannooShareHelper {

    public static void toShare(Context context, WannooShareExtra share) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, share.getShareTitle());
        // The body is title, line break, URL; string concatenation turns a null part into the text
        // "null".
        intent.putExtra(Intent.EXTRA_TEXT, share.getShareTitle() + "\n" + share.getShareUrl());
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
