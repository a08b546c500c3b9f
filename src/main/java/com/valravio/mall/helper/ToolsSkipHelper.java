/*
 * Opens the spec selection screen by class name through ToolsActivity, passing the goods bean in
 * the intent under the goodsBeen key.
 */
package com.valravio.mall.helper;

import android.content.Context;
import android.content.Intent;

import com.valravio.tools.ToolsActivity;
import com.velnemex.info.InfoGoodsDetail;

/**
 * 商城页面跳转
 */
public class ToolsSkipHelper {

    /**
     * 规格选择（加入购物车、立即购买）
     */
    public static void startSpec(Context context, InfoGoodsDetail.GoodsBean goods) {
        Intent intent = new Intent();
        intent.putExtra("goodsBeen", goods);
        ToolsActivity.startActivity(context, intent, "com.velnemex.mall.UI.Buy9580SpecDialog");
    }
}
