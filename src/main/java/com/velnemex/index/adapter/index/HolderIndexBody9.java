/*
 * Binds a body block showing a title, a subtitle and five products taken from content indexes 0 to
 * 4. The slots named 10, 11, 20, 21 and 22 report indexes 0 to 4 in that order when clicked, and
 * the more control reports clickMore. AdapterIndex uses the reported index directly on the block
 * content, so each slot's click index must equal the index that setInfo binds to it. A block with
 * fewer than five items leaves the extra slots tapping into nothing that AdapterIndex acts on.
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

class HolderIndexBody9 extends HolderIndexBodyBase {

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
    final ImageView image20;
    final TextView name20;
    final TextView money20;

    // 商品4
    final ImageView image21;
    final TextView name21;
    final TextView money21;

    // 商品5
    final ImageView image22;
    final TextView name22;
    final TextView money22;

    public HolderIndexBody9(View itemView, OnIndexHolderClickListener listener) {
        super(itemView, listener);

        title = itemView.findViewById(R.id.wannoo_list_index_body9_title);
        subtitle = itemView.findViewById(R.id.wannoo_list_index_body9_subtitle);

        // The first product slot reports content index 0, because this block has no fixed image.
        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout10, 0);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body9_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body9_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body9_money10);

        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout11, 1);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body9_image11);
        name11 = itemView.findViewById(R.id.wannoo_list_index_body9_name11);
        money11 = itemView.findViewById(R.id.wannoo_list_index_body9_money11);

        // Slot 20 continues the sequence at index 2, after slots 10 and 11.
        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout20, 2);
        image20 = itemView.findViewById(R.id.wannoo_list_index_body9_image20);
        name20 = itemView.findViewById(R.id.wannoo_list_index_body9_name20);
        money20 = itemView.findViewById(R.id.wannoo_list_index_body9_money20);

        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout21, 3);
        image21 = itemView.findViewById(R.id.wannoo_list_index_body9_image21);
        name21 = itemView.findViewById(R.id.wannoo_list_index_body9_name21);
        money21 = itemView.findViewById(R.id.wannoo_list_index_body9_money21);

        // The fifth slot, 22, reports index 4, the highest content index this block reads.
        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout22, 4);
        image22 = itemView.findViewById(R.id.wannoo_list_index_body9_image22);
        name22 = itemView.findViewById(R.id.wannoo_list_index_body9_name22);
        money22 = itemView.findViewById(R.id.wannoo_list_index_body9_money22);

        // Reports the clickMore sentinel, which AdapterIndex turns into code 888 before touching
        // content.
        setOnClickListener(itemView, R.id.wannoo_list_index_body9_more, clickMore);
    }

    public void setInfo(InfoIndexBody info) {
        title.setText(info.getBlock_name());
        subtitle.setText(info.getBlock_subname());

        Context context = itemView.getContext();

        ArrayList<InfoIndexBodyContent> list = info.getContent();

        // The flag comes from AdapterIndex, which copies isShowBodyPrice onto info at bind time.
        boolean isShowPrice = info.isShowPrice();

        // With prices hidden, null replaces each money view while the image and name views are
        // still passed.
        setInfoContent(context, list, 0, image10, name10,
                isShowPrice ? money10 : null);
        setInfoContent(context, list, 1, image11, name11,
                isShowPrice ? money11 : null);
        setInfoContent(context, list, 2, image20, name20,
                isShowPrice ? money20 : null);
        setInfoContent(context, list, 3, image21, name21,
                isShowPrice ? money21 : null);
        // Index 4 must match the click index set for slot 22 in the constructor.
        setInfoContent(context, list, 4, image22, name22,
                isShowPrice ? money22 : null);
    }

}
