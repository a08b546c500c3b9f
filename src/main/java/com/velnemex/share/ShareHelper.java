/*
 * Builds a plain-text ACTION_SEND intent from a ShareExtra and opens the system chooser. The title
 * is used as the subject and as the first line of the text.
 */
package com.velnemex.share;

import android.content.Context;
import android.content.Intent;

import com.velnemex.base.BaseApplication;

/**
 * 商品分享（系统分享面板）：标题、价格、链接
 */
public class ShareHelper {

    public static void toShare(Context context, ShareExtra extra) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, extra.getShareTitle());
        // The text has three lines: the title, then the price followed by the original price in
        // brackets, then the link. Both prices get the currency symbol prefixed.
        intent.putExtra(Intent.EXTRA_TEXT, extra.getShareTitle() + "\n"
                + BaseApplication.CURRENCY + extra.getPrice() + "（原价" + BaseApplication.CURRENCY + extra.getOldPrice() + "）\n"
                + extra.getShareUrl());
        // createChooser shows the picker every time instead of going straight to a remembered
        // default app.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
