/*
 * Binds a body block showing a title, a subtitle and three products taken from content indexes 0
 * to 2, with no fixed image. Each product layout reports its content index when clicked, and the
 * more control reports clickMore, which AdapterIndex turns into code 888.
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

class HolderIndexBody7 extends HolderIndexBodyBase {

    // 标题
    final TextView title;
    // 副标题
    final TextView subtitle;

    // 商品1
    final ImageView image10;
    final TextView name10;
    final TextView money10;

    // 商品2
    final ImageView image11;
    final TextView name11;
    final TextView money11;

    // 商品3
    final ImageView image12;
    final TextView name12;
    final TextView money12;

    public HolderIndexBody7(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body7_title);
        subtitle = itemView.findViewById(R.id.wannoo_list_index_body7_subtitle);

        // Unlike HolderIndexBody5, the first product takes index 0 here because this block has no
        // fixed image slot.
        setOnClickListener(itemView, R.id.wannoo_list_index_body7_layout10, 0);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body7_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body7_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body7_money10);

        setOnClickListener(itemView, R.id.wannoo_list_index_body7_layout11, 1);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body7_image11);
        name11 = itemView.findViewById(R.id.wannoo_list_index_body7_name11);
        money11 = itemView.findViewById(R.id.wannoo_list_index_body7_money11);

        setOnClickListener(itemView, R.id.wannoo_list_index_body7_layout12, 2);
        image12 = itemView.findViewById(R.id.wannoo_list_index_body7_image12);
        name12 = itemView.findViewById(R.id.wannoo_list_index_body7_name12);
        money12 = itemView.findViewById(R.id.wannoo_list_index_body7_money12);

        // Reports the clickMore sentinel instead of a content index.
        setOnClickListener(itemView, R.id.wannoo_list_index_body7_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());
        // The subtitle comes from block_subname, which HolderIndexBody5 does not show.
        subtitle.setText(info.getBlock_subname());

        Context context = itemView.getContext();

        ArrayList<InfoIndexBodyContent> list = info.getContent();

        boolean isShowPrice = info.isShowPrice();

        // With prices hidden, null is passed for each money view, while the image and name views
        // are always passed.
        setInfoContent(context, list, 0, image10, name10,
                isShowPrice ? money10 : null);
        setInfoContent(context, list, 1, image11, name11,
                isShowPrice ? money11 : null);
        setInfoContent(context, list, 2, image12, name12,
                isShowPrice ? money12 : null);
    }

}
