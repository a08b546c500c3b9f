/*
 * Footer row of a RecyclerView list that shows the load-more state. The adapter calls setData with
 * an EnumListMore value, which sets the label text and is remembered. A tap on the label passes
 * that remembered state to the OnListMoreListener, so the caller can decide whether to load again,
 * retry or ignore it.
 */
package com.velnemex.base.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;

/**
 * 列表底部的加载更多行（布局 wannoo_list_more）
 */
public class HolderListMore extends RecyclerView.ViewHolder {

    private final TextView mText;
    /**
     * Starts as SUCCEED, so a tap before any setData call reports SUCCEED.
     */
    private EnumListMore mode = EnumListMore.SUCCEED;

    public HolderListMore(View itemView, final OnListMoreListener listener) {
        super(itemView);
        mText = itemView.findViewById(R.id.wannoo_list_more_text);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The mode is read at click time, so it reflects the latest setData call
                    // rather than the state at construction; with a null listener, taps do
                    // nothing.
                    listener.onClick(mText, mode);
                }
            }
        });
    }

    public void setData(EnumListMore mode) {
        this.mode = mode;
        switch (mode) {
            case LOADING:
                mText.setText("加载中…");
                break;
            case ERROR:
                mText.setText("加载失败，点击重试");
                break;
            case NONE:
                mText.setText("没有更多了");
                break;
            // SUCCEED falls through to here and shows the plain load-more label.
            default:
                mText.setText("加载更多");
                break;
        }
    }
}
