/*
 * Asks the user to confirm a cancel with two buttons that only set the result and finish. No
 * network call is made here, and no order id is read or returned.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.mall.R;

/**
 * 取消订单确认框：确定时回传 SkipResult.ORDER_CANCEL，由调用方提交取消
 */
public class OrderCancelDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dialog_cancel);

        findViewById(R.id.order_cancel_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(SkipResult.ORDER_CANCEL);
                finish();
            }
        });
        findViewById(R.id.order_cancel_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets the default canceled result
                // rather than ORDER_CANCEL.
                finish();
            }
        });
    }
}
