package com.velnemex.index;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class IndexFragment2Test {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void projectHomeShowsBannerPro1Pro2AndRefreshes() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(com.velnemex.base.R.id.wannoo_main_tab)).getTabAt(1).select();
        Shop.waitUntil(() -> null != main.findViewById(R.id.pro_recycler));
        RecyclerView list = main.findViewById(R.id.pro_recycler);
        Shop.waitUntil(() -> list.getChildCount() == 5);

        assertTrue(Shop.texts(main.findViewById(R.id.banner)).contains("海岛五日游"));
        RecyclerView pro1 = main.findViewById(R.id.pro1_recycler);
        assertEquals("海岛五日游\n古镇三日游\n", Shop.texts(pro1));
        assertEquals("雪山徒步\n专业向导带队，装备可租。\n浏览 33\n", Shop.texts(list.getChildAt(3)));

        list.getChildAt(3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.valravio.mall.project.ActivityDetail", intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("type"));

        synchronized (server.state) {
            server.state.projects.get(4).title = "社区便利店加盟";
        }
        IndexFragmentTest.refresh(main.findViewById(R.id.swipe));
        Shop.waitUntil(() -> Shop.texts(main.findViewById(R.id.pro_recycler)).contains("社区便利店加盟"));
    }
}
