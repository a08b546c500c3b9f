/*
 * Binds one refund-list row per order: the order number, the status text, the first goods entry's
 * name, sku and quantity, and the order total. The action button's label depends on the order
 * status. The button is registered as a child click, so the owning screen decides what a tap does.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.info.Buy9580InfoRefundIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.BaseApplication;

import java.util.List;

/**
 * @function :退换货列表adapter
 */
public class Buy9580RefundIndexAdapter extends BaseQuickAdapter<Buy9580InfoRefundIndex, BaseViewHolder> {

    public Buy9580RefundIndexAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoRefundIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoRefundIndex item) {
        // Only the first entry of the goods list is shown, so each order needs at least one goods
        // entry.
        Buy9580InfoRefundIndex.GoodsListBean goods = item.getGoodsList().get(0);
        helper.setText(R.id.buy9580_refund_sn, "订单号：" + item.getOrder_trade_no());
        helper.setText(R.id.buy9580_refund_status, item.getStatus_text());
        helper.setText(R.id.buy9580_refund_name, goods.getGoods_name());
        helper.setText(R.id.buy9580_refund_sku, goods.getSku_text() + " x" + goods.getGoods_num());
        helper.setText(R.id.buy9580_refund_price, "订单金额：" + BaseApplication.CURRENCY + item.getOrder_total_price());
        // 退款中可查看详情，已退款可删除
        helper.setText(R.id.buy9580_refund_action, "41".equals(item.getOrder_status()) ? "查看详情" : "删除订单");
        helper.addOnClickListener(R.id.buy9580_refund_action);
    }
}
