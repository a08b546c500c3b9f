/*
 * Robolectric tests of the shopping cart, as shown by WannooMainActivity's cart tab and by
 * RrgShoppingCartActivity, against a per-test ShopServer. Cart rows are put straight into the
 * server state for the seeded user. The tests then drive the screen: ticking rows, the ＋/－
 * buttons, edit mode, deletion by long press, settling to OrderConfirmActivity, and the paged
 * guess-you-like footer. Totals use the unit prices 19.90 and 29.90, and the server's copy of each
 * quantity is read under the state lock.
 */
package com.valravio.mall.shoppingCart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valravio.mall.R;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.index.IndexFragmentTest;
import com.velnemex.mall.UI.OrderConfirmActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.shop.CartItem;
import stub.shop.ShopServer;
import stub.shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 购物车: the main activity's 购物车 tab and RrgShoppingCartActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RrgShoppingCartTest {

    /**
     * A fresh server for each test instance, stopped in stop().
     */
    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Puts a row (goods, SKU, quantity) in the seeded user's cart. */
    private CartItem add(int goodsId, int skuId, int quantity) {
        // Takes the next id and appends the row under one lock, so the server never sees an id
        // without its row.
        synchronized (server.state) {
            CartItem c = new CartItem(server.state.nextCartId++, goodsId, skuId, quantity);
            server.state.cart(server.state.users.get(ShopState.SEED_PHONE)).add(c);
            return c;
        }
    }

    private List<CartItem> cart() {
        // Returns the live list, not a copy, so callers read it inside synchronized (server.state)
        // as the deletion check does.
        return server.state.cart(server.state.users.get(ShopState.SEED_PHONE));
    }

    /**
     * The server thread updates quantity when the app saves, so the read takes the same lock and
     * sees the latest value.
     */
    private int quantity(CartItem c) {
        synchronized (server.state) {
            return c.quantity;
        }
    }

    /**
     * Rows are bound asynchronously, so this waits until the position has a view holder before
     * returning its item view.
     */
    private static View row(RecyclerView list, int position) {
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Long-pressing a row asks for confirmation; the positive button deletes the row on the
     * server, and the toast marks the end of that request.
     */
    private static void deleteByLongPress(View row) {
        row.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除当前产品吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        Shop.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Shop.waitToast("删除成功");
    }

    /** The String extra key of the intent the activity started last, which must be for cls. */
    private static String started(Activity from, String cls, String key) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls, intent.getComponent().getClassName());
        return intent.getStringExtra(key);
    }

    @Test
    public void cartTabTicksSumsSavesSettlesAndDeletesInEditMode() {
        Shop.login();
        // The ids are assigned in call order, so rice is row 0 and oil is row 1.
        CartItem rice = add(1, 1, 2), oil = add(2, 5, 1); // unit prices 19.90 and 29.90
        // wannooData 2 opens the main activity on its third tab, 购物车.
        Intent tab = new Intent().putExtra("wannooData", 2);
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class, tab).setup().get();
        RecyclerView list = main.findViewById(R.id.rrg_shopping_array);
        assertTrue(Shop.texts(row(list, 0)).contains("有机大米\n标准装 简装\n￥19.90\n－\n2\n＋"));

        // Ticking rice alone gives 2 × 19.90 = 39.80.
        Shop.click(row(list, 0).findViewById(R.id.rrg_is_sel));
        assertEquals("￥39.80", text(main, R.id.rrg_all_price));
        // Select-all adds oil: 39.80 + 29.90 = 69.70, with two rows ticked.
        Shop.click(main.findViewById(R.id.rrg_sel_img)); // 全选
        assertEquals("已选2", text(main, R.id.rrg_sel_text));
        assertEquals("￥69.70", text(main, R.id.rrg_all_price));

        Shop.click(row(list, 1).findViewById(R.id.rrg_add)); // sends [null, oil]
        // Oil goes to 2, so 39.80 + 2 × 29.90 = 99.60; the total changes at once, before the
        // server shows the saved quantity.
        assertEquals("￥99.60", text(main, R.id.rrg_all_price));
        Shop.waitUntil(() -> quantity(oil) == 2);
        Shop.click(row(list, 0).findViewById(R.id.rrg_sub)); // sends [rice, oil] again
        // Rice drops to 1, so 19.90 + 59.80 = 79.70; a second － at 1 changes neither the field nor
        // the total.
        Shop.waitUntil(() -> quantity(rice) == 1);
        Shop.click(row(list, 0).findViewById(R.id.rrg_sub)); // stays at 1
        assertEquals("1", text(row(list, 0), R.id.rrg_quantity));
        assertEquals("￥79.70", text(main, R.id.rrg_all_price));

        Shop.click(main.findViewById(R.id.kagj_order_confirm));
        // Settling passes every ticked row id in list order, each followed by a comma.
        assertEquals(rice.id + "," + oil.id + ",", started(main, "com.velnemex.mall.UI.OrderConfirmActivity", "cart_ids"));

        // Edit mode relabels the button 保存, and in this mode a long press deletes.
        Shop.click(main.findViewById(R.id.rrg_edit));
        assertEquals("保存", text(main, R.id.rrg_edit));
        deleteByLongPress(row(list, 0));
        synchronized (server.state) {
            assertEquals(1, cart().size());
            // After deleting row 0, only oil is left in the server cart.
            assertEquals(oil, cart().get(0));
        }
        Shop.waitUntil(() -> Shop.texts(list).startsWith("山茶油"));
        // The total goes back to 0.00 after the deletion, even though oil was ticked before.
        assertEquals("￥0.00", text(main, R.id.rrg_all_price));
        Shop.click(main.findViewById(R.id.kagj_order_confirm)); // none ticked: the confirm page says so
        // The intent is peeked first because started() consumes it; the same intent is then used
        // to build the confirm page.
        Intent none = shadowOf(main).peekNextStartedActivity();
        // With nothing ticked, the cart still opens the confirm page, but with an empty id list.
        assertEquals("", started(main, "com.velnemex.mall.UI.OrderConfirmActivity", "cart_ids"));
        Robolectric.buildActivity(OrderConfirmActivity.class, none).setup();
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView hint = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The confirm page, not the cart, explains that no goods were chosen.
        assertEquals("请选择要结算的商品", hint.getText().toString());
    }

    @Test
    public void ticksUnderEditMoveTotalAndSettledIds() {
        Shop.login();
        add(1, 1, 2);
        CartItem oil = add(2, 5, 1);
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class, new Intent().putExtra("wannooData", 2)).setup().get();
        RecyclerView list = main.findViewById(R.id.rrg_shopping_array);
        // Ticks can be set while in edit mode, and they count towards the total: oil alone gives
        // 29.90.
        Shop.click(main.findViewById(R.id.rrg_edit));
        Shop.click(row(list, 1).findViewById(R.id.rrg_is_sel));
        assertEquals("￥29.90", text(main, R.id.rrg_all_price));
        Shop.click(main.findViewById(R.id.rrg_edit)); // back to the normal list
        Shop.click(main.findViewById(R.id.kagj_order_confirm));
        // The tick survives leaving edit mode, so settling sends oil's id only.
        assertEquals(oil.id + ",", started(main, "com.velnemex.mall.UI.OrderConfirmActivity", "cart_ids"));
        Shop.click(row(list, 1).findViewById(R.id.rrg_is_sel));
        // Unticking the same row brings the total back to 0.00.
        assertEquals("￥0.00", text(main, R.id.rrg_all_price));
    }

    @Test
    public void refreshOfEmptyCartShowsBarAndUntickedOrMovedRowsSaveTheirQuantity() {
        Shop.login();
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class, new Intent().putExtra("wannooData", 2)).setup().get();
        RecyclerView list = main.findViewById(R.id.rrg_shopping_array);
        // An empty cart first shows the empty placeholder row instead of goods.
        Shop.waitUntil(() -> Shop.texts(list).startsWith("购物车还是空的"));
        add(1, 1, 2);
        CartItem oil = add(2, 5, 1);
        // Rows added after the first load appear only after a swipe refresh.
        IndexFragmentTest.refresh(main.findViewById(R.id.rrg_swipe));
        Shop.click(row(list, 1).findViewById(R.id.rrg_add)); // unticked: saved, total unchanged
        // Once rows exist, the edit button and the select bar are visible and the total starts at
        // 0.00 with nothing ticked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rrg_edit).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rrg_sel_bar).getVisibility());
        assertEquals("￥0.00", text(main, R.id.rrg_all_price));
        // Oil goes from 1 to 2 on the server even though it is not ticked.
        Shop.waitUntil(() -> quantity(oil) == 2);

        deleteByLongPress(row(list, 0)); // oil moves up to row 0
        Shop.waitUntil(() -> Shop.texts(list).startsWith("山茶油"));
        Shop.click(row(list, 0).findViewById(R.id.rrg_add)); // sends [oil 3] alone
        // After the deletion, row 0 is oil, and its ＋ saves 3 for oil alone.
        Shop.waitUntil(() -> quantity(oil) == 3);
    }

    @Test
    public void guessYouLikeOpensGoodsPagesOnTheShownListAndEmptyCartShowsEmptyView() {
        Shop.login();
        add(1, 1, 1);
        RrgShoppingCartActivity page = Robolectric.buildActivity(RrgShoppingCartActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rrg_shopping_array);
        // the cart's last page loaded, the footer shows guess-you-like goods not in the cart, best-selling first
        Shop.waitUntil(() -> list.findViewById(R.id.rrg_footer_recycler) != null);
        RecyclerView foot = list.findViewById(R.id.rrg_footer_recycler);
        // The first page of the footer holds 10 goods, none of them already in the cart.
        Shop.waitUntil(() -> foot.getAdapter().getItemCount() == 10);
        assertEquals("定制旅行\n￥129.90\n", Shop.texts(row(foot, 0)));

        row(foot, 0).performClick(); // custom goods (type 2)
        // Custom goods open IndexCustomActivity with the id in "wannooData", while ordinary goods
        // open GoodsDetailActivity with "GoodsID".
        assertEquals("12", started(page, "com.velnemex.index.custom.IndexCustomActivity", "wannooData"));
        row(foot, 1).performClick();
        assertEquals("11", started(page, "com.velnemex.mall.UI.GoodsDetailActivity", "GoodsID"));

        TextView more = list.findViewById(R.id.load_more);
        Shop.click(more);
        // The second page adds one item, 11 in all, and the label still offers more.
        Shop.waitUntil(() -> foot.getAdapter().getItemCount() == 11);
        assertEquals("点击加载更多", more.getText().toString());
        Shop.click(more);
        // A further click finds nothing: the label changes and the count stays at 11.
        Shop.waitUntil(() -> "没有更多数据".equals(more.getText().toString()));
        assertEquals(11, foot.getAdapter().getItemCount());

        deleteByLongPress(row(list, 0));
        // Deleting the last row switches to the empty view, and its footer reloads the first 10
        // goods.
        Shop.waitUntil(() -> Shop.texts(list).startsWith("购物车还是空的，去逛逛吧\n猜你喜欢"));
        RecyclerView emptyFoot = list.findViewById(R.id.rrg_footer_recycler);
        Shop.waitUntil(() -> emptyFoot.getAdapter().getItemCount() == 10);
        // For an empty cart the select bar is GONE and the edit button INVISIBLE.
        assertEquals(View.GONE, page.findViewById(R.id.rrg_sel_bar).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rrg_edit).getVisibility());

        // The back button finishes the standalone cart activity.
        Shop.click(page.findViewById(R.id.rrg_cart_black));
        assertTrue(page.isFinishing());
    }
}
