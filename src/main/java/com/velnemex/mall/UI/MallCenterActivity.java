/*
 * Hosts a single MallCenterFragment under the title bar.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;
import com.velnemex.mall.R;

/**
 * 商城中心：标题栏下只放商城中心页面
 */
public class MallCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_center);
        setTitleText("商城中心");
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction().add(R.id.mall_center_content, new MallCenterFragment()).commit();
        }
    }
}
