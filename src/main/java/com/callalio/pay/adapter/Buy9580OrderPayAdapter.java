/*
 * Binds each pay-way entry of a list to one row, where the entry's numeric id picks both the row's
 * icon drawable and its Chinese title. The base adapter calls convert once for each row it shows,
 * passing the item at that position, so this switch is the only place that maps ids to visuals.
 */
package com.callalio.pay.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.pay.R;
import com.callalio.pay.info.Buy9580InfoOrderGetPayWay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *
 * @function :订单支付方式adapter
 */

public class Buy9580OrderPayAdapter extends BaseQuickAdapter<Buy9580InfoOrderGetPayWay.PaywayBean, BaseViewHolder> {


    /**
     * The layout passed here must contain the buy9580_pay_image and buy9580_pay_title views, since
     * convert writes to both ids for every row.
     */
    public Buy9580OrderPayAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoOrderGetPayWay.PaywayBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoOrderGetPayWay.PaywayBean item) {
        switch (item.getId()) {
            case 1:
            helper.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_wepay);
            helper.setText(R.id.buy9580_pay_title,"微信");
                break;
        case 2:
            helper.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_alipay);
            helper.setText(R.id.buy9580_pay_title,"支付宝");
            break;
        case 3:
            helper.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_union);
            helper.setText(R.id.buy9580_pay_title,"银联");
            break;
        // Ids 3 and 4 share the same icon, so only the title tells these rows apart.
        case 4:
            helper.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_union);
            helper.setText(R.id.buy9580_pay_title,"跨境通道");
            break;
        // Other ids clear the icon and title, so a recycled row does not keep another pay way's.
        default:
            helper.setImageResource(R.id.buy9580_pay_image, 0);
            helper.setText(R.id.buy9580_pay_title, "");
            break;
        }

    }
}
