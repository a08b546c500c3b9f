/*
 * View holder for one footer goods tile in the index list. The constructor caches the image, name
 * and price views and reports taps on the whole tile to the listener with the holder's layout
 * position. setInfo then fills the tile from an InfoIndexFoot and shows the price only when asked.
 */
package com.velnemex.index.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexFoot;

class HolderIndexFoot extends RecyclerView.ViewHolder {

    private final OnIndexHolderClickListener mListener;

    private final ImageView image;
    private final TextView name;
    private final TextView money;

    HolderIndexFoot(final View itemView, OnIndexHolderClickListener listener) {
        super(itemView);
        mListener = listener;

        image = itemView.findViewById(R.id.wannoo_list_index_foot_image);
        name = itemView.findViewById(R.id.wannoo_list_index_foot_name);
        money = itemView.findViewById(R.id.wannoo_list_index_foot_money);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it is the tile's current place in the
                // layout.
                mListener.onFootClick(itemView.getContext(), getLayoutPosition());
            }
        });
    }

    public void setInfo(boolean showMoney, InfoIndexFoot info) {
        // Items at odd layout positions get a 1px left margin, the others none, read from the
        // position at bind time.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.leftMargin = ToolsText.isOdd(getLayoutPosition()) ? 1 : 0;
        itemView.setLayoutParams(params);
        ToolsImage.loader(itemView.getContext(), info.getGoods_tbimage(), image);
        name.setText(info.getGoods_name());
        if (showMoney) {
            String price = info.getGoods_price();
            // Same format as the body price: a symbol prefix, with the amount reformatted by
            // ToolsText.getAmountShow only when AppName.isLuqijiu() holds.
            money.setText((AppName.isTibei() ? "HK$" : "￥") +
                    (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price));
            money.setVisibility(View.VISIBLE);
        } else {
            // When prices are off the view is emptied and set to GONE, so the tile reserves no
            // room for it.
            money.setText("");
            money.setVisibility(View.GONE);
        }
    }
}
