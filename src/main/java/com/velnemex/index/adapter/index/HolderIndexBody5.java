/*
 * Binds a body block showing a title, one fixed image and three products, each slot tied to a
 * content index. Click positions match those indexes: image00 reports 0, the three product layouts
 * report 1 to 3, and the more control reports clickMore. AdapterIndex uses the reported position
 * directly as an index into the block's content list, so the click index of each slot must equal
 * the index that setInfo uses for it.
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

class HolderIndexBody5 extends HolderIndexBodyBase {

    // 标题
    final TextView title;
    // 固定的图片
    final ImageView image00;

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

    public HolderIndexBody5(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body5_title);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body5_image00);
        // The fixed image is wired on the view itself rather than through a layout id, and it
        // reports content index 0.
        setOnClickListener(image00, 0);

        setOnClickListener(itemView, R.id.wannoo_list_index_body5_layout10, 1);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body5_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body5_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body5_money10);

        setOnClickListener(itemView, R.id.wannoo_list_index_body5_layout11, 2);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body5_image11);
        name11 = itemView.findViewById(R.id.wannoo_list_index_body5_name11);
        money11 = itemView.findViewById(R.id.wannoo_list_index_body5_money11);

        setOnClickListener(itemView, R.id.wannoo_list_index_body5_layout12, 3);
        image12 = itemView.findViewById(R.id.wannoo_list_index_body5_image12);
        name12 = itemView.findViewById(R.id.wannoo_list_index_body5_name12);
        money12 = itemView.findViewById(R.id.wannoo_list_index_body5_money12);

        // clickMore is the sentinel that AdapterIndex checks before it reads any content.
        setOnClickListener(itemView, R.id.wannoo_list_index_body5_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());

        Context context = itemView.getContext();

        ArrayList<InfoIndexBodyContent> list = info.getContent();
        // Content item 0 fills only the fixed image, with no name or price.
        setInfoContent(context, list, 0, image00);

        boolean isShowPrice = info.isShowPrice();

        // When prices are hidden, null goes in place of each money view, so setInfoContent
        // receives no price target.
        setInfoContent(context, list, 1, image10, name10,
                isShowPrice ? money10 : null);
        setInfoContent(context, list, 2, image11, name11,
                isShowPrice ? money11 : null);
        setInfoContent(context, list, 3, image12, name12,
                isShowPrice ? money12 : null);
    }

}
