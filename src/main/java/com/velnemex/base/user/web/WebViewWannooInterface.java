/*
 * Callbacks that WebViewWannoo forwards page events to. The three onWeb* methods receive values
 * from the page script after a page finishes loading, on the main thread.
 */
package com.velnemex.base.user.web;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * 网页事件
 */
public interface WebViewWannooInterface {

    void onWebFirstImage(WebViewWannoo webView, String firstImg);

    void onWebShareDesc(WebViewWannoo webView, String description);

    void onWebWebHtml(WebViewWannoo webView, String html);

    void onPageFinished(WebViewWannoo webView);

    /**
     * Returning true stops the web view from loading the URL itself.
     */
    boolean shouldOverrideUrlLoading(WebViewWannoo webView, String url);

    void onDownloadStart(WebViewWannoo webView, String url, String userAgent, String contentDisposition,
                         String mimetype, long contentLength);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
}
