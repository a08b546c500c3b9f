/*
 * Tests the mall centre screen opened from the home page. After login it shows the nickname and
 * default address, its tabs open order lists by position or the refund screen, and its menu rows
 * open the address, cart and followed-goods pages. Without a session it asks the user to log in,
 * and a refresh with the server stopped must end the spinner. started idles the main looper before
 * taking the next started activity, so posted navigation has run, and then checks its class name.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.index.IndexFragmentTest;
import com.velnemex.mall.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import stub.shop.Address;
import stub.shop.ShopServer;
import stub.shop.ShopState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商城中心 (MallCenterActivity with MallCenterFragment), opened from the home page's top-left icon.
 */
@RunWith(RobolectricTestRunner.class)
public class MallCenterActivityTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    private static Intent started(MallCenterActivity centre, String cls) {
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(cls, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void centreShowsUserAndAddressAndOpensOrdersRefundAndPages() {
        Shop.login();
        synchronized (server.state) {
            // A default address is added for the seeded user, creating the user's list when
            // absent. The centre joins province, city, prefecture and street with no separators.
            Address home = new Address();
            home.province = "广东省";
            home.city = "深圳市";
            home.prefecture = "南山区";
            home.usad_address = "科技园1号";
            home.is_default = "1";
            server.state.addresses.computeIfAbsent(server.state.users.get(ShopState.SEED_PHONE).id,
                    k -> new ArrayList<>()).add(home);
        }
        WannooMainActivity main = IndexFragmentTest.home();
        main.findViewById(R.id.wannoo_index_top_left).performClick();
        Intent intent = IndexFragmentTest.started(main, MallCenterActivity.class.getName());
        MallCenterActivity centre = Robolectric.buildActivity(MallCenterActivity.class, intent).setup().get();
        TextView nick = centre.findViewById(R.id.buy9580_nick_name);
        Shop.waitUntil(() -> "测试用户".equals(nick.getText().toString()));
        assertEquals("广东省深圳市南山区科技园1号", ((TextView) centre.findViewById(R.id.buy9580_address)).getText().toString());

        TabLayout tabs = centre.findViewById(R.id.buy9580_sel_tab);
        // Each order tab passes its index as the Position extra, read with -1 as the default; tab
        // 4 opens the refund screen instead.
        tabs.getTabAt(0).select(); // already selected: reselect
        assertEquals(0, started(centre, "com.velnemex.mall.UI.OrderListIndexActivity").getIntExtra("Position", -1));
        tabs.getTabAt(3).select();
        assertEquals(3, started(centre, "com.velnemex.mall.UI.OrderListIndexActivity").getIntExtra("Position", -1));
        tabs.getTabAt(4).select();
        started(centre, "com.callalio.mallcenter.UI.Buy9580RefundIndexActivity");

        RecyclerView menu = centre.findViewById(R.id.buy9580_context_array);
        // Each label is followed by a chevron line, and the order of pages below must match the
        // order of the rows.
        assertEquals("收货地址\n›\n购物车\n›\n我的收藏\n›\n", Shop.texts(menu));
        String[] pages = {"com.velnemex.mall.UI.AddressActivity",
                "com.valravio.mall.shoppingCart.RrgShoppingCartActivity", "com.velnemex.mall.UI.CollectionIndexActivity"};
        for (int i = 0; i < pages.length; i++) {
            // started consumes each intent, so every iteration sees only the page its own row
            // opened.
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            started(centre, pages[i]);
        }
    }

    @Test
    public void withoutLoginAsksToLogIn() {
        // With no login and a default intent, the screen must show the login prompt.
        Robolectric.buildActivity(MallCenterActivity.class).setup();
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该功能需要登录后才能使用！", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void failedRefreshStopsTheSpinner() {
        // Stopping the server before the screen starts makes its requests fail. The refresh
        // listener is called through its private field, and the spinner must turn off after the
        // failure.
        server.stop();
        MallCenterActivity centre = Robolectric.buildActivity(MallCenterActivity.class).setup().get();
        SwipeRefreshLayout swipe = centre.findViewById(R.id.rrg_swipe);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Shop.waitUntil(() -> !swipe.isRefreshing());
    }
}
