/*
 * Shows a web page or inline HTML described by an ExtraWeb that arrives in the intent under
 * "wannooData" and is kept across instance-state saves. onCreate checks that data, initView sets
 * up the title, the share button and the web listener, and webLoad then loads either the HTML
 * string or the URL. Before a URL loads, the PHPSESSID cookie from the OkGo cookie store is copied
 * into the X5 cookie manager so the page shares the app's session. onActivityResult handles two
 * outcomes: a successful login reopens the page, and an upload result is passed back to the page's
 * file chooser.
 */
package com.velnemex.base.user.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lzy.okgo.cookie.store.SPCookieStore;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.app.AppName;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.base.user.upload.WannooUploadMode;

import java.util.List;

import okhttp3.Cookie;

public class WebActivity extends BaseActivity {

    /**
     * Lets anonymous listeners hand this Activity to the login and upload helpers, whose outcomes
     * come back through onActivityResult.
     */
    private Activity activity = this;

    // 扩展数据
    private ExtraWeb extraWeb;

    /**
     * Only looked up when AppName.isRryk() is true, and stays null otherwise, so every use checks
     * for null first.
     */
    private View backWeb;

    // View
    private WebViewWannoo mWeb;

    // 接收图片
    private ValueCallback<Uri> uriValueCallback;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // Android calls this after onCreate, so a restored ExtraWeb replaces the intent's copy
            // for later share checks, title handling and reopening after login.
            ExtraWeb ew = savedInstanceState.getParcelable("extraWeb");
            if (null != ew) {
                extraWeb = ew;
            }
        } catch (Exception e) {
            Log.e("wannoo", "界面获取关闭存储出错", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putParcelable("extraWeb", extraWeb);
        } catch (Exception e) {
            Log.e("wannoo", "界面关闭存储出错", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_web);

        extraWeb = getIntent().getParcelableExtra("wannooData");
        // A missing extra or a null isXml flag counts as bad data; returning skips initView, so
        // mWeb is never assigned.
        if (null == extraWeb || null == extraWeb.isXml()) {
            ToolsDialog.showHintDialog(context, "数据出错啦！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }

        initView();
        webLoad();
    }

    private void webLoad() {
        if (extraWeb.isXml()) {
            mWeb.loadData(extraWeb.getXml(), "text/html", "utf-8");
        } else {
            String url = extraWeb.getUrl();
            if (!WebRoute.isHttp(url)) {
                url = "http://" + url;
            }
            try {
                // If the cookie copy fails, the error is logged and the page still loads, only
                // without the session.
                setCookie(url);
            } catch (Exception e) {
                Log.e("wannoo", "cookie操作出错", e);
            }
            mWeb.loadUrl(url);
        }
    }

    private void setCookie(String url) {
        /**
         * 网页客服的使用，url有特殊标志时，不进行此操作
         */
        if (AppName.isWyc() && url.contains("https://webchat.7moor.com")) {
            return;
        }
        String cookieKey = "PHPSESSID";
        String cookieVal = "";
        // Uses the first PHPSESSID cookie with a non-empty value and formats it as
        // "PHPSESSID=<value>", the form the X5 setCookie call takes.
        List<Cookie> cookies = new SPCookieStore(context).getAllCookie();
        for (Cookie cookie : cookies) {
            String key = cookie.name();
            if (TextUtils.equals(cookieKey, key)) {
                String val = cookie.value();
                if (!TextUtils.isEmpty(val)) {
                    cookieVal = key + "=" + val;
                    break;
                }
            }
        }
        // With no session cookie, the web view's existing cookies are left untouched.
        if (TextUtils.isEmpty(cookieVal)) {
            return;
        }

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every web view cookie is cleared first, so after this only the session cookie is set for
        // the URL; setCookie must run after the clear.
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, cookieVal);
        CookieSyncManager.getInstance().sync();
    }

    private void initView() {
        if (AppName.isRryk()) {
            backWeb = findViewById(R.id.wannoo_title_back_web);
            backWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        final View titleMore = findViewById(R.id.wannoo_title_more);
        final WannooShareExtra share = extraWeb.getShare();
        // 可分享时用分享标题，否则用传入的标题
        if (isCanShare()) {
            setTitleText(share.getShareTitle());
        } else {
            String title = extraWeb.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }
        }

        // The button appears whenever share exists, even when the share URL is "-1"; in that case
        // a click asks the user to log in instead of sharing.
        if (null != share) {
            titleMore.setVisibility(View.VISIBLE);
            titleMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("-1", share.getShareUrl())) {
                        ToolsDialog.showSureDialogCancelableTrue(context, "该功能需要登录后才能使用！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WannooLoginHelper.toLogin(activity);
                            }
                        });
                    } else {
                        WannooShareHelper.toShare(context, share);
                    }
                }
            });
        }

        mWeb = findViewById(R.id.wannoo_web_web);
        mWeb.setOnWebListener(new WebViewWannooAbstract() {
            @Override
            public void onPageFinished(WebViewWannoo qbSdkWebView) {
                super.onPageFinished(qbSdkWebView);
                // In share mode the share title set in initView stays; otherwise the loaded page's
                // title replaces it.
                if (isCanShare()) {
                    return;
                }
                String title = qbSdkWebView.getTitle();
                // 含品牌标识的网页标题不替换
                if (title.contains("oem") || title.contains("9580")) {
                    return;
                }
                setTitleText(title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                super.openFileChooser(uploadMsg, acceptType, capture);
                // The callback is stored before the upload screen opens, because the chosen file
                // only comes back in onActivityResult.
                uriValueCallback = uploadMsg;
                WannooUploadHelper.toUpload(activity, WannooUploadMode.WEB);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebViewWannoo qbSdkWebView, String url) {
                L.e(qbSdkWebView.getTitle() + "__title__网页链接__shouldOverrideUrlLoading(跳转)__url__\n" + url);

                // In share mode every link, plain http included, goes to ToolsSkip and the web
                // view never navigates away.
                if (isCanShare()) {
                    ToolsSkip.toActivityByUrl(context, url);
                    return true;
                }

                boolean intercept = super.shouldOverrideUrlLoading(qbSdkWebView, url);
                // When the base routing lets the web view navigate itself, the back button appears
                // so the user can step back through the history.
                if (null != backWeb && !intercept) {
                    backWeb.setVisibility(View.VISIBLE);
                }
                return intercept;
            }
        });
    }

    private boolean isCanShare() {
        WannooShareExtra share = extraWeb.getShare();
        // Returns true only when a share exists and its URL is not the "-1" login marker.
        return null != share && !TextUtils.equals("-1", share.getShareUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            setResult(SkipResult.SUCCESS);
            // After a successful login the same ExtraWeb opens in a fresh activity, except when
            // the share URL is "-1", and this one finishes with SUCCESS as its result.
            if (extraWeb.getShare() == null || !TextUtils.equals("-1", extraWeb.getShare().getShareUrl())) {
                ToolsSkip.toWeb(context, extraWeb);
            }
            finish();
        } else if (uriValueCallback != null) {
            // Any other result goes to a pending file chooser; the callback is cleared so it is
            // answered only once.
            uriValueCallback.onReceiveValue(WannooUploadHelper.getWebUploadData(requestCode, resultCode, data));
            uriValueCallback = null;
        }
    }

    @Override
    public void btnFinish(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history and only leaves the screen when there is none.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mWeb.loadUrl("");
            mWeb.destroy();
        } catch (Exception e) {
            // 网页未初始化或已释放时忽略
        }
    }
}
