/*
 * Hosts the cart fragment alone in the content view with setShowBlack(true). The fragment is added
 * only on a fresh start, because after recreation the fragment manager restores it.
 */
package com.valravio.mall.shoppingCart;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;

/**
 * 单独打开的购物车：只放购物车页面，并显示它的返回键
 */
public class RrgShoppingCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            RrgShoppingCartFragment fragment = new RrgShoppingCartFragment();
            fragment.setShowBlack(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
