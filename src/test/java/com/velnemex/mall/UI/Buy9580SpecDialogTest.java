/*
 * Tests the spec-selection sheet that the goods page's buy button opens. Choosing one value per
 * spec must resolve a SKU, the purchase count must stay within stock, and the cart and buy buttons
 * must pass goods, SKU and count on. The spec helper opens the goods page, starts the sheet from
 * that page's intent and taps the chosen values row by row. Tests change stub stock and SKUs under
 * the server.state lock before opening the page, so the sheet loads the changed data.
 */
package com.velnemex.mall.UI;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnemex.mall.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.shop.CartItem;
import stub.shop.Goods;
import stub.shop.ShopServer;
import stub.shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Buy9580SpecDialogTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The goods page's spec sheet for a goods, with value `values[i]` of spec i chosen. */
    static Buy9580SpecDialog spec(String goodsId, int... values) {
        GoodsDetailActivity page = GoodsDetailActivityTest.open(goodsId);
        page.findViewById(R.id.text_buy).performClick();
        Buy9580SpecDialog spec = Robolectric.buildActivity(Buy9580SpecDialog.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ListView specs = spec.findViewById(R.id.buy9580_spec_list);
        for (int i = 0; i < values.length; i++) {
            final int row = i;
            Shop.waitUntil(() -> specs.getChildCount() > row);
            RecyclerView grid = specs.getChildAt(i).findViewById(R.id.buy9580_spec_context);
            Shop.waitUntil(() -> grid.findViewHolderForAdapterPosition(values[row]) != null);
            Shop.click(grid.findViewHolderForAdapterPosition(values[i]).itemView);
        }
        return spec;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingSpecsPicksTheSkuAndAddsToCartOrBuys() {
        Shop.login();
        synchronized (server.state) {
            // Goods stock is set to 2 while the sheet shows the SKU's own stock of 40; the count
            // still stops at 2, so the limit follows the goods stock.
            server.state.goods.get(5).stock = 2;
        }
        Buy9580SpecDialog spec = spec("5", 1, 1); // 加大装 礼盒装
        assertEquals("￥74.90", text(spec, R.id.buy9580_amount));
        assertEquals("库存剩余：40", text(spec, R.id.buy9580_choose));
        // Choosing value 1 of both specs resolves to SKU 20 at 74.90.
        assertEquals("20", spec.getSkuIdFun());

        // At count 1 reduce keeps the count and shows the minimum toast; two adds reach 2, and the
        // second add only shows the maximum toast.
        Shop.click(spec.findViewById(R.id.buy9580_reduce));
        Shop.waitToast("当前已经是最小购买数量");
        assertEquals("1", text(spec, R.id.buy9580_num));
        Shop.click(spec.findViewById(R.id.buy9580_add));
        Shop.click(spec.findViewById(R.id.buy9580_add));
        Shop.waitToast("当前已经时最大购买数量");
        assertEquals("2", text(spec, R.id.buy9580_num));

        Shop.click(spec.findViewById(R.id.buy9580_add_cart));
        // The cart screen starts after the add call returns, so the test waits for a started
        // activity before reading it.
        Shop.waitUntil(() -> shadowOf(spec).peekNextStartedActivity() != null);
        assertEquals("com.valravio.mall.shoppingCart.RrgShoppingCartActivity",
                shadowOf(spec).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state) {
            // The cart row stores goods 5, SKU 20 and quantity 2, matching the count chosen above.
            CartItem row = server.state.cart(server.state.users.get(ShopState.SEED_PHONE)).get(0);
            assertEquals("5/20/2", row.goodsId + "/" + row.skuId + "/" + row.quantity);
        }

        Shop.click(spec.findViewById(R.id.buy9580_buy));
        Intent buy = shadowOf(spec).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), buy.getComponent().getClassName());
        // Buy passes goods id, quantity and SKU id as string extras.
        assertEquals("5/2/20", buy.getStringExtra("goods_id") + "/" + buy.getStringExtra("quantity")
                + "/" + buy.getStringExtra("sku_id"));
    }

    @Test
    public void valueIdsOfOtherLengthsPickTheSkuAndSoldOutKeepsOne() {
        // Goods 1 is made sold out and given a value id of a different length plus SKU 99 keyed on
        // it, so the sheet must match the whole value id.
        synchronized (server.state) {
            Goods g = server.state.goods.get(1);
            g.stock = 0;
            g.specs.get(0).values.put(9, "小袋装"); // ";11:9" beside ";11:101"
            g.skus.add(new Goods.Sku(99, ";11:9;12:103;", "小袋装 简装", 9.9, 5));
        }
        Buy9580SpecDialog spec = spec("1", 2, 0); // 小袋装 简装
        // With goods stock 0 the count stays at 1: add only shows the maximum toast, and buy sends
        // quantity 1 for SKU 99.
        assertEquals("99", spec.getSkuIdFun());
        Shop.click(spec.findViewById(R.id.buy9580_add));
        Shop.waitToast("当前已经时最大购买数量");
        Shop.click(spec.findViewById(R.id.buy9580_buy));
        Intent buy = shadowOf(spec).getNextStartedActivity();
        assertEquals("1/99", buy.getStringExtra("quantity") + "/" + buy.getStringExtra("sku_id"));
    }
}
