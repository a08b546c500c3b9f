/*
 * Binds order goods to rows with a thumbnail, price, name, quantity and SKU text, using the same
 * view ids as GoodsAdapter but with no click handling on the row.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.mall.R;

import java.util.List;

public class GoodsArrayAdapter extends BaseQuickAdapter<InfoOrderGoods, BaseViewHolder> {
    public GoodsArrayAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderGoods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoOrderGoods item) {
        ImageView view__tb_image = helper.getView(R.id.image_tb_image);
        // The thumbnail comes from getGoods_tbimage and loads through the ToolsImage.loader
        // overload that takes a context.
        ToolsImage.loader(mContext, item.getGoods_tbimage(), view__tb_image);
        // The price is shown as delivered, without the CURRENCY prefix that other adapters add.
        helper.setText(R.id.text_price, item.getGoods_price());
        helper.setText(R.id.text_name, item.getGoods_name());
        helper.setText(R.id.text_num,item.getGoods_num());
        helper.setText(R.id.text_sku, item.getSku_text());
        helper.setText(R.id.text_status, item.getGoods_price());
    }
}
