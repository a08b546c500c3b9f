/*
 * Tests the followed-goods list: loading in pages of ten, recovering from a failed page load,
 * unfollowing by long press, pull-to-refresh and opening a goods page. The ids helper reads goods
 * ids from the adapter data, so the checks do not depend on which rows are laid out. The server
 * address is switched through a system property to make one page request fail and is then switched
 * back.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.info.InfoCollectionIndex;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.CollectionIndexAdapter;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.shop.ShopServer;
import stub.shop.ShopState;
import stub.shop.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionIndexActivityTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns "[]" while no adapter is set, so waits on it keep polling instead of failing.
     */
    private static String ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (InfoCollectionIndex c : ((CollectionIndexAdapter) list.getAdapter()).getData()) ids.add(c.getGoods_id());
        }
        return ids.toString();
    }

    @Test
    public void listsFollowsPagesRetriesRefreshesAndUnfollowsOnLongPress() {
        Shop.login();
        User user = server.state.users.get(ShopState.SEED_PHONE);
        synchronized (server.state) {
            // Inserting each id at index 0 leaves 11 at the front, so page 1 holds 11 down to 2
            // and goods 1 falls to page 2.
            for (int id = 1; id <= 11; id++) user.follows.add(0, id); // followed 1 first, 11 last
        }
        CollectionIndexActivity page = Robolectric.buildActivity(CollectionIndexActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_collection);
        Shop.waitUntil(() -> ids(list).equals("[11, 10, 9, 8, 7, 6, 5, 4, 3, 2]"));
        // With nothing listening at this address, the scroll that asks for page 2 fails with a
        // network toast.
        System.setProperty(ToolsHttp.SERVER_PROPERTY, "http://127.0.0.1:1"); // page 2 fails
        list.scrollToPosition(10);
        Shop.waitToast("网络连接失败，请稍后重试");
        System.setProperty(ToolsHttp.SERVER_PROPERTY, server.base());
        // Position 10, after the ten loaded rows, acts as a retry item; clicking it once the real
        // address is restored loads the last follow.
        Shop.click(list.findViewHolderForAdapterPosition(10).itemView); // retry asks for page 2 again
        Shop.waitUntil(() -> ids(list).endsWith("2, 1]"));
        list.scrollToPosition(0);
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("￥119.90", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.collection_goods_price)).getText().toString());

        // Long press asks for confirmation; confirming removes goods 11 on the server, leaving ten
        // follows, and the list drops it.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否取消当前收藏？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        Shop.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Shop.waitToast("已取消收藏");
        Shop.waitUntil(() -> ids(list).startsWith("[10, 9,"));
        synchronized (server.state) {
            assertEquals(10, user.follows.size());
            // Goods 12 is followed directly in state, and calling the refresh listener taken from
            // its private field reloads page 1 with 12 first, with no swipe gesture simulated.
            user.follows.add(0, 12);
        }

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Shop.waitUntil(() -> ids(list).startsWith("[12, 10,"));

        // Tapping a row opens the goods page with its id in the GoodsID extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("12", detail.getStringExtra("GoodsID"));
    }
}
