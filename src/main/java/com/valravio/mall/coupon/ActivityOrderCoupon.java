/*
 * Lets the user pick one order coupon from the orderCoupons list extra, or none, and returns the
 * choice as a result. The layoutPosition extra marks the row already selected. choose builds the
 * result intent for both a row tap and the none button, then finishes. A returned layoutPosition
 * of -1 means no coupon, and only then are the amount, title and id extras left out.
 */
package com.valravio.mall.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.parcelable.OrderCouponsBean;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.SkipResult;

import java.util.ArrayList;

/**
 * 选择订单优惠券：回传 layoutPosition（-1 为不使用）、orderCouponAmount、orderCouponTitle、orderCouponId
 */
public class ActivityOrderCoupon extends BaseActivity {

    private ArrayList<OrderCouponsBean> orderCoupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon);
        setTitleText("选择优惠券");

        // A missing list becomes an empty one, so the adapter and choose never see null.
        orderCoupons = getIntent().getParcelableArrayListExtra("orderCoupons");
        if (null == orderCoupons) {
            orderCoupons = new ArrayList<>();
        }
        final int layoutPosition = getIntent().getIntExtra("layoutPosition", -1);

        BaseQuickAdapter<OrderCouponsBean, BaseViewHolder> adapter
                = new BaseQuickAdapter<OrderCouponsBean, BaseViewHolder>(R.layout.item_order_coupon, orderCoupons) {
            @Override
            protected void convert(BaseViewHolder helper, OrderCouponsBean item) {
                helper.setText(R.id.coupon_amount, BaseApplication.CURRENCY + item.getAmount());
                helper.setText(R.id.coupon_title, item.getTitle());
                helper.setText(R.id.coupon_des, item.getDes());
                helper.setText(R.id.coupon_time, item.getStime() + " 至 " + item.getEtime());
                // The list has no header, so the layout position equals the data position that was
                // passed in and that choose returns.
                helper.setVisible(R.id.coupon_selected, helper.getLayoutPosition() == layoutPosition);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choose(position);
            }
        });
        RecyclerView list = findViewById(R.id.order_coupon_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        findViewById(R.id.order_coupon_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(-1);
            }
        });
    }

    /**
     * Passing -1 skips the coupon lookup. Any position from 0 up reads that coupon, so the caller
     * gets its amount, title and id alongside the position.
     */
    private void choose(int position) {
        Intent data = new Intent();
        data.putExtra("layoutPosition", position);
        if (position >= 0) {
            OrderCouponsBean coupon = orderCoupons.get(position);
            data.putExtra("orderCouponAmount", coupon.getAmount());
            data.putExtra("orderCouponTitle", coupon.getTitle());
            data.putExtra("orderCouponId", coupon.getId());
        }
        // Both paths use SkipResult.SUCCESS as the result code, so callers tell "none" apart from
        // a chosen coupon only by layoutPosition.
        setResult(SkipResult.SUCCESS, data);
        finish();
    }
}
