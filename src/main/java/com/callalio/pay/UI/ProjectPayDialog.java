/*
 * Shows a bottom-anchored pay sheet for a project. It posts the projectId intent extra to the
 * project order endpoint and lists the pay ways in the reply. A click posts that way's id,
 * together with the reply's order_sn, to the project pay endpoint. The returned pay_url goes to
 * Alipay's PayTask on a new thread, and mHandler turns the result string into a non-cancelable
 * dialog. Pressing its button sets result code 9999 and finishes for every outcome, so the result
 * code alone does not tell a caller whether payment succeeded.
 */
package com.callalio.pay.UI;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.callalio.pay.R;
import com.callalio.pay.adapter.AdapterProjectOrder;
import com.callalio.pay.alipay.PayResult;
import com.callalio.pay.info.InfoProjectOrder;
import com.callalio.pay.info.InfoProjectPay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.List;

public class ProjectPayDialog extends BaseActivity {
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set when the result dialog's button is pressed, for success, pending and failure alike.
     */
    private static final int RESULT_CODE = 9999;
    private RecyclerView payList;
    private String projectId;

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
        this.setContentView(R.layout.dialog_project_pay);
        init();
    }

    private void init() {
        Window w = this.getWindow();
        w.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        w.setGravity(Gravity.BOTTOM);
        // Read once here and sent unchanged as the id parameter of the project order request.
        projectId = this.getIntent().getStringExtra("projectId");
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", projectId);
        ToolsHttp.post(this.context, "https://mall.example/Api/order/prorder", map, new HttpCallback<InfoProjectOrder>() {
            @Override
            public void onSuccess(int status, String msg, InfoProjectOrder result) {
                // A null reply leaves the sheet open with no pay way list.
                if (null == result) return;
                initPayWayList(result);
            }
        });
    }

    private void initPayWayList(final InfoProjectOrder data) {
        RecyclerView pay_recycler = findViewById(R.id.pay_recycler);
        // The click handler captures both this list and the order reply, so each click pairs the
        // clicked row's id with the reply's order_sn.
        final List<InfoProjectOrder.PaywayBean> payWayList = data.getPayway();
        AdapterProjectOrder adapter = new AdapterProjectOrder(R.layout.item_project_pay_way, payWayList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // For example, a row whose id is 3 sends pay_way "3" along with the order_sn from
                // the order reply.
                startOrderPay(String.valueOf(payWayList.get(i).getId()), data.getOrder_sn());
            }
        });
        pay_recycler.setAdapter(adapter);
    }

    private void startOrderPay(String payWay, String order_sn) {
        // If either value is empty, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(payWay)) {
            ToolsToast.showToast("缺少订单类型");
            return;
        } else if (TextUtils.isEmpty(order_sn)) {
            ToolsToast.showToast("缺少订单号");
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_sn", order_sn);
        map.put("pay_way", payWay);
        ToolsHttp.post(this.context, "https://mall.example/Api/order/propay", map, new HttpCallback<InfoProjectPay>() {
            @Override
            public void onSuccess(int status, String msg, InfoProjectPay data) {
                // A reply without pay data has nothing to pay.
                if (null == data) {
                    ToolsToast.showToast("缺少支付信息");
                    return;
                }
                startAliPay(data);
            }
        });
    }

    /**
     * PayTask.pay returns only when the Alipay flow ends, so it runs on a new thread and reports
     * back through mHandler.
     */
    private void startAliPay(final InfoProjectPay data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String orderInfo = data.getPay_url();
                PayTask alipay = new PayTask(ProjectPayDialog.this);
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
                    String result;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        result = "支付成功！";
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        result = "支付结果确认中！";
                    } else {
                        result = "支付失败！";
                    }
                    showResult(result);
                    break;
                }
                default:
                    break;
            }
        }

    };

    private void showResult(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so pressing the button is the only way to close the dialog, and doing so
        // always sets RESULT_CODE and finishes the activity.
        builder.setCancelable(false);
        builder.setTitle("支付结果通知");
        builder.setMessage(content);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CODE);
                finish();
            }
        });
        builder.show();
    }
}
