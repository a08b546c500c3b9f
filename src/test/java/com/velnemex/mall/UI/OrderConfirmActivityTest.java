/*
 * Drives the order confirmation screen in Robolectric against a stub shop server, checking prices,
 * coupon choice, address entry and the intent that opens the pay dialog. Each test reaches the
 * screen in one of two ways: from the spec dialog's buy button, or by building the activity
 * directly with extras such as cart ids or goods and sku. The screen loads asynchronously, so
 * every check waits on visible text first. Server state is read under the state's own lock once an
 * order is placed. The helpers back, payIntent and pick hand control between the screen and the
 * child screens it starts, and back is reused by the other order tests.
 */
package com.velnemex.mall.UI;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valravio.mall.coupon.ActivityOrderCoupon;
import com.velnemex.mall.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stub.shop.CartItem;
import stub.shop.Order;
import stub.shop.ShopServer;
import stub.shop.ShopState;
import stub.shop.User;

import static com.velnemex.mall.UI.Buy9580SpecDialogTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own freshly started
     * server, which stop shuts down afterwards.
     */
    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Returns the finished activity's result to `to` for the request that started it. */
    static void back(Activity to, Activity from) {
        // The child only sets its result code and intent when it finishes, so reading them earlier
        // would hand the parent an empty result.
        Shop.waitUntil(from::isFinishing);
        // The child's own starting intent acts as the request being answered, so the parent's
        // onActivityResult sees the same request it started.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Shop.waitUntil(() -> true);
    }

    /**
     * Clicks the screen's buy button, waits for a started activity and consumes it with
     * getNextStartedActivity, so a later call sees only the next one.
     */
    private static Intent payIntent(Activity confirm) {
        Shop.click(confirm.findViewById(R.id.buy9580_buy));
        Shop.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // Checked by class name, because the pay dialog is only reachable here as the component of
        // the intent.
        assertEquals("com.callalio.pay.UI.Buy9580PayDialog", pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void buyNowAddsAddressRepricesTakesCouponAndOpensPay() {
        Shop.login();
        Buy9580SpecDialog spec = Buy9580SpecDialogTest.spec("9", 0, 0); // 蓝牙耳机 标准装 简装, 99.90
        Shop.click(spec.findViewById(R.id.buy9580_buy));
        OrderConfirmActivity confirm = Shop.follow(spec, OrderConfirmActivity.class);
        // Pricing arrives from the server after the screen opens, so the test waits for the
        // discounted text rather than reading it at once: 99.90 - 5 = 94.90.
        Shop.waitUntil(() -> text(confirm, R.id.buy9580_price).equals("实付￥94.90")); // 新人券 5 applied
        assertTrue(Shop.texts(confirm.getWindow().getDecorView()).contains("+ 添加收货地址\n蓝牙耳机\n标准装 简装\n￥99.90\n"));
        assertEquals("优惠券：5元（新人券）", text(confirm, R.id.order_confirm_title));

        // With no address chosen yet, buying is refused with a toast and no order is placed.
        Shop.click(confirm.findViewById(R.id.buy9580_buy));
        Shop.waitToast("请选择正确的收货地址！|");
        // Quantity starts at 1 and the screen refuses to go lower.
        Shop.click(confirm.findViewById(R.id.buy9580_reduce));
        Shop.waitToast("当前已经时最小购买数量");

        Shop.click(confirm.findViewById(R.id.buy9580_add_address));
        AddressActivity address = Shop.follow(confirm, AddressActivity.class);
        // The Type extra tells the address screen that the confirm screen started it.
        assertEquals("OrderConfirm", address.getIntent().getStringExtra("Type"));
        Shop.click(address.findViewById(R.id.address_add));
        // An empty form is refused first on the phone number.
        Shop.waitToast("请填写正确的手机号");
        int[] ids = {R.id.address_name, R.id.address_phone, R.id.address_province, R.id.address_city,
                R.id.address_prefecture, R.id.address_detail};
        String[] values = {"李四", "13911112222", "广东省", "深圳市", "南山区", "科技园 8 号"};
        // ids and values are paired by index, so the two arrays must stay the same length and
        // order.
        for (int i = 0; i < ids.length; i++) ((EditText) address.findViewById(ids[i])).setText(values[i]);
        Shop.click(address.findViewById(R.id.address_add));
        // Saving finishes the address screen, and its result fills in the receiver and the joined
        // address on the confirm screen.
        back(confirm, address);
        Shop.waitUntil(() -> text(confirm, R.id.buy9580_username).equals("收货人：李四"));
        assertEquals("广东省深圳市南山区科技园 8 号", text(confirm, R.id.buy9580_address));

        Shop.click(confirm.findViewById(R.id.buy9580_add)); // 2 x 99.90 = 199.80 reaches 满100减20
        Shop.waitUntil(() -> text(confirm, R.id.buy9580_price).equals("实付￥179.80"));
        // The number of coupons the current total can use, shown next to the coupon row.
        assertEquals("2张", text(confirm, R.id.order_confirm_num));

        assertTrue(pick(confirm, 1).contains("✓ 已选\n￥5")); // the applied first coupon is marked
        // After row 1, the 5 coupon, is picked in place of the 20 one, the price is 199.80 - 5 =
        // 194.80.
        assertEquals("实付￥194.80", text(confirm, R.id.buy9580_price));
        assertEquals("优惠券：5元(新人券)", text(confirm, R.id.order_confirm_title));

        ((EditText) confirm.findViewById(R.id.buy9580_remark)).setText("请尽快发货");
        // The order is created on the server when the pay intent is sent, so it can be read only
        // after this call.
        Intent pay = payIntent(confirm);
        synchronized (server.state) {
            Order o = server.state.orders.get(0);
            // Joining the four extras into one string lets a single assertion report every field
            // that differs.
            assertEquals(o.sn + "/194.80/蓝牙耳机/goods", pay.getStringExtra("order_sn") + "/" + pay.getStringExtra("pay_amount")
                    + "/" + pay.getStringExtra("order_name") + "/" + pay.getStringExtra("method"));
            // couponId "1" is the 新人券 picked above, and the quantity of 2 carries over from the
            // add button.
            assertEquals("1/2/1/请尽快发货/李四", o.status + "/" + o.quantity() + "/" + o.couponId + "/" + o.remark + "/"
                    + o.address.usad_surename);
        }
    }

    @Test
    public void cartOrderTotalsTheRowsLeavesUsedCouponsAndEmptiesTheCart() {
        Shop.login();
        User u = server.state.users.get(ShopState.SEED_PHONE);
        // nextCartId is post-incremented, so first and second reserve two distinct ids before the
        // rows are added.
        int first, second;
        synchronized (server.state) {
            // A placed order whose couponId is "1" marks the 新人券 as used, so only 满100减20 stays
            // usable here.
            Shop.place(server.state, u, 1, 0, 1, 2).couponId = "1"; // 新人券 used; also gives the address
            first = server.state.nextCartId++;
            second = server.state.nextCartId++;
            server.state.cart(u).add(new CartItem(first, 2, 5, 1));   // 山茶油 标准装 简装 29.90
            server.state.cart(u).add(new CartItem(second, 3, 10, 2)); // 红枣 标准装 礼盒装 2 x 44.90
            // A third row that is never named in cart_ids, which shows only the listed rows are
            // ordered and removed.
            server.state.cart(u).add(new CartItem(server.state.nextCartId++, 4, 13, 1));
        }
        // The ids are comma-joined with a trailing comma.
        Intent intent = new Intent().putExtra("cart_ids", first + "," + second + ",");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        Shop.waitUntil(() -> text(confirm, R.id.buy9580_quantity).equals("共3商品 合计："));
        // Cart orders hide the quantity editor, since each row carries its own quantity.
        assertEquals(View.GONE, confirm.findViewById(R.id.buy9580_edit_num).getVisibility());
        // 29.90 + 2 x 44.90 = 119.70, above 100, so 满100减20 applies.
        assertEquals("实付￥99.70", text(confirm, R.id.buy9580_price)); // 119.70 - 20
        assertEquals("1张", text(confirm, R.id.order_confirm_num));

        Shop.click(confirm.findViewById(R.id.to_coupons));
        ActivityOrderCoupon coupons = Shop.follow(confirm, ActivityOrderCoupon.class);
        // Choosing no coupon returns the full total on both price fields.
        Shop.click(coupons.findViewById(R.id.order_coupon_none));
        back(confirm, coupons);
        assertEquals("优惠券：未选择/实付￥119.70/￥119.70", text(confirm, R.id.order_confirm_title) + "/"
                + text(confirm, R.id.buy9580_price) + "/" + text(confirm, R.id.buy9580_amount));

        Intent pay = payIntent(confirm);
        // The order name is the first goods name plus the number of rows (two), not items (three).
        assertEquals("山茶油等2件商品", pay.getStringExtra("order_name"));
        assertEquals("119.70", pay.getStringExtra("pay_amount"));
        synchronized (server.state) {
            assertNull(server.state.orders.get(0).couponId);
            // Only the unlisted third row is left in the cart.
            assertEquals(1, server.state.cart(u).size());
        }
    }

    /** Picks coupon row i in the picker the confirm screen opens; returns the rows' texts before. */
    private static String pick(OrderConfirmActivity confirm, int i) {
        Shop.click(confirm.findViewById(R.id.to_coupons));
        ActivityOrderCoupon coupons = Shop.follow(confirm, ActivityOrderCoupon.class);
        RecyclerView list = coupons.findViewById(R.id.order_coupon_list);
        // Rows bind asynchronously, so the test waits until row i has a view holder before reading
        // or clicking it.
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        // The texts are captured before the click, while the selection mark still shows the choice
        // that was current when the picker opened.
        String rows = Shop.texts(list);
        Shop.click(list.findViewHolderForAdapterPosition(i).itemView);
        back(confirm, coupons);
        return rows;
    }

    @Test
    public void aCouponNotSubtractedIsNeitherChosenNorSentWithTheOrder() {
        Shop.login();
        synchronized (server.state) {
            Shop.place(server.state, server.state.users.get(ShopState.SEED_PHONE), 1, 0, 1, 6); // gives the address
            // A copy of the coupon at index 1, renamed with id "3" and amount 50, and put first so
            // it becomes picker row 0.
            Map<String, String> big = new HashMap<>(server.state.coupons.get(1)); // like 新人券, no threshold
            big.put("id", "3");
            big.put("title", "大额券");
            big.put("amount", "50");
            server.state.coupons.add(0, big);
        }
        Buy9580SpecDialog spec = Buy9580SpecDialogTest.spec("1", 0, 0); // 19.90
        Shop.click(spec.findViewById(R.id.buy9580_buy));
        OrderConfirmActivity confirm = Shop.follow(spec, OrderConfirmActivity.class);
        Shop.waitUntil(() -> text(confirm, R.id.buy9580_quantity).equals("共1商品 合计："));
        assertEquals("实付￥19.90", text(confirm, R.id.buy9580_price)); // 大额券 50 not subtracted
        // No coupon is applied at 19.90, so 新人券 in row 1 is not marked, and picking it gives 19.90
        // - 5 = 14.90.
        assertFalse(pick(confirm, 1).contains("✓ 已选"));
        assertEquals("实付￥14.90", text(confirm, R.id.buy9580_price)); // 新人券
        pick(confirm, 0); // 大额券 is refused: 新人券 stays
        assertEquals("实付￥14.90/优惠券：5元(新人券)", text(confirm, R.id.buy9580_price) + "/" + text(confirm, R.id.order_confirm_title));
        // This places order index 1 with 新人券, which leaves that coupon used for the reload below.
        assertEquals("14.90", payIntent(confirm).getStringExtra("pay_amount"));

        Shop.click(confirm.findViewById(R.id.buy9580_add)); // reloads: only 大额券 is left, not subtracted
        Shop.waitUntil(() -> text(confirm, R.id.buy9580_quantity).equals("共2商品 合计："));
        // 2 x 19.90 = 39.80, and the 50 coupon is still larger than the total, so nothing is
        // subtracted.
        assertEquals("实付￥39.80", text(confirm, R.id.buy9580_price));
        assertEquals("39.80", payIntent(confirm).getStringExtra("pay_amount"));
        synchronized (server.state) {
            // Index 0 is the order seeded at the start, index 1 used 新人券, and index 2 went out
            // with no coupon.
            assertEquals("1/null", server.state.orders.get(1).couponId + "/" + server.state.orders.get(2).couponId);
        }
    }

    @Test
    public void anIncompleteSpecIsRefusedAndTheScreenCloses() {
        Shop.login();
        // A goods id with a quantity and an sku_id the screen does not accept as a complete spec.
        Intent intent = new Intent().putExtra("goods_id", "9").putExtra("quantity", "1").putExtra("sku_id", ";91:901");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择商品规格", ((android.widget.TextView) hint.findViewById(android.R.id.message)).getText().toString());
        // Confirming the hint dialog finishes the screen instead of leaving an empty order page.
        Shop.click(hint.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(confirm.isFinishing());
    }
}
