/*
 * Shows a payment sheet pinned to the bottom of the screen for one order. It reads the order and
 * the allowed payment methods from the starting intent, lets the user pick a method, and asks the
 * server to prepare that payment. Depending on the reply it opens a web page, hands a signed
 * request to the WeChat SDK, or runs the Alipay SDK on a worker thread whose result comes back
 * through a main-thread handler. SDK results and local broadcasts all report through showResult,
 * which closes with result code 523 only on success.
 */
package com.velnemex.base.user.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterPay;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackJsonObject;
import com.velnemex.base.info.InfoPayList;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class WannooPayActivity extends BaseActivity {

    /**
     * Kept so the Alipay worker Runnable can pass this Activity to PayTask, because inside that
     * Runnable this refers to the Runnable itself.
     */
    private WannooPayActivity activity = this;

    private AdapterPay mAdapter;

    private TextView mTextMoney;

    /**
     * Order data from the intent extra wannooData, set by initData; every pay request sends its
     * order number.
     */
    private WannooPayExtra extra;

    /**
     * Created on the first native WeChat attempt and then reused; the WEPAY branch of the server
     * callback relies on it having been set by that earlier check.
     */
    private IWXAPI wxapi;

    /**
     * 支付宝支付结果编码标志
     */
    private Handler mAlipayHandler = new Handler() {
        // The handler is built with the no-argument constructor while the activity is created on
        // the main thread, so messages posted from the Alipay worker thread are handled on the
        // main thread, where toasts and finish() may run.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WannooPayHelper.SDK_PAY_AlIPAY: {
                    // msg.obj is the Map returned by PayTask.payV2 in toPay; AlipayPayResult turns
                    // it into a WannooPayResult and a message text.
                    @SuppressWarnings("unchecked")
                    AlipayPayResult result = new AlipayPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    showResult(result.getPayResult(), result.getPayResultMessage());
                    break;
                }
            }
        }
    };

    /**
     * 接收支付结果广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Receives local broadcasts with action WannooPayHelper.BROADCAST_ACTION, as registered in
        // registerBroadcast.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code extra is an index into WannooPayResult.values(); if the sender leaves it
            // out, index 3 is used.
            WannooPayResult resultCode = WannooPayResult.values()[intent.getIntExtra(WannooPayHelper.BROADCAST_RESULT_CODE, 3)];
            String resultMsg = intent.getStringExtra(WannooPayHelper.BROADCAST_RESULT_MSG);
            showResult(resultCode, resultMsg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        L.e("支付__onResume");
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e("支付__onPause");
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_pay);

        // Full width, height fitted to content and gravity at the bottom make the activity show as
        // a sheet over the caller.
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置大小
        window.setGravity(Gravity.BOTTOM); //设置位置
        // Taps outside do not close the sheet, so the user leaves only through the onBackPressed
        // confirmation or a result.
        this.setFinishOnTouchOutside(false);

        // Registered before any payment can start, so the receiver is live for the first result;
        // onDestroy unregisters it.
        registerBroadcast();

        // initView must run before initData, because initData writes to mTextMoney and mAdapter,
        // which initView creates.
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        L.e("支付__onDestroy");

        // Pairs with registerBroadcast, so LocalBroadcastManager no longer holds the receiver of a
        // destroyed activity.
        unregisterBroadcast();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        L.e("支付__onNewIntent");
    }

    private void initData() {
        Intent intent = getIntent();

        // A missing extra shows a dialog whose button finishes the activity, and the method
        // returns before touching the amount or the list.
        extra = intent.getParcelableExtra("wannooData");
        if (null == extra) {
            ToolsDialog.showHintDialog(context, "支付信息出错啦！请返回重试。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }
        mTextMoney.setText(ToolsText.getTextAddCurrencySymbol(extra.getPay_amount()));

        // A null or empty method list from the caller ends in the same finishing dialog, and the
        // adapter gets no data.
        ArrayList<InfoPayList> list = intent.getParcelableArrayListExtra("infoPayList");
        if (null == list || list.isEmpty()) {
            ToolsDialog.showHintDialog(context, "没有可用的支付方式。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }
        mAdapter.setData(list);
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.wannoo_pay_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterPay();
        recyclerView.setAdapter(mAdapter);

        mTextMoney = findViewById(R.id.wannoo_pay_money);

        findViewById(R.id.wannoo_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays with whichever entry the adapter reports as chosen.
                toPay(mAdapter.getPayInfo());
            }
        });
    }

    /**
     * Builds a fixed list of three methods locally instead of reading it from the intent.
     */
    private void initDataList() {
        ArrayList<InfoPayList> list = new ArrayList<>();
        list.add(new InfoPayList(R.drawable.wannoo_pay_wepay, "微信支付", WannooPayMode.WEPAY));
        list.add(new InfoPayList(R.drawable.wannoo_pay_alipay, "支付宝支付", WannooPayMode.ALIPAY));
        list.add(new InfoPayList(R.drawable.wannoo_pay_unionpay, "银联支付", WannooPayMode.UNIONPAY));
        mAdapter.setData(list);
    }

    /**
     * Prepares one payment for the chosen entry. A native WeChat entry is first checked against
     * the installed WeChat, so no server request is made when the app is missing or too old. The
     * request sends the order number and the entry id as pay_way. The reply is handled as a web
     * payment for non-native entries, or as SDK parameters chosen by the entry's pay mode.
     */
    private void toPay(final InfoPayList payInfo) {
        if (payInfo.isNative() && WannooPayMode.WEPAY == payInfo.getPayMode()) {
            if (null == wxapi) {
                wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay));
            }
            // 微信版本过低或未安装
            if (wxapi.getWXAppSupportAPI() < 570425345) {
                showResult(WannooPayResult.ERROR, "未安装微信");
                return;
            }
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_sn", extra.getOrder_sn());
        params.put("pay_way", payInfo.getId());

        ToolsHttp.post(context, "https://shop.example/Api/recharge/pay", params, new HttpCallbackJsonObject() {
            @Override
            public void onSuccess(int code, String msg, JSONObject json) {
                // Non-native replies are tried in order. A pay_url opens through
                // ToolsSkip.toActivityByUrl; otherwise the html field is decoded by
                // ToolsEncrypt.analysisBase64 and shown as a web page; if both are empty, a toast
                // reports bad page data and the sheet stays open.
                if (!payInfo.isNative()) {
                    String url;
                    String uid;

                    url = json.optString("pay_url");
                    if (!TextUtils.isEmpty(url)) {
                        ToolsSkip.toActivityByUrl(context, url);
                        return;
                    }

                    // optString returns an empty string for a missing key, so a missing field
                    // falls through to the next TextUtils.isEmpty check.
                    url = json.optString("html");
                    uid = ToolsEncrypt.analysisBase64(url);
                    if (!TextUtils.isEmpty(uid)) {
                        ToolsSkip.toWebByXml(context, uid);
                        return;
                    }

                    ToolsToast.showToast("网页数据有问题！");
                    return;
                }

                WannooPayMode payMode = payInfo.getPayMode();
                switch (payMode) {
                    case WEPAY:
                        String timestamp = json.optString("timestamp");
                        String noncestr = json.optString("noncestr");
                        String prepayid = json.optString("prepayid");
                        String paysign = json.optString("paysign");
                        // Every field comes from the server reply; any missing key becomes an
                        // empty string in the request.
                        PayReq req = new PayReq();
                        req.appId = getString(R.string.wannoo_scheme_wepay);
                        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        req.packageValue = "Sign=WXPay";
                        req.prepayId = prepayid;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.sign = paysign;
                        // sendReq only reports whether the request was handed to WeChat; a false
                        // return is shown as an error, and a true return does not mean the payment
                        // succeeded.
                        if (!wxapi.sendReq(req)) {
                            showResult(WannooPayResult.ERROR, "微信支付调用失败");
                        }
                        break;
                    case ALIPAY:
                        // The server's pay_url value is passed to payV2 unchanged as the Alipay
                        // order string.
                        final String alipayPayUrl = json.optString("pay_url");
                        // 必须异步调用
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask payTask = new PayTask(activity);
                                // 调用支付接口，获取支付结果
                                Map<String, String> resultMap = payTask.payV2(alipayPayUrl, true);

                                // payV2 blocks this worker thread until the Alipay flow ends; its
                                // result map is then posted to mAlipayHandler, tagged
                                // SDK_PAY_AlIPAY so that handleMessage recognises it.
                                Message msg = new Message();
                                msg.what = WannooPayHelper.SDK_PAY_AlIPAY;
                                msg.obj = resultMap;
                                mAlipayHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        break;
                    case UNIONPAY:
                        // UnionPay is not processed; the user is asked to choose another method
                        // and the sheet stays open.
                        ToolsToast.showToast("银联支付升级中…请更换");
                        break;
                    default:
                        ToolsToast.showToast("当前支付方式升级中…请更换");
                        break;
                }
            }
        });
    }

    /**
     * Same flow as the entry-based toPay, but driven by a bare pay mode: every mode is treated as
     * native, pay_way is the enum ordinal, and a UNIONPAY reply is ignored without any message.
     */
    private void toPay(final WannooPayMode payMode) {
        switch (payMode) {
            case WEPAY:
                if (null == wxapi) {
                    wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay));
                }

                // 微信版本过低或未安装
                if (wxapi.getWXAppSupportAPI() < 570425345) {
                    showResult(WannooPayResult.ERROR, "未安装微信");
                    return;
                }
                break;
            default:
                break;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_sn", extra.getOrder_sn());
        // Sending the ordinal ties the server value to constant order, so reordering WannooPayMode
        // constants changes what is sent.
        params.put("pay_way", payMode.ordinal());

        ToolsHttp.post(context, "https://shop.example/Api/recharge/pay", params, new HttpCallbackJsonObject() {
            @Override
            public void onSuccess(int code, String msg, JSONObject json) {

                switch (payMode) {
                    case WEPAY:
                        String timestamp = json.optString("timestamp");
                        String noncestr = json.optString("noncestr");
                        String prepayid = json.optString("prepayid");
                        String paysign = json.optString("paysign");
                        PayReq req = new PayReq();
                        req.appId = getString(R.string.wannoo_scheme_wepay);
                        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        req.packageValue = "Sign=WXPay";
                        req.prepayId = prepayid;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.sign = paysign;
                        if (!wxapi.sendReq(req)) {
                            showResult(WannooPayResult.ERROR, "微信支付调用失败");
                        }
                        break;
                    case ALIPAY:
                        final String alipayPayUrl = json.optString("pay_url");
                        // 必须异步调用
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask payTask = new PayTask(activity);
                                // 调用支付接口，获取支付结果
                                Map<String, String> resultMap = payTask.payV2(alipayPayUrl, true);

                                Message msg = new Message();
                                msg.what = WannooPayHelper.SDK_PAY_AlIPAY;
                                msg.obj = resultMap;
                                mAlipayHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        break;
                    case UNIONPAY:
                        break;
                    default:
                        ToolsToast.showToast("当前支付方式升级中…请更换");
                        break;
                }
            }
        });
    }

    /**
     * 区别支付结果，反馈提示信息
     *
     * @param resultCode  支付结果编码
     * @param resultStr   支付结果信息
     */
    private void showResult(WannooPayResult resultCode, String resultStr) {
        // Every result is shown as a toast; only OK sets result code 523 and closes, while any
        // other result keeps the sheet open so another method can be tried.
        ToolsToast.showToast(resultStr);
        if (WannooPayResult.OK == resultCode) {
            setResult(523);
            finish();
        }
    }

    /**
     * A failure is only logged; the activity still runs but then receives no broadcast results.
     */
    private void registerBroadcast() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WannooPayHelper.BROADCAST_ACTION); //只有持有相同的action的接受者才能接收此广播
            // 只接收本应用内发出的支付结果，其它应用的同名广播收不到
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        } catch (Exception e) {
            Log.e("支付", "广播注册失败", e);
        }
    }

    private void unregisterBroadcast() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("支付", "广播注销失败", e);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Every close, including the dialog, error and success paths, slides the sheet out
        // downward, matching the in_from_bottom entry set in WannooPayHelper.toPayActivity;
        // Android expects this call right after finish().
        overridePendingTransition(0, R.anim.out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the sheet directly. The 确定 button finishes without setting a result,
        // so the caller never sees 523, and 继续支付 only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定要取消支付这笔订单吗？");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("继续支付", null);
        builder.show();
    }

}
