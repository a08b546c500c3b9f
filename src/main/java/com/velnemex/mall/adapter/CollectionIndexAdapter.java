/*
 * Binds each favourited goods record to one row. The name and price go into text views, with the
 * price prefixed by the app-wide currency symbol. The goods image is loaded into the row's
 * ImageView through ToolsImage, using the adapter's context.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoCollectionIndex;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 收藏的商品：图片、名称、价格
 */
public class CollectionIndexAdapter extends BaseQuickAdapter<InfoCollectionIndex, BaseViewHolder> {
    public CollectionIndexAdapter(@LayoutRes int layoutResId, @Nullable List<InfoCollectionIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoCollectionIndex item) {
        helper.setText(R.id.collection_goods_name, item.getGoods_name());
        // The price string is appended as it comes, with no formatting or rounding applied here.
        helper.setText(R.id.collection_goods_price, BaseApplication.CURRENCY + item.getGoods_price());
        ImageView image = helper.getView(R.id.collection_goods_img);
        ToolsImage.loader(mContext, item.getGoods_img(), image);
    }
}
