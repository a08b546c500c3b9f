/*
 * Binds the cart's recommended-goods rows: the name, the CURRENCY-prefixed price, and an image
 * that ToolsImage loads from the goods thumbnail address.
 */
package com.valravio.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.info.RrgInfoCartFoot;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;

import java.util.List;

/**
 * 购物车底部的猜你喜欢：图片、名称、价格
 */
public class RrgAdapterShoppingFoot extends BaseQuickAdapter<RrgInfoCartFoot, BaseViewHolder> {

    public RrgAdapterShoppingFoot(int layoutResId, List<RrgInfoCartFoot> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RrgInfoCartFoot item) {
        helper.setText(R.id.rrg_foot_name, item.getGoods_name());
        // The price string is shown as received, with no rounding; for example, 19.9 shows as
        // ￥19.9 when CURRENCY is ￥.
        helper.setText(R.id.rrg_foot_price, BaseApplication.CURRENCY + item.getGoods_price());
        ImageView image = helper.getView(R.id.rrg_foot_image);
        ToolsImage.loader(mContext, item.getGoods_tbimage(), image);
    }
}
