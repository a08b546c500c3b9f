package com.velnemex.mine.adapter.index2;

/**
 * 我的（第二、三种样式）点击位置：用户头部 | 订单及头部按键 | 导航按键 | 按键组
 */
public enum EnumMineIndex2ItemMode {
    USER, ORDER, NAVIGATION, ITEM
}
