/*
 * Binds one order row: the order number, status text and total, a nested list of the order's
 * goods, and two action buttons whose labels depend on the order status. Taps on the row or on any
 * goods item go to the single AddItemClickListener with the whole order. The two buttons are
 * registered as child views, so their clicks reach the adapter's OnItemChildClickListener instead.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.BaseApplication;
import com.velnemex.info.InfoOrderListIndex;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 订单列表的一行：编号、状态、商品、合计和两个按状态而定的按钮（点击交给 OnItemChildClickListener）
 */
public class OrderListIndexAdapter extends BaseQuickAdapter<InfoOrderListIndex, BaseViewHolder> {

    /**
     * Optional; while it is null, row and goods taps do nothing.
     */
    private AddItemClickListener addItemClickListener;

    public OrderListIndexAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderListIndex> data) {
        super(layoutResId, data);
    }

    public void addItemClickListener(AddItemClickListener addItemClickListener) {
        this.addItemClickListener = addItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoOrderListIndex item) {
        // A new listener is made on each bind and captures this row's item, so the row and its
        // goods list both report the same order.
        final View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != addItemClickListener) {
                    addItemClickListener.onItemClick(item);
                }
            }
        };
        helper.itemView.setOnClickListener(rowClick);
        helper.setText(R.id.text_trade_no, "订单编号：" + item.getOrder_trade_no());
        helper.setText(R.id.text_status_text, item.getStatus_text());
        helper.setText(R.id.text_total, "合计：" + BaseApplication.CURRENCY + item.getOrder_total_price());

        RecyclerView goods = helper.getView(R.id.recycler_goods);
        // A fresh layout manager and goods adapter are built on every bind, so a recycled row
        // never shows the previous order's goods.
        goods.setLayoutManager(new LinearLayoutManager(mContext));
        GoodsArrayAdapter goodsAdapter = new GoodsArrayAdapter(R.layout.include_order_list_detail, item.getGoodsList());
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rowClick.onClick(view);
            }
        });
        goods.setAdapter(goodsAdapter);

        String one, two;
        // Status 1, 2, 3 and 5 each get their own labels, and every other value, such as 4, falls
        // through to the default pair. The refund test clicks the second button of a status 2
        // order, which reads 退款.
        switch (item.getOrder_status()) {
            case 1:
                one = "去支付";
                two = "取消订单";
                break;
            case 2:
                one = "催货";
                two = "退款";
                break;
            case 3:
                one = "确认收货";
                two = "查看物流";
                break;
            case 5:
                one = "评价";
                two = "联系卖家";
                break;
            default:
                one = "删除订单";
                two = "评价";
                break;
        }
        helper.setText(R.id.text_status_one_btn, one);
        helper.setText(R.id.text_status_two_btn, two);
        // This registration is what routes the two button taps to OnItemChildClickListener. The
        // clicked view's id tells which button was tapped, but what that button means still
        // depends on the order status.
        helper.addOnClickListener(R.id.text_status_one_btn, R.id.text_status_two_btn);
    }

    /**
     * Receives the whole order when a row or one of its goods items is tapped.
     */
    public interface AddItemClickListener {
        void onItemClick(InfoOrderListIndex infoOrderListIndex);
    }
}
