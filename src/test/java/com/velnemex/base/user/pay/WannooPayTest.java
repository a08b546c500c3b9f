/*
 * Robolectric tests of WannooPayActivity, opened through WannooPayHelper.toPayActivity for a
 * level-upgrade order. Before each test, the user logs in and order LV1001 for 30.00 is put into
 * the server's recharge orders. openPay passes the server's pay ways, or an empty list, as the
 * helper's extra. The tests cover the amount and way list, the Alipay cancel toast, a result
 * broadcast inside the app that closes the sheet as paid, and the web pay page. They also cover
 * the missing-WeChat toast, the back-button dialog and closing when there is no way to pay.
 */
package com.velnemex.base.user.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnemex.base.R;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.info.InfoPayList;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.shop.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WannooPayTest {

    private final ShopServer server = Shop.start();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs before each test, after the server and the host were built as fields, so the order
     * exists before the sheet opens.
     */
    @Before
    public void levelOrder() {
        Shop.login();
        synchronized (server.state) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_sn", "LV1001");
            order.put("pay_amount", "30.00");
            order.put("order_name", "升级黄金会员");
            // The order refers to the seeded user object itself, and level 2 is the level the
            // order upgrades to.
            order.put("user", server.state.users.get("13800000000"));
            order.put("level", 2);
            server.state.rechargeOrders.put("LV1001", order);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Converts each server pay-way map to InfoPayList by a Gson round trip, so the sheet gets the
     * same ways the server lists; withWays false passes an empty list.
     */
    private WannooPayActivity openPay(boolean withWays) {
        WannooPayExtra extra = new WannooPayExtra();
        extra.setOrder_sn("LV1001");
        extra.setPay_amount("30.00");
        ArrayList<InfoPayList> ways = new ArrayList<>();
        if (withWays) {
            Gson gson = new Gson();
            for (Map<String, String> way : server.state.payWays) {
                ways.add(gson.fromJson(gson.toJson(way), InfoPayList.class));
            }
        }
        WannooPayHelper.toPayActivity(host, extra, ways);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The intent the helper started is caught on the host and used to build the pay activity.
        return Robolectric.buildActivity(WannooPayActivity.class, intent).setup().get();
    }

    private static void payWith(WannooPayActivity pay, int position) {
        RecyclerView list = pay.findViewById(R.id.wannoo_pay_recycler);
        // The ways come in the intent, so idling the looper is enough to lay out the list without
        // waiting on the server.
        shadowOf(getMainLooper()).idle();
        // Clicking a row only selects the way; the pay button then starts the payment.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Shop.click(pay.findViewById(R.id.wannoo_pay_btn));
    }

    @Test
    public void panelShowsAmountAndWaysAndAlipayEndsUnpaid() {
        WannooPayActivity pay = openPay(true);
        assertEquals("￥30.00", ((TextView) pay.findViewById(R.id.wannoo_pay_money)).getText().toString());
        // The four ways passed in, in the server's order: 0 is WeChat, 1 is Alipay and 3 opens a
        // web page.
        assertEquals(4, ((RecyclerView) pay.findViewById(R.id.wannoo_pay_recycler)).getAdapter().getItemCount());

        payWith(pay, 1);
        // Alipay ends as cancelled midway, and the sheet stays open to try again.
        Shop.waitToast("用户中途取消");
        assertFalse(pay.isFinishing());
        // Request code 307 is passed to the helper, and the result does not count as paid.
        assertFalse(WannooPayHelper.isPaySucess(307, shadowOf(pay).getResultCode()));
    }

    @Test
    public void payResultSentInsideTheAppClosesTheSheetAsPaid() {
        WannooPayActivity pay = openPay(true);
        // A local broadcast with WannooPayResult.OK's ordinal reaches the open sheet as though a
        // payment had finished elsewhere in the app.
        LocalBroadcastManager.getInstance(pay).sendBroadcast(new Intent(WannooPayHelper.BROADCAST_ACTION)
                .putExtra(WannooPayHelper.BROADCAST_RESULT_CODE, WannooPayResult.OK.ordinal())
                .putExtra(WannooPayHelper.BROADCAST_RESULT_MSG, "支付成功"));
        shadowOf(getMainLooper()).idle();
        // The OK broadcast finishes the sheet with a result that the helper counts as paid.
        assertTrue(pay.isFinishing());
        assertTrue(WannooPayHelper.isPaySucess(307, shadowOf(pay).getResultCode()));
    }

    @Test
    public void webWayOpensItsPayPageAndWechatIsMissing() {
        WannooPayActivity pay = openPay(true);
        payWith(pay, 3);
        // The web way fetches its URL first, so the test waits for the start.
        Shop.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = ((ExtraWeb) web.getParcelableExtra("wannooData")).getUrl();
        assertTrue(url.endsWith("/Api/pay/page?order_sn=LV1001"));
        // The server's page for the URL shows the order number, name, amount and 未支付.
        assertTrue(Shop.read(url).contains("<p>订单：LV1001</p><p>名称：升级黄金会员</p><p>金额：￥30.00</p><p>状态：未支付</p>"));

        payWith(pay, 0);
        // Choosing WeChat only shows a toast, because no WeChat app exists on the test device.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        WannooPayActivity pay = openPay(true);
        pay.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The back dialog's positive button keeps the sheet open, and its negative button leaves.
        Shop.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        Shop.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void noPayWaySaysSoAndCloses() {
        // An empty way list makes the sheet show a dialog as soon as it opens, and its positive
        // button closes the sheet.
        WannooPayActivity pay = openPay(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有可用的支付方式。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Shop.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(pay.isFinishing());
    }
}
