/*
 * Binds one payment-method row for a custom order: an icon chosen by the method id, and the method
 * name.
 */
package com.callalio.pay.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.pay.R;
import com.callalio.pay.info.InfoProjectOrder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @function :定制订单支付方式adapter
 */
public class AdapterProjectOrder extends BaseQuickAdapter<InfoProjectOrder.PaywayBean, BaseViewHolder> {

    public AdapterProjectOrder(@LayoutRes int layoutResId, @Nullable List<InfoProjectOrder.PaywayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoProjectOrder.PaywayBean item) {
        // Id 1 and id 2 each map to their own drawable; every other id falls back to the third
        // icon.
        helper.setImageResource(R.id.project_pay_image, item.getId() == 1 ? R.drawable.buy9580_pay_wepay
                : item.getId() == 2 ? R.drawable.buy9580_pay_alipay : R.drawable.buy9580_pay_union);
        helper.setText(R.id.project_pay_title, item.getName());
    }
}
