/*
 * Header row placed above the recommended goods, whose only behavior is showing or hiding its text
 * view.
 */
package com.velnemex.index.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.index.R;

/**
 * 推荐商品的标题，没有推荐商品时隐藏
 */
class HolderIndexFootTitle extends RecyclerView.ViewHolder {

    private final View title;

    HolderIndexFootTitle(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.wannoo_list_index_foot_title_text);
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden title takes no space in the row.
     */
    void showTitle(boolean isEmpty) {
        title.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
