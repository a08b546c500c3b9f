/*
 * Renders each logistics step as its description and its time, and recolours the description by
 * position so the first row stands out.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoOrderExpress;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 物流的各步：说明和时间，最新一步突出显示
 */
public class OrderExpressAdapter extends BaseQuickAdapter<InfoOrderExpress.DataBean, BaseViewHolder> {

    public OrderExpressAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderExpress.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoOrderExpress.DataBean item) {
        helper.setText(R.id.express_context, item.getContext());
        helper.setText(R.id.express_time, item.getTime());
        TextView text = helper.getView(R.id.express_context);
        // Position 0 gets the green colour and every other row gets the grey text colour. The
        // colour is set on every bind because a recycled view would otherwise keep the green from
        // an earlier first row.
        text.setTextColor(mContext.getResources().getColor(
                helper.getLayoutPosition() == 0 ? R.color.wannoo_green : R.color.wannoo_grey_text));
    }
}
