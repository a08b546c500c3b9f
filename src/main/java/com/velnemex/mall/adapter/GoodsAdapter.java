/*
 * Binds the goods lines of an order to rows showing a thumbnail, price, name, quantity and SKU
 * text, and makes each row open its goods item. The target activity is resolved by class name from
 * WebIdentifyName.goods, and the goods id is passed under "GoodsID".
 */
package com.velnemex.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.mall.R;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<InfoOrderInfo.GoodsBean, BaseViewHolder> {


    public GoodsAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderInfo.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoOrderInfo.GoodsBean item) {
        // The listener is replaced on every bind, so a recycled row always opens the item it
        // currently shows. item is final so the anonymous class can capture it.
        helper.getView(R.id.order_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Context context = v.getContext();
                // setClassName with the clicked view's context targets a component in that
                // context's package.
                intent.setClassName(context, WebIdentifyName.goods.getName());
                intent.putExtra("GoodsID", item.getGoods_id());
                context.startActivity(intent);
            }
        });
        ImageView view__tb_image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getGoods_img(), view__tb_image);

        helper.setText(R.id.text_price, item.getGoods_price());
        helper.setText(R.id.text_name, item.getGoods_name());
        helper.setText(R.id.text_num,item.getGoods_num());
        helper.setText(R.id.text_sku, item.getSku_text());
        helper.setText(R.id.text_status, item.getGoods_price());
    }
}
