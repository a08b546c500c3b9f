/*
 * Runs a bottom-anchored payment sheet for one order. It reads order_sn, order_name, pay_amount
 * and method from the starting intent, then fetches the available pay ways and lists them. Picking
 * any way other than id 4 posts to the pay endpoint and hands the returned pay_url to Alipay's
 * PayTask on a background thread; the result string comes back through mHandler to a result
 * dialog. Id 4 first goes through DialogApprove and a selection screen started with request code
 * 1990. onActivityResult then posts pay_way 4 with the selected id and opens the pay_url as a
 * link. Only a 9000 status finishes the activity with SkipResult.SUCCESS.
 */
package com.callalio.pay.UI;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.callalio.pay.R;
import com.callalio.pay.adapter.Buy9580OrderPayAdapter;
import com.callalio.pay.alipay.PayResult;
import com.callalio.pay.info.Buy9580InfoOrderGetPayWay;
import com.callalio.pay.info.Buy9580InfoOrderPay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.List;

/**
 * 订单支付
 */
public class Buy9580PayDialog extends BaseActivity {
    /**
     * Message.what value that marks an Alipay result for mHandler; messages with other values are
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private RecyclerView payList;
    /**
     * Set once from intent extras in CreateData. The first three must be non-empty before any pay
     * request is sent, and method is sent only when it is non-empty.
     */
    private String order_sn, order_name, pay_amount, method;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(this.context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.buy9580_dialog_order_pay);
        Window w = this.getWindow();
        // Full width, a height that wraps the content and bottom gravity make the activity sit as
        // a sheet at the foot of the screen.
        w.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        w.setGravity(Gravity.BOTTOM);
        CreateData();
    }

    private void CreateData() {
        Intent i = this.getIntent();
        this.order_sn = i.getStringExtra("order_sn");
        this.order_name = i.getStringExtra("order_name");
        this.pay_amount = i.getStringExtra("pay_amount");
        this.method = i.getStringExtra("method");

        // No parameter map is sent here. Nothing is listed until the reply's pay way list reaches
        // CreateView.
        ToolsHttp.post(this, "https://mall.example/Api/order/getpayway", new HttpCallback<Buy9580InfoOrderGetPayWay>() {
            @Override
            public void onSuccess(int status, String msg, Buy9580InfoOrderGetPayWay result) {
                CreateView(result.getPayway());
            }
        });
    }

    private void CreateView(final List<Buy9580InfoOrderGetPayWay.PaywayBean> data) {

        this.payList = findViewById(R.id.buy9580_pay_list);
        this.payList.setLayoutManager(new LinearLayoutManager(this));
        Buy9580OrderPayAdapter mAdapter = new Buy9580OrderPayAdapter(R.layout.buy9580_item_pay, data);
        mAdapter.openLoadAnimation();
        this.payList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The pay way's own id is sent, not the row position; for example, a row whose id
                // is 2 calls initOrderPay("2").
                int id = data.get(i).getId();
                if (id == 4) {
                    // When show() returns true, the click ends here and no selection screen is
                    // started.
                    if (new DialogApprove.Builder(context).show()) { //跨境支付 必须认证才可以
                        return;
                    }

                    // The selection comes back through onActivityResult under request code 1990
                    // and continues in initCrossBorder.
                    ToolsSkip.toActivityForResult(context,
                            "com.velnemex.mine.activity.credit.MineCreditChoiceActivity", 1990);
                } else {
                    initOrderPay(id + "");
                }
            }
        });
    }

    /**
     * Applies the same three checks as initOrderPay, but always sends pay_way 4 with cb_id and no
     * method, and opens the returned pay_url through ToolsSkip instead of Alipay.
     */
    private void initCrossBorder(String cb_id) {
        if (TextUtils.isEmpty(this.order_sn)) {
            Toast.makeText(this.context, "缺少订单号。。。", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(this.order_name)) {
            Toast.makeText(this.context, "缺少订单描述。。。", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(this.pay_amount)) {
            Toast.makeText(this.context, "缺少订单总金额。。。", Toast.LENGTH_LONG).show();
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_sn", this.order_sn);
        map.put("pay_way", 4);
        map.put("cb_id", cb_id);
        ToolsHttp.post(this.context, "https://mall.example/Api/order/pay", map, new HttpCallback<Buy9580InfoOrderPay>() {
            @Override
            public void onSuccess(int status, String msg, Buy9580InfoOrderPay data) {
                if (null == data) {
                    Toast.makeText(context, "缺少支付信息。。。", Toast.LENGTH_LONG).show();
                    return;
                }
                ToolsSkip.toActivityByUrl(context, data.getPay_url());
            }
        });
    }

    private void initOrderPay(String payWay) {
        if (TextUtils.isEmpty(this.order_sn)) {
            Toast.makeText(this.context, "缺少订单号。。。", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(this.order_name)) {
            Toast.makeText(this.context, "缺少订单描述。。。", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(this.pay_amount)) {
            Toast.makeText(this.context, "缺少订单总金额。。。", Toast.LENGTH_LONG).show();
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_sn", this.order_sn);
        map.put("pay_way", payWay);
        // An empty or null method extra leaves the key out of the request entirely.
        if (!TextUtils.isEmpty(this.method)) {
            map.put("method", this.method);
        }
        ToolsHttp.post(this.context, "https://mall.example/Api/order/pay", map, new HttpCallback<Buy9580InfoOrderPay>() {
            @Override
            public void onSuccess(int status, String msg, Buy9580InfoOrderPay data) {
                // A reply without pay data has nothing to pay.
                if (null == data) {
                    Toast.makeText(context, "缺少支付信息。。。", Toast.LENGTH_LONG).show();
                    return;
                }
                startAliPay(data);
            }
        });
    }

    /**
     * PayTask.pay returns its result string only when the Alipay flow ends, so it runs on a new
     * thread and posts that string to mHandler for display.
     */
    private void startAliPay(final Buy9580InfoOrderPay data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String orderInfo = data.getPay_url();
                PayTask alipay = new PayTask(Buy9580PayDialog.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showResult(String content, final boolean res) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the user must press the button. After a paid result pressing it also
        // closes this activity with SkipResult.SUCCESS; otherwise the sheet stays open.
        builder.setCancelable(false);
        builder.setTitle("支付结果通知");
        builder.setMessage(content);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (res) {
                    setResult(SkipResult.SUCCESS);
                    finish();
                }
            }
        });
        builder.show();
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper; showResult therefore runs there rather than on the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    L.e("支付宝支付结果:" + msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // TextUtils.equals treats a null status as unequal, so null, 8000 and any
                    // unknown code each reach one of the branches below.
                    String result;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        result = "支付成功！";
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        result = "支付结果确认中！";
                    } else {
                        result = "支付失败！";
                    }

                    // Only 9000 passes true, so after a pending 8000 result the button leaves the
                    // sheet open, exactly as it does after a failure.
                    showResult(result, TextUtils.equals(resultStatus, "9000"));
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops for another request code, a result code SkipResult rejects, or missing data, so
        // initCrossBorder runs only after a successful selection.
        if (1990 != requestCode) return;
        if (!SkipResult.isSuccess(resultCode)) return;
        if (data == null) return;
        // The selected id arrives in the wannooData extra and is sent as cb_id.
        initCrossBorder(data.getStringExtra("wannooData"));
    }
}
