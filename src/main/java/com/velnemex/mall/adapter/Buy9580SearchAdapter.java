/*
 * Renders search results as product cards and, once setOnItemClickListener() is called, opens a
 * detail screen for the tapped result. Binding shows the current price, the name, a struck-through
 * old price and a thumbnail. Tapping a row reads the InfoSearch at that position and picks the
 * destination from its type. Taps on the add button go to the adapter's item-child click listener
 * instead of onItemClick.
 */
package com.velnemex.mall.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;
import com.velnemex.mall.UI.GoodsDetailActivity;

import java.util.List;

public class Buy9580SearchAdapter extends BaseQuickAdapter<InfoSearch, BaseViewHolder> {
    public Buy9580SearchAdapter(@LayoutRes int layoutResId, @Nullable List<InfoSearch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InfoSearch item) {

        helper.setText(R.id.buy9580_dbgd_price, item.getDbgd_price());
        helper.setText(R.id.buy9580_dbgd_name, item.getDbgd_name());
        TextView buy9580_dbgd_old_price = helper.getView(R.id.buy9580_dbgd_old_price);
        // setFlags replaces every paint flag with strike-through, including antialiasing, so
        // setAntiAlias(true) below turns smoothing back on.
        buy9580_dbgd_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        buy9580_dbgd_old_price.setText(item.getDbgd_old_price());
        buy9580_dbgd_old_price.getPaint().setAntiAlias(true);
        ImageView buy9580_dbgd_tb_image = helper.getView(R.id.buy9580_dbgd_tb_image);
        ToolsImage.loader(mContext, item.getDbgd_tbimage(), buy9580_dbgd_tb_image);

        helper.addOnClickListener(R.id.rrg_add);
    }

    /**
     * The owner must call this no-argument overload, or the private listener below is never
     * attached.
     */
    public void setOnItemClickListener() {
        setOnItemClickListener(onItemClickListener);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            InfoSearch infoSearch = (InfoSearch) adapter.getData().get(position);
            // Type "2" launches the activity named by WebIdentifyName.book inside this app and
            // passes the id under "wannooData". Any other type string goes to GoodsDetailActivity
            // with the id under "GoodsID".
            if (infoSearch.getDbgd_type().equals("2")) {
                Intent intent = new Intent();
                intent.putExtra("wannooData", infoSearch.getDbgd_id());
                intent.setClassName(Tools.getApplicationId(), WebIdentifyName.book.getName());
                view.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(view.getContext(), GoodsDetailActivity.class);
                intent.putExtra("GoodsID", infoSearch.getDbgd_id());
                view.getContext().startActivity(intent);
            }
        }
    };
}
