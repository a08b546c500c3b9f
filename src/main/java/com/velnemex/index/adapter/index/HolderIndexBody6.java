/*
 * Row holder for the home-page block with a title, a subtitle, one large image and two goods
 * slots. The constructor looks up the views and assigns click indexes 0, 1 and 2 in the same order
 * setInfo uses for content items. The large image shows only a picture, while the goods slots also
 * show a name and, when the block's showPrice flag is set, a price.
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
 * This block has a title, a subtitle, one large image on the left (content index 0) and two goods
 * slots on the right (content index 1 and 2).
 */
class HolderIndexBody6 extends HolderIndexBodyBase {

    // 标题
    final TextView title;
    // 副标题
    final TextView subtitle;
    // 左侧大图
    final ImageView image00;

    // 商品1
    final ImageView image10;
    final TextView name10;
    final TextView money10;

    // 商品2
    final ImageView image11;
    final TextView name11;
    final TextView money11;

    public HolderIndexBody6(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body6_title);
        subtitle = itemView.findViewById(R.id.wannoo_list_index_body6_subtitle);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body6_image00);
        // The large image is click index 0. The two goods layouts below are 1 and 2, matching the
        // content items that setInfo binds to them.
        setOnClickListener(image00, 0);

        setOnClickListener(itemView, R.id.wannoo_list_index_body6_layout10, 1);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body6_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body6_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body6_money10);

        setOnClickListener(itemView, R.id.wannoo_list_index_body6_layout11, 2);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body6_image11);
        name11 = itemView.findViewById(R.id.wannoo_list_index_body6_name11);
        money11 = itemView.findViewById(R.id.wannoo_list_index_body6_money11);

        setOnClickListener(itemView, R.id.wannoo_list_index_body6_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());
        subtitle.setText(info.getBlock_subname());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> list = info.getContent();
        // Item 0 fills only the large image, with no name or price views passed.
        setInfoContent(context, list, 0, image00);

        // The price toggle affects only the two goods slots. When it is false, null is passed in
        // place of money10 and money11.
        boolean isShowPrice = info.isShowPrice();
        setInfoContent(context, list, 1, image10, name10, isShowPrice ? money10 : null);
        setInfoContent(context, list, 2, image11, name11, isShowPrice ? money11 : null);
    }

}
