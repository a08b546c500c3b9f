/*
 * Checks the home tab of the main screen against the ShopServer stub. It covers the head row, nine
 * titled blocks, recommend goods paged in through a trailing more row, click targets, browsing by
 * category, retry after a failed page, and refresh picking up changed server data. Row 0 is the
 * head and rows 1 to 9 are the blocks; goods follow, and the first load ends with the more row at
 * 21, for 22 items. The helpers are public static, and IndexFragment2Test calls refresh.
 */
package com.velnemex.index;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.category.UI.CateGoryIndexActivity;
import com.velnemex.mall.UI.RrgGoodMoreActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** WannooMainActivity with the home page loaded (blocks and the first recommend page). */
    public static WannooMainActivity home() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.wannoo_index_recycler);
        // More than 12 items means the blocks and the first goods are in.
        Shop.waitUntil(() -> list.getAdapter().getItemCount() > 12 && list.getChildCount() > 1);
        return main;
    }

    /** The row at the adapter position, scrolled into view. */
    public static View row(WannooMainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.wannoo_index_recycler);
        // The scroll lays the row out later, so its view holder is awaited.
        list.scrollToPosition(position);
        Shop.waitUntil(() -> null != list.findViewHolderForAdapterPosition(position));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Intent started(WannooMainActivity main, String cls) {
        // Unlike the gathering test's started, this does not wait; it reads only a start that has
        // already happened.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls, intent.getComponent().getClassName());
        return intent;
    }

    /**
     * mListener is the SwipeRefreshLayout's private listener; calling onRefresh reloads without
     * any swipe gesture.
     */
    public static void refresh(View swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    public void homeShowsBlocksPagesAndOpensGoods() {
        WannooMainActivity main = home();
        String[] names = {"今日推荐", "品牌专区", "特价好物", "新品上架", "精选好店", "居家生活", "数码潮品", "健康食品", "猜你喜欢"};
        for (int i = 1; i <= 9; i++) {
            View block = row(main, i);
            // Each block's title view id is built from its number,
            // wannoo_list_index_body<i>_title, and looked up at run time.
            int title = main.getResources().getIdentifier("wannoo_list_index_body" + i + "_title", "id", main.getPackageName());
            assertEquals(names[i - 1], Shop.texts(block.findViewById(title)).trim());
        }
        assertTrue(Shop.texts(row(main, 5)).contains("红枣\n￥39.90"));

        // recommend goods by sales: goods 12, 11, ... 3 on page 1; scrolling to the end pages in 2 and 1
        assertEquals("羊毛围巾\n￥119.90\n", Shop.texts(row(main, 12)));
        RecyclerView list = main.findViewById(R.id.wannoo_index_recycler);
        // A one-element array, so the anonymous observer can record the position.
        int[] inserted = {-1};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        // Showing the more row at 21 loads page 2. Its two goods take rows 21 and 22 and push the
        // end row to 23, for 24 items.
        row(main, 21);
        Shop.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        assertEquals(21, inserted[0]); // page 2 goes in where the more row stood
        assertEquals("没有更多了\n", Shop.texts(row(main, 23)));
        assertEquals("有机大米\n￥19.90\n", Shop.texts(row(main, 22)));

        // Row 12 holds goods 11, so its click carries GoodsID "11".
        row(main, 12).performClick();
        assertEquals("11", started(main, "com.velnemex.mall.UI.GoodsDetailActivity").getStringExtra("GoodsID"));

        View head = row(main, 0);
        // Head item 0 opens the goods list by category, with cate "1"; item 1 opens it by
        // activity_id "1".
        head.findViewById(R.id.wannoo_list_index_head_item0).performClick();
        Intent intent = started(main, "com.velnemex.mall.UI.RrgGoodMoreActivity");
        assertEquals("1", intent.getStringExtra("cate"));
        assertEquals("热卖分类", intent.getStringExtra("title"));
        head.findViewById(R.id.wannoo_list_index_head_item1).performClick();
        intent = started(main, "com.velnemex.mall.UI.RrgGoodMoreActivity");
        assertEquals("1", intent.getStringExtra("activity_id"));
        assertEquals("限时特惠", intent.getStringExtra("title"));

        main.findViewById(R.id.wannoo_index_top_left).performClick();
        started(main, "com.velnemex.mall.UI.MallCenterActivity");
    }

    @Test
    public void categoryOpensOnlyItsGoods() {
        WannooMainActivity main = home();
        // Row 1 of the category list, 居家百货, is expected to list exactly four goods; their names
        // are checked with contains, so their order is not fixed.
        main.findViewById(R.id.wannoo_index_top_right).performClick();
        CateGoryIndexActivity categories = Shop.follow(main, CateGoryIndexActivity.class);
        RecyclerView list = categories.findViewById(R.id.list_recycler);
        Shop.waitUntil(() -> Shop.texts(list).equals("粮油副食\n居家百货\n数码服饰\n"));
        list.getChildAt(1).performClick();
        RrgGoodMoreActivity goods = Shop.follow(categories, RrgGoodMoreActivity.class);
        RecyclerView shown = goods.findViewById(R.id.rrg_goods_more);
        Shop.waitUntil(() -> shown.getAdapter() != null && shown.getChildCount() == 4);
        assertEquals("居家百货", Shop.texts(goods.findViewById(R.id.title_text)).trim());
        String names = Shop.texts(shown);
        for (String name : new String[]{"山茶油", "蜂蜜", "帆布包", "羊毛围巾"}) assertTrue(names, names.contains(name));
    }

    @Test
    public void moreRowRetriesAfterErrorAndRefreshReloads() {
        WannooMainActivity main = home();
        // With the server stopped, the page-2 load fails and the more row turns into a
        // tap-to-retry row.
        server.stop();
        row(main, 21);
        Shop.waitUntil(() -> Shop.texts(row(main, 21)).equals("加载失败，点击重试\n"));

        // The field is reassigned, so @After stops the new server.
        server = Shop.start();
        row(main, 21).performClick();
        RecyclerView list = main.findViewById(R.id.wannoo_index_recycler);
        Shop.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        assertEquals("没有更多了\n", Shop.texts(row(main, 23)));
        // Clicking the end row does not reload it.
        Shop.click(row(main, 23)); // only the failed row retries
        assertEquals("没有更多了\n", Shop.texts(row(main, 23)));

        // After goods 1 is renamed, the refresh shows the new name at the start of row 0 and cuts
        // the list back to page 1, 22 items.
        synchronized (server.state) {
            server.state.goods.get(1).name = "东北大米";
        }
        refresh(main.findViewById(R.id.wannoo_index_swipe));
        Shop.waitUntil(() -> Shop.texts(row(main, 0)).startsWith("东北大米"));
        Shop.waitUntil(() -> list.getAdapter().getItemCount() == 22);
    }

    /**
     * Gives the resource id the foot image's drawable was made from; -1 means it was not made from
     * a resource, as with a loaded picture.
     */
    private static int imageRes(WannooMainActivity main, int position) {
        ImageView image = row(main, position).findViewById(R.id.wannoo_list_index_foot_image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void refreshRefillsEmptySlotAndDropsOldImage() {
        synchronized (server.state) {
            // Set before home(), so the first load sees it; with 4 in blockSlots[8], block 9's
            // image22 stays invisible, and with 5 it shows after refresh along with 保温杯.
            server.state.blockSlots[8] = 4;
        }
        WannooMainActivity main = home();
        assertEquals(View.INVISIBLE, row(main, 9).findViewById(R.id.wannoo_list_index_body9_image22).getVisibility());
        Shop.waitUntil(() -> imageRes(main, 12) == -1); // goods 11's picture loaded

        synchronized (server.state) {
            server.state.blockSlots[8] = 5;
            // With goods 11's image cleared, the refreshed row 12 falls back to the
            // wannoo_ic_image resource instead of keeping the old picture.
            server.state.goods.get(11).image = "";
        }
        refresh(main.findViewById(R.id.wannoo_index_swipe));
        Shop.waitUntil(() -> Shop.texts(row(main, 9)).contains("保温杯"));
        assertEquals(View.VISIBLE, row(main, 9).findViewById(R.id.wannoo_list_index_body9_image22).getVisibility());
        RecyclerView list = main.findViewById(R.id.wannoo_index_recycler);
        Shop.waitUntil(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(R.drawable.wannoo_ic_image, imageRes(main, 12));
    }

    @Test
    public void blockClicksAndDisabledNav() {
        WannooMainActivity main = home();
        View body5 = row(main, 5);
        // Block 5's layout10 opens goods 1, and its more link opens the goods list with no extras.
        body5.findViewById(R.id.wannoo_list_index_body5_layout10).performClick();
        assertEquals("1", started(main, "com.velnemex.mall.UI.GoodsDetailActivity").getStringExtra("GoodsID"));
        body5.findViewById(R.id.wannoo_list_index_body5_more).performClick();
        assertNull(started(main, "com.velnemex.mall.UI.RrgGoodMoreActivity").getExtras());

        // Head item 3 is disabled, so clicking it starts nothing.
        View nav = row(main, 0).findViewById(R.id.wannoo_list_index_head_item3);
        assertFalse(nav.isEnabled());
        nav.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
