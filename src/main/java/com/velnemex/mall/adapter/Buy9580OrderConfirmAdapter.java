/*
 * Binds each goods entry of an order-confirmation list to a row of the given layout. Each row
 * shows a thumbnail loaded through ToolsImage, the price run through ToolsNum.toWan and prefixed
 * with BaseApplication.CURRENCY, the name and the spec text.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoOrderConfirm;
import com.velnemex.mall.R;

import java.util.List;

public class Buy9580OrderConfirmAdapter extends BaseQuickAdapter<InfoOrderConfirm.GoodsBean, BaseViewHolder> {


    public Buy9580OrderConfirmAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderConfirm.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoOrderConfirm.GoodsBean item) {
        ImageView view__tb_image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getDbgd_tbimage(), view__tb_image);

        helper.setText(R.id.text_price, BaseApplication.CURRENCY + ToolsNum.toWan(item.getPrice()));
        helper.setText(R.id.text_name, item.getDbgd_name());
        helper.setText(R.id.text_sku, item.getSpec());
        // The quantity view in the row layout is hidden for every item, so only the image, price,
        // name and spec are visible.
        helper.setVisible(R.id.text_num,false);
    }
}
