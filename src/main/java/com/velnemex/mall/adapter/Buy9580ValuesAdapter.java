/*
 * Shows one spec group's values as selectable labels, with at most one highlighted at a time. The
 * selected layout position is stored in a single field. convert compares each row against it and
 * swaps the background drawable and text colour to match.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;

import java.util.List;

public class Buy9580ValuesAdapter
        extends BaseQuickAdapter<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean, BaseViewHolder> {
    /**
     * 设置选中的效果
     */
    private int position = -1;

    public Buy9580ValuesAdapter(@LayoutRes int layoutResId,
                                @Nullable List<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean item) {
        TextView buy9580_values = helper.getView(R.id.buy9580_values);
        buy9580_values.setText(item.getSpec_val_text());
        if (helper.getLayoutPosition() == position) {
            buy9580_values.setBackground(mContext.getResources().getDrawable(R.drawable.selector_theme_tran_bg2));
            buy9580_values.setTextColor(mContext.getResources().getColor(R.color.wannoo_white));
        } else {
            buy9580_values.setBackground(mContext.getResources().getDrawable(R.drawable.selector_theme_tran_bg1));
            buy9580_values.setTextColor(mContext.getResources().getColor(R.color.wannoo_grey_text));
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously highlighted value also reverts to
     * the plain style, not only the new one changing.
     */
    public void setSelector(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
