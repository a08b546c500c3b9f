/*
 * Cash payment confirmation screen. It shows the amount from the "wannooData" extra with a
 * currency symbol, and its button returns SkipResult.SUCCESS to the caller and closes.
 */
package com.velnemex.earnings.activity.gathering;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.earnings.R;

/**
 * 收银台 - 现金收款：显示收到的金额，确认后返回成功（收银台清空金额）
 */
public class EarningsGathering1CashActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the ToolsUmeng.onPause call below.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_earnings_gathering1_cash);
        setTitleText("现金收款");

        // The amount arrives as text and is shown as given, with ToolsText adding the symbol.
        String strMoney = getIntent().getStringExtra("wannooData");
        ((TextView) findViewById(R.id.wannoo_earnings_gathering1_cash_money))
                .setText(ToolsText.getTextAddCurrencySymbol(strMoney));

        findViewById(R.id.wannoo_earnings_gathering1_cash_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with back sets no result, so the caller then gets the default
                // RESULT_CANCELED instead of SUCCESS.
                setResult(SkipResult.SUCCESS);
                finish();
            }
        });
    }
}
