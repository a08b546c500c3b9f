package com.velnemex.index.adapter.index;

import android.content.Context;

/**
 * 首页各行的点击，由 AdapterIndex 转成 OnItemClickListenerIndex
 */
interface OnIndexHolderClickListener {

    /**
     * @param type     0轮播图，1导航按钮
     * @param position 轮播图或按钮的位置
     */
    void onHeadClick(Context context, int type, int position);

    /**
     * @param body     模块所在行
     * @param position 模块内容的位置，995为更多
     */
    void onBodyClick(Context context, int body, int position);

    void onFootClick(Context context, int position);
}
