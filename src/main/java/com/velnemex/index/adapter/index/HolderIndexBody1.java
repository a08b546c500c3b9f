/*
 * Row holder for the home-page block with a title and one wide image. The constructor looks up
 * both views once and registers the click targets, and setInfo refills them from an InfoIndexBody
 * each time the row is bound.
 */
package com.velnemex.index.adapter.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;

/**
 * This block has a title and one wide image, content index 0.
 */
class HolderIndexBody1 extends HolderIndexBodyBase {

    // 标题
    final TextView title;
    // 图片
    final ImageView image00;

    public HolderIndexBody1(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body1_title);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body1_image00);
        // The image reports click index 0, the same index setInfo uses to pick the content item it
        // shows.
        setOnClickListener(image00, 0);

        // The more button gets the base class's clickMore handler rather than a content index.
        setOnClickListener(itemView, R.id.wannoo_list_index_body1_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());
        setInfoContent(itemView.getContext(), info.getContent(), 0, image00);
    }

}
