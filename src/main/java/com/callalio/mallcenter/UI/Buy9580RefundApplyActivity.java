/*
 * Submits a refund request for the order id passed in the starting intent, together with the
 * trimmed reason typed by the user. On a successful post it shows the server message, opens the
 * refund list and closes itself. onResume and onPause forward to ToolsUmeng.
 */
package com.callalio.mallcenter.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.callalio.mallcenter.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;

/**
 * 申请退款：order_id 的订单填写原因后提交，成功后打开退换货列表
 */
public class Buy9580RefundApplyActivity extends BaseActivity {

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
        this.setContentView(R.layout.buy9580_activity_refund_apply);
        setTitleText("申请退款");
        final EditText reason = findViewById(R.id.buy9580_refund_reason);
        // The order id and the reason are read at click time, so each tap posts the current text,
        // and an empty reason is still sent.
        findViewById(R.id.buy9580_refund_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsHttpMap map = new ToolsHttpMap();
                map.put("order_id", getIntent().getStringExtra("order_id"));
                map.put("reason", reason.getText().toString().trim());
                ToolsHttp.post(context, "https://mall.example/Api/order/refund", map, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int status, String msg, Object data) {
                        ToolsToast.showLongToast(msg);
                        // Finishing after opening the list keeps the back key from returning to
                        // the form that was already submitted.
                        startActivity(new Intent(context, Buy9580RefundIndexActivity.class));
                        finish();
                    }
                });
            }
        });
    }
}
