/*
 * Binds InfoSearch results to compact cards of price, name and thumbnail, and chooses the price
 * format from AppName.isLuqijiu().
 */
package com.velnemex.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;

import java.util.List;

public class RrgAdapterGoodsMores extends BaseQuickAdapter<InfoSearch,BaseViewHolder>{
    public RrgAdapterGoodsMores(int layoutResId, @Nullable List<InfoSearch> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InfoSearch item) {
        TextView rrg_dbgd_price =  helper.getView(R.id.rrg_dbgd_price);
        // Both branches prefix BaseApplication.CURRENCY. When isLuqijiu() is false the raw price
        // string is shown; otherwise it first goes through ToolsNum.formattingWan.
        if(!AppName.isLuqijiu()){
            rrg_dbgd_price.setText(BaseApplication.CURRENCY + item.getDbgd_price());
        }else{
            rrg_dbgd_price.setText(BaseApplication.CURRENCY + ToolsNum.formattingWan(item.getDbgd_price()));
        }
        helper.setText(R.id.rrg_dbgd_name,item.getDbgd_name());
        ImageView view__tb_image = helper.getView(R.id.rrg_dbgd_tbimage);
        // This uses the ToolsImage.loader overload without a context, unlike the other adapters,
        // which pass mContext.
        ToolsImage.loader(item.getDbgd_tbimage(), view__tb_image);
    }
}
