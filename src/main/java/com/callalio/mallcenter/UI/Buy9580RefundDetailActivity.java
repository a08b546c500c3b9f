/*
 * Loads one order by the order_id extra and fills the status, goods and order summary views from
 * the response. onCreate posts the request and initView runs from the success callback, so the
 * views keep their layout defaults until the response arrives.
 */
package com.callalio.mallcenter.UI;

import android.os.Bundle;
import android.widget.TextView;

import com.callalio.mallcenter.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderInfo;

/**
 * 退款详情：order_id 对应订单的状态、商品与金额（order/info）
 */
public class Buy9580RefundDetailActivity extends BaseActivity {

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
        this.setContentView(R.layout.buy9580_activity_refund_detail);
        setTitleText("退款详情");
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", getIntent().getStringExtra("order_id"));
        ToolsHttp.post(this.context, "https://mall.example/Api/order/info", map, new HttpCallback<InfoOrderInfo>() {
            @Override
            public void onSuccess(int status, String msg, InfoOrderInfo info) {
                initView(info);
            }
        });
    }

    /**
     * Builds one line per goods entry, separated by newlines with no trailing newline; for
     * example, goods named Tee with sku Red, price 19.9 and quantity 2 gives "Tee  Red  ￥19.9 x2"
     * when CURRENCY is ￥.
     */
    private void initView(InfoOrderInfo info) {
        StringBuilder goods = new StringBuilder();
        for (InfoOrderInfo.GoodsBean bean : info.getGoods()) {
            if (goods.length() > 0) goods.append("\n");
            goods.append(bean.getGoods_name()).append("  ").append(bean.getSku_text()).append("  ")
                    .append(BaseApplication.CURRENCY).append(bean.getGoods_price()).append(" x").append(bean.getGoods_num());
        }
        ((TextView) findViewById(R.id.buy9580_refund_detail_status)).setText(info.getStatus_text());
        ((TextView) findViewById(R.id.buy9580_refund_detail_goods)).setText(goods);
        ((TextView) findViewById(R.id.buy9580_refund_detail_order)).setText("订单号：" + info.getOrder_trade_no()
                + "\n下单时间：" + info.getOrder_add_time()
                + "\n订单金额：" + BaseApplication.CURRENCY + info.getOrder_total_price()
                + "\n优惠券：" + BaseApplication.CURRENCY + info.getCoupon_value());
    }
}
