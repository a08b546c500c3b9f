/*
 * Robolectric tests of Buy9580PayDialog, the pay-way sheet that OrderConfirmActivity opens, run
 * against a ShopServer that each test starts and stops. The long test places an order and puts one
 * cart row in the cart. It confirms that row and then works through the sheet's four pay ways in
 * turn. Row 1 fails unpaid and leaves the sheet open. Row 3 is refused until a user auth is saved,
 * then goes through a card choice to a web pay page. A paid message posted to the sheet's handler
 * finally closes it with SkipResult.SUCCESS. The second test checks which toast each missing order
 * extra produces.
 */
package com.callalio.pay.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.callalio.pay.R;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.mall.UI.OrderConfirmActivity;
import com.velnemex.mine.activity.credit.MineCreditChoiceActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.shop.CartItem;
import stub.shop.Order;
import stub.shop.ShopServer;
import stub.shop.ShopState;
import stub.shop.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Buy9580PayDialogTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own server, and stop()
     * shuts it down afterwards.
     */
    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the user that the server state seeds under ShopState.SEED_PHONE, which is the
     * account Shop.login() signs in as in these tests.
     */
    private User user() {
        return server.state.users.get(ShopState.SEED_PHONE);
    }

    /** Waits for the pay ways and clicks row i. */
    private static void pay(Buy9580PayDialog sheet, int i) {
        // The pay ways arrive asynchronously, and findViewHolderForAdapterPosition returns null
        // until row i is laid out, so the click must wait for the row.
        RecyclerView list = sheet.findViewById(R.id.buy9580_pay_list);
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        Shop.click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    private static String dialogText() {
        // Reads the message view of whatever dialog was shown last, so call it only once the
        // expected AlertDialog is up.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void submittedOrderPaysByAlipayUnpaidAndCrossBorderNeedsApprovalAndACardAndOnlyAPaidResultClosesIt() {
        Shop.login();
        int cart;
        // The server's state object is changed under its own monitor, as everywhere in these
        // tests, because requests from the app touch the same collections.
        synchronized (server.state) {
            Shop.place(server.state, user(), 1, 0, 1, 6); // gives the address
            // Takes a fresh cart row id. It is kept so that it can be sent as the "cart_ids"
            // extra, which is a comma-terminated list such as "7,".
            cart = server.state.nextCartId++;
            server.state.cart(user()).add(new CartItem(cart, 2, 5, 1));
        }
        Intent intent = new Intent().putExtra("cart_ids", cart + ",");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        TextView quantity = confirm.findViewById(R.id.buy9580_quantity);
        // Waits until the confirm page has loaded the single item before pressing buy; a click
        // before that would settle nothing.
        Shop.waitUntil(() -> quantity.getText().toString().equals("共1商品 合计："));
        Shop.click(confirm.findViewById(R.id.buy9580_buy));
        Buy9580PayDialog sheet = Shop.follow(confirm, Buy9580PayDialog.class);
        RecyclerView list = sheet.findViewById(R.id.buy9580_pay_list);
        // The order of these rows fixes the positions used below: 1 is 支付宝 and 3 is 跨境通道.
        Shop.waitUntil(() -> Shop.texts(list).equals("微信\n支付宝\n银联\n跨境通道\n"));

        pay(sheet, 1);
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogText().equals("支付失败！"));
        // Pressing buy created this as the first order, and a failed payment leaves its status at
        // 1.
        Order order = server.state.orders.get(0);
        assertEquals(1, order.status);
        Shop.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(sheet.isFinishing()); // unpaid: the sheet stays to pay again

        pay(sheet, 3);
        // Without real-name auth, row 3 only shows this message and starts no activity.
        assertEquals("您还未完成实名认证，认证后才能使用该功能。", dialogText());
        assertNull(shadowOf(sheet).peekNextStartedActivity());

        // Saving an auth with status true in local user storage is enough to unblock row 3 on the
        // next click.
        InfoUserAuth auth = new InfoUserAuth();
        auth.setAuthStatus(true);
        ToolsUser.saveUserAuth(auth);
        pay(sheet, 3);
        MineCreditChoiceActivity cards = Shop.follow(sheet, MineCreditChoiceActivity.class);
        RecyclerView cardList = cards.findViewById(R.id.wannoo_mine_credit_recycler);
        // The card list holds two cards, and clicking child 1 picks the second one.
        Shop.waitUntil(() -> cardList.getChildCount() == 2);
        Shop.click(cardList.getChildAt(1));
        // Robolectric does not route activity results by itself, so the card page's result code
        // and intent are handed back to the sheet here.
        shadowOf(sheet).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // After it gets a card, the sheet fetches the pay URL asynchronously before it starts
        // WebActivity.
        Shop.waitUntil(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        Intent web = shadowOf(sheet).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = ((ExtraWeb) web.getParcelableExtra("wannooData")).getUrl();
        // The URL carries both the order number and cb_id=CB8, and the page the server renders for
        // it names the chosen card.
        assertTrue(url.endsWith("/Api/pay/page?order_sn=" + order.sn + "&cb_id=CB8"));
        assertTrue(Shop.read(url).contains("<p>信用卡：工商银行 6222 **** **** 5678</p><p>状态：未支付</p>"));
        // Opening the pay page does not change the order's status.
        assertEquals(1, order.status);

        // a paid answer, which the Alipay stand-in never gives, handed to the sheet as its pay thread would
        ReflectionHelpers.<Handler>getField(sheet, "mHandler").obtainMessage(1, "resultStatus={9000};memo={};result={}").sendToTarget();
        // Message what=1 carrying resultStatus 9000 is treated as paid, so the sheet shows the
        // success dialog instead of the failure one.
        Shop.waitUntil(() -> dialogText().equals("支付成功！"));
        Shop.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // On a paid result, confirming the dialog finishes the sheet, unlike the unpaid case above
        // where the sheet stayed open.
        assertTrue(sheet.isFinishing());
        assertEquals(SkipResult.SUCCESS, shadowOf(sheet).getResultCode());
    }

    @Test
    public void missingOrderFieldsAreRefusedInOrder() {
        Shop.login();
        // Each case leaves out one field, by null or by an empty string, and names the toast
        // expected for it; the messages show the order of the checks: order number, then
        // description, then total amount.
        String[][] cases = {{null, "名", "9.90", "缺少订单号。。。"}, {"SN", "", "9.90", "缺少订单描述。。。"},
                {"SN", "名", null, "缺少订单总金额。。。"}};
        for (String[] c : cases) {
            Intent intent = new Intent().putExtra("order_sn", c[0]).putExtra("order_name", c[1]).putExtra("pay_amount", c[2]);
            // The check runs when a pay way is clicked, not when the sheet opens, so each case
            // clicks row 1.
            pay(Robolectric.buildActivity(Buy9580PayDialog.class, intent).setup().get(), 1);
            Shop.waitToast(c[3]);
        }

    }
}
