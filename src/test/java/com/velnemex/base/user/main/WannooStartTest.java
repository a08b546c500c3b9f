/*
 * Robolectric tests of WannooMainActivity against a per-test ShopServer. The first test waits for
 * the home list to load, prints the visible text of the whole screen, and checks the four tabs and
 * that tab 0 is selected. The second test opens on tab 3, recreates the activity and switches to
 * tab 2. It checks that the content holds one page per visited tab and hides the restored one.
 */
package com.velnemex.base.user.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.base.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.shop.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the server stand-in and WannooMainActivity under Robolectric; prints what the
 * home page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WannooStartTest {

    /**
     * Started for each test instance, so the home page always loads the same seeded data.
     */
    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void startShowsTabsAndHome() {
        WannooMainActivity activity = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        // 首页：模块和推荐商品都到了（头部 + 9 个模块 + 标题 + 推荐商品 + 更多）
        RecyclerView home = activity.findViewById(com.velnemex.index.R.id.wannoo_index_recycler);
        // More than 12 items means the recommended goods have arrived after the modules; more than
        // one child means rows have been laid out.
        Shop.waitUntil(() -> home.getAdapter().getItemCount() > 12 && home.getChildCount() > 1);
        TabLayout tab = activity.findViewById(R.id.wannoo_main_tab);
        // Printed for reading only; nothing here is asserted.
        System.out.println("== screen of WannooMainActivity ==\n"
                + Shop.texts(activity.getWindow().getDecorView()));

        // The tab titles are checked in order, and the home tab starts selected.
        assertEquals(4, tab.getTabCount());
        String[] titles = {"首页", "项目", "购物车", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tab.getTabAt(i).getText().toString());
        }
        assertEquals(0, tab.getSelectedTabPosition());
    }

    @Test
    public void recreatedKeepsOnePagePerTab() {
        // wannooData 3 opens the main activity on the 我的 tab.
        ActivityController<WannooMainActivity> c = Robolectric.buildActivity(WannooMainActivity.class,
                new Intent().putExtra("wannooData", 3)).setup();
        // Recreation restores the 我的 page from the saved state.
        c.recreate();
        ((TabLayout) c.get().findViewById(R.id.wannoo_main_tab)).getTabAt(2).select();
        // Idling the main looper runs the pending fragment work that the tab switch queued.
        shadowOf(getMainLooper()).idle();
        // 我的 (restored, now hidden) and 购物车
        ViewGroup content = c.get().findViewById(R.id.wannoo_main_content);
        // Exactly two pages means the restored 我的 page was reused and not added a second time.
        assertEquals(2, content.getChildCount());
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
    }
}
