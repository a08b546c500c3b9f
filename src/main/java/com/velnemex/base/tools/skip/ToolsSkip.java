/*
 * Handles the app's navigation. Links are mapped to native screens through WebRoute and
 * getIntentByIdentify, with WebActivity as the fallback. Other helpers start screens by class or
 * class name, open external apps through view or launch intents, or build fragments by name. The
 * public link overloads all lead into one private method that picks an Activity, then a Fragment,
 * then a plain Context to start from. The first two start with request code 299 so their
 * onActivityResult hears back, and start failures inside try blocks end in a log line, a toast or
 * a false return.
 */
package com.velnemex.base.tools.skip;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.velnemex.base.app.AppName;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.base.user.web.WebRoute;

public class ToolsSkip {

    /**
     * 根据链接直接跳转到具体功能页面
     *
     * @param fragment 当前 Fragment
     * @param url      当前 Url 地址
     */
    public static boolean toActivityByUrl(Fragment fragment, String url) {
        // The native screen or the web page starts from this fragment with request code 299.
        return toActivityByUrl(null, fragment, null, url, null);
    }

    /**
     * 根据链接直接跳转到具体功能页面
     */
    public static boolean toActivityByUrl(Activity activity, String url) {
        // Results come back to this activity's onActivityResult with request code 299.
        return toActivityByUrl(activity, null, null, url, null);
    }

    /**
     * Starts with a plain startActivity, so no result comes back.
     */
    public static boolean toActivityByUrl(Context context, String url) {
        return toActivityByUrl(null, null, context, url, null);
    }

    /**
     * The title reaches only the web page; a native route ignores the ExtraWeb.
     */
    public static boolean toActivityByUrl(Context context, String url, String title) {
        ExtraWeb extraWeb = new ExtraWeb();
        extraWeb.setUrl(url);
        extraWeb.setTitle(title);
        return toActivityByUrl(null, null, context, url, extraWeb);
    }

    /**
     * extraWeb must be non-null, because its URL is read before any check.
     */
    public static boolean toActivityByUrl(Context context, ExtraWeb extraWeb) {
        return toActivityByUrl(null, null, context, extraWeb.getUrl(), extraWeb);
    }

    /**
     * Returns true only when a native screen was started. False means either an empty URL, which
     * opens nothing, or that the web page opened instead. Each public overload passes exactly one
     * of activity, fragment and context as non-null.
     */
    private static boolean toActivityByUrl(Activity activity, Fragment fragment, Context context,
                                           String url, ExtraWeb extraWeb) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // A non-empty identifier means the link maps to a native screen; an empty one goes
            // straight to the web fallback.
            String identify = WebRoute.getRouteIdentify(url);
            if (!TextUtils.isEmpty(identify)) {
                // getIntentByIdentify can throw, for example IllegalArgumentException from
                // Enum.valueOf for an unknown name, and the catch below turns that into the web
                // fallback.
                Intent intent = getIntentByIdentify(identify);
                if (activity != null) {
                    activity.startActivityForResult(intent, 299);
                } else if (fragment != null) {
                    fragment.startActivityForResult(intent, 299);
                } else {
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            // After logging, control falls through so the link still opens as a web page.
            Log.e("wannoo", "根据路径（" + url + "）跳转页面失败", e);
        }
        // Callers without their own ExtraWeb get one that carries only the URL.
        if (extraWeb == null) {
            extraWeb = new ExtraWeb();
            extraWeb.setUrl(url);
        }
        if (activity != null) {
            toWeb(activity, extraWeb);
        } else if (fragment != null) {
            toWeb(fragment, extraWeb);
        } else {
            toWeb(context, extraWeb);
        }
        // Stays false even though a page opened, which lets callers tell a native route from a web
        // one.
        return false;
    }

    /**
     * Turns a route identifier into an explicit Intent for a class of this app. The "name-value"
     * form carries a string value, so "goods-123" gives the goods constant and GoodsID "123". Bare
     * names may add fixed int extras. Only the first two dash-separated parts are read.
     */
    public static Intent getIntentByIdentify(String identify) {
        Intent intent = new Intent();
        WebIdentifyName webIdentifyName;
        if (identify.contains("-")) {
            String[] split = identify.split("-");
            webIdentifyName = WebIdentifyName.valueOf(split[0]);
            String value = split[1];
            // Constants with no case here get no extra, but they still get their class name below.
            switch (webIdentifyName) {
                case goods:
                    intent.putExtra("GoodsID", value);
                    break;

                case charge:
                case profit:
                case project:
                case book:
                    intent.putExtra(SkipData.DATA, value);
                    break;
            }
        } else {
            webIdentifyName = WebIdentifyName.valueOf(identify);
            // These extras are ints, unlike the String value in the dashed form, so receivers must
            // read them with the matching type.
            switch (webIdentifyName) {
                case ucenter:
                    intent.putExtra(SkipData.DATA, 3);
                    break;

                case order1:
                    intent.putExtra("Position", 1);
                    break;

                case order2:
                    intent.putExtra("Position", 2);
                    break;

                case order3:
                    intent.putExtra("Position", 3);
                    break;

                case order5:
                    intent.putExtra("Position", 3);
                    break;

                case loan:
                    // 贷款
                    intent.putExtra(SkipData.DATA, 2);
                    break;

                case mqr:
                    intent.putExtra(SkipData.DATA, 3);
                    break;

                case gasqr:
                    intent.putExtra(SkipData.DATA, 4);
                    break;

                case qrcode:
                    intent.putExtra(SkipData.DATA, 0);
                    break;

                case bk:
                    intent.putExtra(SkipData.DATA, 1);
                    break;

                default:
                    break;
            }
        }
        // The package is the application id, so the target must be an activity of this app; the
        // enum constant supplies the class name.
        intent.setClassName(Tools.getApplicationId(), webIdentifyName.getName());
        return intent;
    }

    /**
     * 根据服务器XML标识跳转到具体功能页面
     *
     * @param context 当前 Context
     * @param xml     服务器返回标识
     */
    public static void toWebByXml(Context context, String xml) {
        // Empty input shows a toast and opens nothing.
        if (TextUtils.isEmpty(xml)) {
            ToolsToast.showToast("数据有点问题！");
            return;
        }
        ExtraWeb extraWeb = new ExtraWeb();
        // The web page receives the server identifier instead of a URL.
        extraWeb.setXml(xml);
        toWeb(context, extraWeb);
    }

    /**
     * web跳转
     */
    public static void toWeb(Context context, ExtraWeb extraWeb) {
        // Uses startActivity without a try block, so no result comes back and a start failure
        // reaches the caller.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(SkipData.DATA, extraWeb);
        context.startActivity(intent);
    }

    /**
     * Request code 299 matches the native route path, so the caller handles both kinds of screen
     * the same way in onActivityResult.
     */
    private static void toWeb(Activity activity, ExtraWeb extraWeb) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(SkipData.DATA, extraWeb);
        activity.startActivityForResult(intent, 299);
    }

    private static void toWeb(Fragment fragment, ExtraWeb extraWeb) {
        // The fragment's context builds the intent, so the fragment needs to be attached when this
        // runs.
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        intent.putExtra(SkipData.DATA, extraWeb);
        fragment.startActivityForResult(intent, 299);
    }

    /**
     * 根据 Class Name 跳转到具体功能页面，注意包名
     *
     * @param context   当前 Context
     * @param className 要跳转的 Activity name
     */
    public static void toActivity(Context context, String className) {
        // The class name is resolved inside the application id package. Any failure is reduced by
        // skipError to a generic toast.
        try {
            Intent intent = new Intent();
            intent.setClassName(Tools.getApplicationId(), className);
            context.startActivity(intent);
        } catch (Exception e) {
            skipError(e);
        }
    }

    public static void toActivity(Context context, WebIdentifyName name) {
        // Delegates with the class name that the enum constant gives.
        toActivity(context, name.getName());
    }

    /**
     * 根据 Class 跳转到具体功能页面
     *
     * @param context 当前 Context
     * @param cls     跳转到的 Activity
     */
    public static void toActivity(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            context.startActivity(intent);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据 Class Name 跳转到具体功能页面，注意包名
     *
     * @param context     当前 Context
     * @param className   要跳转的 Activity name
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Context context, String className, int requestCode) {
        // The context must be an Activity; otherwise the cast fails and only the toast appears.
        try {
            Intent intent = new Intent();
            intent.setClassName(Tools.getApplicationId(), className);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据 Class 跳转到具体功能页面
     *
     * @param context     当前 Context
     * @param cls         跳转到的 Activity
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Context context, Class<?> cls, int requestCode) {
        // As above, a non-Activity context ends in the failure toast instead of a start.
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据 Class Name 跳转到具体功能页面，注意包名
     *
     * @param fragment    当前 Fragment
     * @param className   要跳转的 Activity name
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Fragment fragment, String className, int requestCode) {
        // An empty class name returns quietly, with no toast.
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(Tools.getApplicationId(), className);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据 Class 跳转到具体功能页面
     *
     * @param fragment    当前 Fragment
     * @param cls         跳转到的 Activity
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Fragment fragment, Class<?> cls, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(), cls);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * Never returns null: on failure it shows a toast and hands back an empty Fragment.
     */
    public static Fragment getFragment(Context context, String className) {
        try {
            return Fragment.instantiate(context, className);
        } catch (Exception e) {
            ToolsToast.showToast("页面出了点问题了");
            return new Fragment();
        }
    }

    /**
     * The exception is dropped, so only a fixed toast reaches the user.
     */
    private static void skipError(Exception e) {
        ToolsToast.showToast("界面跳转失败！");
    }

    /**
     * 跳转到外部应用
     */
    public static boolean toActionView(Context context, String url) {
        return toActionView(context, url, "外部应用开启失败！");
    }

    /**
     * Returns true once the view intent is handed off. An empty URL returns false with no toast or
     * log, and an empty errorToast means a failure is only logged.
     */
    public static boolean toActionView(Context context, String url, String errorToast) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(errorToast)) {
                ToolsToast.showLongToast(errorToast);
                Log.e("wannoo", "跳转外部应用失败" + errorToast, e);
            } else {
                Log.e("wannoo", "跳转外部应用失败", e);
            }
        }
        return false;
    }

    /**
     * 跳转到QQ
     */
    public static boolean toQQ(Context context, String qq) {
        // The empty error text means a failure is only logged, with no toast.
        return toQQ(context, qq, "");
    }

    /**
     * 跳转到QQ
     */
    public static boolean toQQ(Context context, String qq, String errorToast) {
        if (!TextUtils.isEmpty(qq)) {
            // Puts the given number into a chat deep link and opens it through toActionView.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq
                    + "&version=1&src_type=web&web_src=www.shop.example";
            return toActionView(context, url, errorToast);
        }
        return false;
    }

    /**
     * 打开微信
     */
    public static void openWechat(Context context) {
        try {
            Intent intent = new Intent();
            // An explicit component plus MAIN/LAUNCHER opens that app's launcher screen.
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("跳转", "无法跳转到微信", e);
            ToolsToast.showToast("跳转微信失败！请确认您已安装最新版本微信客户端");
        }
    }

    /**
     * 打开支付宝
     */
    public static void openAlipay(Context context) {
        try {
            // A deep-link URI: when no installed app handles it, the start throws and the toast
            // explains.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("跳转", "无法跳转到支付宝", e);
            ToolsToast.showToast("跳转支付宝失败！请确认您已安装最新版本支付宝客户端");
        }
    }

    /**
     * 打开QQ
     */
    public static boolean openQQ(Context context) {
        try {
            // If the first package can't be launched, the catch tries a second package before
            // giving up with a toast.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mobileqq");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("", "无法跳转到QQ", e);
            try {
                // QQ打开失败时尝试打开TIM
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage("com.tencent.tim");
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                Log.e("跳转", "无法跳转到TIM", ex);
                ToolsToast.showToast("跳转QQ失败！请确认您已安装最新版本手机QQ客户端");
            }
        }
        return false;
    }

    /**
     * 跳转客服
     */
    public static boolean toService(Context context) {
        // Returns true when one of the app-specific branches ran, whatever toActivityByUrl
        // returned. Other app builds get false and nothing opens.
        if (AppName.isRryk()) {
            toActivityByUrl(context, "http://oem.shop.example/wapp/cash.html#/service/10013");
        } else if (AppName.isWyc()) {
            toActivityByUrl(
                    context,
                    "https://webchat.7moor.com/wapchat.html?"
                            + "accessId=YOUR_ACCESS_ID"
                            + "&fromUrl=www.client.example"
                            + "&urlTitle=%E5%AE%A2%E6%9C%8D"
            );
        } else {
            return false;
        }
        return true;
    }

}
