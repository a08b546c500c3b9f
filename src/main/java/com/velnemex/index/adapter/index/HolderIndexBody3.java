/*
 * Row holder for the home-page block with a title, a subtitle and three goods slots. Each slot's
 * views sit in parallel arrays indexed by slot number. The constructor fills those arrays from a
 * table of view ids and registers each slot's layout as a click target. setInfo then binds content
 * item n to slot n. The block's showPrice flag decides whether the price views take part in the
 * binding.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

/**
 * This block has a title, a subtitle and three goods slots with the price and the market price.
 * Click index n is content index n.
 */
class HolderIndexBody3 extends HolderIndexBodyBase {

    // 标题
    final TextView title;
    // 副标题
    final TextView subtitle;

    /**
     * Parallel arrays indexed by slot 0..2, filled in the constructor loop and read again in
     * setInfo.
     */
    final ImageView[] image = new ImageView[3];
    final TextView[] name = new TextView[3];
    final TextView[] now = new TextView[3];
    final TextView[] old = new TextView[3];

    public HolderIndexBody3(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body3_title);
        subtitle = itemView.findViewById(R.id.wannoo_list_index_body3_subtitle);

        // Each row holds one slot's ids in a fixed column order: clickable layout, image, name,
        // current price, old price. The loop reads them by position, so any new column must sit at
        // the same index in every row.
        int[][] ids = {
                {R.id.wannoo_list_index_body3_layout10, R.id.wannoo_list_index_body3_image10,
                        R.id.wannoo_list_index_body3_name10, R.id.wannoo_list_index_body3_now10,
                        R.id.wannoo_list_index_body3_old10},
                {R.id.wannoo_list_index_body3_layout11, R.id.wannoo_list_index_body3_image11,
                        R.id.wannoo_list_index_body3_name11, R.id.wannoo_list_index_body3_now11,
                        R.id.wannoo_list_index_body3_old11},
                {R.id.wannoo_list_index_body3_layout12, R.id.wannoo_list_index_body3_image12,
                        R.id.wannoo_list_index_body3_name12, R.id.wannoo_list_index_body3_now12,
                        R.id.wannoo_list_index_body3_old12}};
        for (int n = 0; n < 3; n++) {
            // The whole slot layout, not only the image, is the click target, and its click index
            // equals the slot number n.
            setOnClickListener(itemView, ids[n][0], n);
            image[n] = itemView.findViewById(ids[n][1]);
            name[n] = itemView.findViewById(ids[n][2]);
            now[n] = itemView.findViewById(ids[n][3]);
            old[n] = itemView.findViewById(ids[n][4]);
        }

        setOnClickListener(itemView, R.id.wannoo_list_index_body3_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());
        subtitle.setText(info.getBlock_subname());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> list = info.getContent();
        // When showPrice is false, both price views are passed as null. For example, slot 1 is
        // then bound with only image[1] and name[1].
        boolean isShowPrice = info.isShowPrice();
        for (int n = 0; n < 3; n++) {
            setInfoContent(context, list, n, image[n], name[n],
                    isShowPrice ? now[n] : null, isShowPrice ? old[n] : null);
        }
    }

}
