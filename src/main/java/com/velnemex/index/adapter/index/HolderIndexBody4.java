/*
 * Row holder for the home-page block with a title and four goods slots in one row. The slot views
 * are kept in parallel arrays indexed by slot number. The constructor fills them from an id table
 * and makes each slot layout report its own index when clicked. setInfo binds content item n to
 * slot n, and passes a price view only when the block's showPrice flag is set.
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
 * This block has a title and four goods slots in one row. Click index n is content index n.
 */
class HolderIndexBody4 extends HolderIndexBodyBase {

    // 标题
    final TextView title;

    /**
     * Parallel arrays indexed by slot 0..3. The constructor loop sets every element before setInfo
     * reads them.
     */
    final ImageView[] image = new ImageView[4];
    final TextView[] name = new TextView[4];
    final TextView[] money = new TextView[4];

    public HolderIndexBody4(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body4_title);

        // Rows are slots. The column order is layout, image, name, money, and the loop below reads
        // the columns by that position.
        int[][] ids = {
                {R.id.wannoo_list_index_body4_layout10, R.id.wannoo_list_index_body4_image10,
                        R.id.wannoo_list_index_body4_name10, R.id.wannoo_list_index_body4_money10},
                {R.id.wannoo_list_index_body4_layout11, R.id.wannoo_list_index_body4_image11,
                        R.id.wannoo_list_index_body4_name11, R.id.wannoo_list_index_body4_money11},
                {R.id.wannoo_list_index_body4_layout12, R.id.wannoo_list_index_body4_image12,
                        R.id.wannoo_list_index_body4_name12, R.id.wannoo_list_index_body4_money12},
                {R.id.wannoo_list_index_body4_layout13, R.id.wannoo_list_index_body4_image13,
                        R.id.wannoo_list_index_body4_name13, R.id.wannoo_list_index_body4_money13}};
        for (int n = 0; n < 4; n++) {
            // The slot's layout is the click target, and its click index is the slot number.
            setOnClickListener(itemView, ids[n][0], n);
            image[n] = itemView.findViewById(ids[n][1]);
            name[n] = itemView.findViewById(ids[n][2]);
            money[n] = itemView.findViewById(ids[n][3]);
        }

        setOnClickListener(itemView, R.id.wannoo_list_index_body4_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> list = info.getContent();
        // The flag is read once per bind. When it is false, every slot gets null instead of its
        // money view, so only the image and name are passed.
        boolean isShowPrice = info.isShowPrice();
        for (int n = 0; n < 4; n++) {
            setInfoContent(context, list, n, image[n], name[n], isShowPrice ? money[n] : null);
        }
    }

}
