/*
 * Binds shopping-cart rows and keeps each row's checked flag in a SparseBooleanArray keyed by data
 * position. Positions that were never set read as unchecked. A flag stays with its index, not its
 * item, when rows change.
 */
package com.valravio.mall.adapter;

import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.info.RrgInfoShoppingCart;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;

import java.util.List;

/**
 * 购物车列表：勾选、商品、单价、数量和加减。勾选状态按位置记在本适配器里
 */
public class RrgAdapterShoppingCart extends BaseQuickAdapter<RrgInfoShoppingCart, BaseViewHolder> {

    private final SparseBooleanArray checked = new SparseBooleanArray();

    public RrgAdapterShoppingCart(int layoutResId, List<RrgInfoShoppingCart> data) {
        super(layoutResId, data);
    }

    public boolean getItemChecked(int position) {
        return checked.get(position);
    }

    /**
     * 改勾选并刷新这一行
     */
    public void setItemChecked(int position, boolean isChecked) {
        checked.put(position, isChecked);
        // Adapter positions count header views first, so with one header, data position 0 is
        // refreshed at adapter position 1.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, RrgInfoShoppingCart item) {
        // Subtracts the header count to get back the data position used as the key in checked.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setImageResource(R.id.rrg_is_sel, getItemChecked(position) ? R.drawable.rrg_cart_sel : R.drawable.rrg_cart_unsel);
        helper.setText(R.id.rrg_goods_name, item.getGoods_name());
        helper.setText(R.id.rrg_sku_text, item.getSku_text());
        helper.setText(R.id.rrg_price, BaseApplication.CURRENCY + item.getPrice());
        helper.setText(R.id.rrg_quantity, item.getQuantity());
        ImageView image = helper.getView(R.id.rrg_goods_image);
        ToolsImage.loader(mContext, item.getGoods_tbimage(), image);
        // Taps on the check icon and the minus and plus buttons reach the owner through the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.rrg_is_sel, R.id.rrg_sub, R.id.rrg_add);
    }
}
