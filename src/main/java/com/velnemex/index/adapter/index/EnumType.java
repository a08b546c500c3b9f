package com.velnemex.index.adapter.index;

/**
 * 首页行的样式，顺序与 AdapterIndex 的布局数组一致（BODY1..BODY9 对应 block_id 1001..1009）
 */
enum EnumType {
    HEAD, BODY1, BODY2, BODY3, BODY4, BODY5, BODY6, BODY7, BODY8, BODY9, FOOT_TITLE, FOOT, MORE
}
