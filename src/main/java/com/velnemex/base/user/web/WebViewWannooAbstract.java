/*
 * Default WebViewWannooInterface that ignores page events but routes links and confirms downloads.
 * Callers extend it, as WebActivity does, and call super to keep this routing. In
 * shouldOverrideUrlLoading, returning true means the web view does not load the URL itself.
 */
package com.velnemex.base.user.web;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.velnemex.base.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsCache;
import com.velnemex.base.tools.skip.ToolsSkip;

public class WebViewWannooAbstract implements WebViewWannooInterface {
    @Override
    public void onWebFirstImage(WebViewWannoo webView, String firstImg) {
    }

    @Override
    public void onWebShareDesc(WebViewWannoo webView, String description) {
    }

    @Override
    public void onWebWebHtml(WebViewWannoo webView, String html) {
    }

    @Override
    public void onPageFinished(WebViewWannoo webView) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewWannoo webView, String url) {
        // An empty URL is not intercepted and is left to the web view.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final Context context = webView.getContext();

        // Schemes other than http and https go to an outside app after the user confirms; the
        // method returns true either way, so the web view never loads such a URL.
        if (!WebRoute.isHttp(url)) {
            L.e("跳转外部应用__:\n" + url);
            ToolsDialog.showSureDialog(context, "即将离开" + context.getString(R.string.wannoo_app_name) + "，打开其它应用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToolsSkip.toActionView(context, url);
                }
            });
            return true;
        }

        L.e("跳转拦截" + url);
        // A URL under any of the three route prefixes opens a native screen through ToolsSkip and
        // is not loaded in the page.
        if (WebRoute.isRoute(url) || WebRoute.isRoute1(url) || WebRoute.isRoute2(url)) {
            ToolsSkip.toActivityByUrl(context, url);
            return true;
        }

        return false;
    }

    @Override
    public void onDownloadStart(WebViewWannoo webView, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        final Context context = webView.getContext();
        // The size is shown using ToolsCache.getFormatSize, and a confirmed download is passed to
        // ToolsSkip.toActionView rather than being downloaded inside the web view.
        ToolsDialog.showSureDialogCancelableTrue(context, "当前页面打算下载东西，大小：" + ToolsCache.getFormatSize(contentLength) + "\n是否下载？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToolsSkip.toActionView(context, url);
            }
        });
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
