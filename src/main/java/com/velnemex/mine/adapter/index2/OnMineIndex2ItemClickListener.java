package com.velnemex.mine.adapter.index2;

import android.view.View;

import com.velnemex.mine.info.InfoMineIndex2Btn;

public interface OnMineIndex2ItemClickListener {

    /**
     * @param view 点击对象
     * @param mode 按钮模式
     * @param info 按键数据（USER 时为 null）
     */
    void onItemClick(View view, EnumMineIndex2ItemMode mode, InfoMineIndex2Btn info);

}
