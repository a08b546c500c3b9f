/*
 * Row holder for the home-page block with a title and two images side by side. The constructor
 * binds each image to the click index of the content item it displays, and setInfo fills the title
 * and both images from the block's content list.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;

/**
 * This block has a title and two images side by side, content index 0 and 1.
 */
class HolderIndexBody2 extends HolderIndexBodyBase {

    // 标题
    final TextView title;
    // 图片
    final ImageView image00;
    final ImageView image01;

    public HolderIndexBody2(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body2_title);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body2_image00);
        setOnClickListener(image00, 0);
        image01 = itemView.findViewById(R.id.wannoo_list_index_body2_image01);
        // The second image reports click index 1, matching content item 1 that setInfo loads into
        // it.
        setOnClickListener(image01, 1);

        setOnClickListener(itemView, R.id.wannoo_list_index_body2_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());
        // The context is fetched once and shared by both content bindings.
        Context context = itemView.getContext();
        setInfoContent(context, info.getContent(), 0, image00);
        setInfoContent(context, info.getContent(), 1, image01);
    }

}
