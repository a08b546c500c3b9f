/*
 * Wraps an X5 WebView and a horizontal progress bar in one FrameLayout and forwards page events to
 * a single WebViewWannooInterface listener. The web view client forwards URL overrides. When a
 * page finishes, it hides the bar, runs a script that reports the first image, the meta
 * description and the page HTML through the "wannoo" bridge, then notifies the listener. The
 * chrome client drives the bar and forwards file-chooser requests, and downloads go to the
 * listener as well. Bridge calls are posted to the view's queue before they reach the listener.
 */
package com.velnemex.base.user.web;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velnemex.base.R;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 带进度条的 X5 网页，网页事件转给 WebViewWannooInterface
 */
public class WebViewWannoo extends FrameLayout {

    /**
     * 页面加载完后取首图、描述和页面内容
     */
    private static final String JS_PAGE_INFO = "javascript:(function(){"
            + "var img=document.getElementsByTagName('img');"
            + "var desc=document.querySelector('meta[name=description]');"
            + "wannoo.firstImage(img.length>0?img[0].src:'');"
            + "wannoo.shareDesc(desc?desc.content:'');"
            + "wannoo.webHtml(document.documentElement.outerHTML);})()";

    private final WebView mWeb;
    private final ProgressBar mProgress;
    /**
     * Starts as a WebViewWannooAbstract instance, so the clients below have a listener before
     * setOnWebListener is called.
     */
    private WebViewWannooInterface listener = new WebViewWannooAbstract();

    public WebViewWannoo(Context context) {
        this(context, null);
    }

    public WebViewWannoo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWeb = new WebView(context);
        // The web view is added first, so the progress bar, added after it, is drawn over its top
        // edge.
        addView(mWeb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebChromeClient reports progress from 0 to 100, which matches this maximum.
        mProgress.setMax(100);
        addView(mProgress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.wannoo_web_progress)));

        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The name must match the "wannoo" object that JS_PAGE_INFO calls.
        mWeb.addJavascriptInterface(new PageInfo(), "wannoo");
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The listener's return value decides whether the web view loads the URL itself.
                return listener.shouldOverrideUrlLoading(WebViewWannoo.this, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only setProgressVisibility shows the bar again, so once a page has finished it
                // stays hidden.
                mProgress.setVisibility(View.GONE);
                // Runs after load so the script sees the finished DOM. Its results come back
                // posted through PageInfo, so they reach the listener after the onPageFinished
                // call below.
                webView.loadUrl(JS_PAGE_INFO);
                listener.onPageFinished(WebViewWannoo.this);
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                mProgress.setProgress(progress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                listener.openFileChooser(uploadMsg, acceptType, capture);
            }
        });
        mWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(WebViewWannoo.this, url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void setOnWebListener(WebViewWannooInterface listener) {
        this.listener = listener;
    }

    public void setProgressVisibility(int visibility) {
        mProgress.setVisibility(visibility);
    }

    public void loadUrl(String url) {
        mWeb.loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWeb.loadData(data, mimeType, encoding);
    }

    public String getTitle() {
        String title = mWeb.getTitle();
        // Never returns null: a page without a title gives an empty string.
        return null == title ? "" : title;
    }

    public boolean canGoBack() {
        return mWeb.canGoBack();
    }

    public void goBack() {
        mWeb.goBack();
    }

    public void destroy() {
        mWeb.destroy();
    }

    /**
     * 网页脚本回传页面信息（在网页线程调用，转到主线程）
     */
    private class PageInfo {
        /**
         * Called from the page script with the first image's src, or an empty string when the page
         * has no img element.
         */
        @JavascriptInterface
        public void firstImage(final String img) {
            // post() puts the value on the view's message queue, so the listener runs on the main
            // thread rather than the script's calling thread.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onWebFirstImage(WebViewWannoo.this, img);
                }
            });
        }

        /**
         * Receives an empty string when the page has no meta description.
         */
        @JavascriptInterface
        public void shareDesc(final String desc) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onWebShareDesc(WebViewWannoo.this, desc);
                }
            });
        }

        @JavascriptInterface
        public void webHtml(final String html) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onWebWebHtml(WebViewWannoo.this, html);
                }
            });
        }
    }
}
