/*
 * Tests the goods list page with its three sort buttons, paging and activity filter, and the
 * search page, both against the stub server's twelve goods. rows reads the BaseQuickAdapter's
 * data, ids maps it to goods ids, and waitFirst waits for a given goods to head the list after a
 * sort. Row clicks are checked by the intent they start: the goods detail screen for most goods,
 * and a web screen for goods 12.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.shop.Goods;
import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RrgGoodMoreActivityTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<InfoSearch> rows(RecyclerView list) {
        // Before the first load there is no adapter, and an empty list is returned so callers can
        // call size and get safely.
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<InfoSearch, ?>) list.getAdapter()).getData();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (InfoSearch s : rows(list)) ids.add(s.getDbgd_id());
        return ids;
    }

    /** Waits for a new list (a new adapter) whose first goods is first. */
    private static void waitFirst(RecyclerView list, String first) {
        // Sorting rebuilds the list, so the first id is what tells the new order apart from the
        // old one.
        Shop.waitUntil(() -> !rows(list).isEmpty() && first.equals(rows(list).get(0).getDbgd_id()));
    }

    @Test
    public void sortsByTheThreeButtonsAndPagesTenAtATime() {
        RrgGoodMoreActivity page = Robolectric.buildActivity(RrgGoodMoreActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rrg_goods_more);
        Shop.waitUntil(() -> rows(list).size() == 10);
        // Scrolling to the end of the first page loads the second, which holds the last two goods.
        list.scrollToPosition(10);
        Shop.waitUntil(() -> rows(list).size() == 12);
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12]", ids(list).toString());

        page.findViewById(R.id.rrg_btn3).performClick(); // price, high first
        waitFirst(list, "12");
        assertEquals("[12, 11, 10]", ids(list).subList(0, 3).toString());
        page.findViewById(R.id.rrg_btn3).performClick(); // price, low first
        waitFirst(list, "1");
        page.findViewById(R.id.rrg_btn2).performClick(); // sales, high first
        waitFirst(list, "12");
        // The first button brings back the default order, starting again from page one with 10
        // rows.
        page.findViewById(R.id.rrg_btn1).performClick();
        waitFirst(list, "1");
        assertEquals(10, rows(list).size());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is goods 2 in the default order, sent as a string extra.
        assertEquals("2", detail.getStringExtra("GoodsID"));
    }

    @Test
    public void activityNarrowsTheList() {
        Intent intent = new Intent().putExtra("activity_id", "2").putExtra("title", "限时特惠");
        RecyclerView list = Robolectric.buildActivity(RrgGoodMoreActivity.class, intent).setup().get()
                .findViewById(R.id.rrg_goods_more);
        // Activity 2 covers goods 5 to 8 only, all on one page.
        Shop.waitUntil(() -> rows(list).size() == 4);
        assertEquals("[5, 6, 7, 8]", ids(list).toString());
    }

    @Test
    public void searchFindsGoodsByKeywordAndOpensThem() {
        Buy9580SearchActivity search = Robolectric.buildActivity(Buy9580SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.buy9580_search_text);
        RecyclerView list = search.findViewById(R.id.buy9580_search_recycler);
        box.setText("茶");
        search.findViewById(R.id.buy9580_search_btn).performClick();
        Shop.waitUntil(() -> rows(list).size() == 2);
        // Only goods 2 and 6 have 茶 in their names.
        assertEquals("[2, 6]", ids(list).toString());
        String shown = Shop.texts(list);
        // Each row shows the name, the price and a second, higher price.
        assertTrue(shown, shown.contains("山茶油\n29.90\n￥35.88\n"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("GoodsID"));

        box.setText("定制");
        search.findViewById(R.id.buy9580_search_btn).performClick();
        Shop.waitUntil(() -> ids(list).toString().equals("[12]"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent custom = shadowOf(search).getNextStartedActivity();
        // Goods 12 opens the web screen named by WebIdentifyName.book instead of the goods detail
        // screen.
        assertEquals(WebIdentifyName.book.getName(), custom.getComponent().getClassName());
        assertEquals("12", custom.getStringExtra("wannooData"));

        box.setText("钢琴");
        search.findViewById(R.id.buy9580_search_btn).performClick();
        Shop.waitToast("没有找到“钢琴”相关的商品");
        // A keyword of only whitespace is refused like an empty one.
        box.setText(" ");
        search.findViewById(R.id.buy9580_search_btn).performClick();
        Shop.waitToast("请输入搜索关键字");
    }

    @Test
    public void searchPagesInTheRest() {
        synchronized (server.state) {
            // Appending the same word to every name makes all twelve goods match, enough for two
            // pages.
            for (Goods g : server.state.goods.values()) g.name += "特产";
        }
        Buy9580SearchActivity search = Robolectric.buildActivity(Buy9580SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.buy9580_search_text)).setText("特产");
        search.findViewById(R.id.buy9580_search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.buy9580_search_recycler);
        Shop.waitUntil(() -> rows(list).size() == 10);
        list.scrollToPosition(10);
        Shop.waitUntil(() -> rows(list).size() == 12);
    }
}
