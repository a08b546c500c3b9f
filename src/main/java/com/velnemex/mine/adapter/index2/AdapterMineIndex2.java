/*
 * Swaps in the second-style header layout for view type 0 and builds a Holder3Head with the same
 * click listener. Every other view type is created by AdapterMineIndex3.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velnemex.mine.R;

/**
 * 我的（第二种样式）：行同 AdapterMineIndex3，头部用第二种样式的布局
 */
public class AdapterMineIndex2 extends AdapterMineIndex3 {

    private final OnMineIndex2ItemClickListener mListener;

    public AdapterMineIndex2(OnMineIndex2ItemClickListener listener) {
        super(listener);
        // Kept here because the header holder needs the listener when it is created.
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {    // 头部
            return new Holder3Head(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_mine_index2_head, parent, false), mListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

}
