/*
 * Tests the order detail page opened from the first row of the order list, its status buttons, and
 * the express tracking page it links to. place seeds orders for the seeded user under the server
 * state's lock, and detail opens row 0 of a list and waits until the order number has loaded.
 * Actions on the detail page are checked by toasts, by the page finishing and by the order's
 * status on the stub server. The express page is refreshed by calling its swipe listener directly,
 * once after the server data changes and once after the server is stopped.
 */
package com.velnemex.mall.UI;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callalio.mallcenter.UI.Buy9580RefundApplyActivity;
import com.velnemex.mall.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.shop.Order;
import stub.shop.ShopServer;
import stub.shop.ShopState;

import static com.velnemex.mall.UI.Buy9580SpecDialogTest.text;
import static com.velnemex.mall.UI.OrderConfirmActivityTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Order detail and tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Every seeded order belongs to the seed user, with the given goods, quantity and status
     * number.
     */
    private Order place(int goods, int quantity, int status) {
        synchronized (server.state) {
            return Shop.place(server.state, server.state.users.get(ShopState.SEED_PHONE), goods, 0, quantity, status);
        }
    }

    /** The detail page of the list's first row. */
    private static OrderInfoActivity detail(OrderListIndexActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_order_list);
        Shop.waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        Shop.click(rows.findViewHolderForAdapterPosition(0).itemView);
        OrderInfoActivity info = Shop.follow(list, OrderInfoActivity.class);
        // The trade number text stays empty until the detail request returns, so a non-empty text
        // means the page is filled.
        Shop.waitUntil(() -> ((TextView) info.findViewById(R.id.text_order_trade_no)).length() > 0);
        return info;
    }

    @Test
    public void detailShowsTheOrderAndItsStatusButtonsAct() {
        Shop.login();
        // 150 x 69.90 = 10485.00.
        Order sent = place(6, 150, 3); // 绿茶 150 x 69.90: past ten thousand, still a plain number
        // List position 2 selects the third tab, the 待收货 list that holds status-3 orders.
        OrderInfoActivity info = detail(OrderListIndexActivityTest.open(2));
        View root = info.getWindow().getDecorView();
        assertEquals("订单编号：" + sent.sn, text(info, R.id.text_order_trade_no));
        assertEquals("下单时间：" + sent.addTime, text(info, R.id.text_order_add_time));
        // No coupon is used, so the coupon value is 0.00 and the final price equals the goods
        // price.
        assertEquals("￥10485.00/￥0.00/￥10485.00/支付宝", text(info, R.id.text_info_price) + "/" + text(info, R.id.text_coupon_value)
                + "/" + text(info, R.id.text_new_price) + "/" + text(info, R.id.text_order_pay_way));
        assertEquals("13900000000 浙江省杭州市西湖区文三路 1 号", text(info, R.id.text_order_pickup_phone) + " "
                + text(info, R.id.text_order_pickup_address));
        Shop.waitUntil(() -> Shop.texts(root).contains("绿茶\n标准装 简装\n69.90\n150\n"));
        assertEquals("确认收货/查看物流", text(info, R.id.text_status1) + "/" + text(info, R.id.text_status2));

        Shop.click(info.findViewById(R.id.text_status1));
        Shop.waitToast("确认收货成功");
        // A confirmed receipt closes the page and moves the order to status 5.
        assertTrue(info.isFinishing());
        synchronized (server.state) {
            assertEquals(5, sent.status);
        }
    }

    @Test
    public void cancelClosesThePageTheListReloadsAndRefundOpensItsApply() {
        Shop.login();
        Order unpaid = place(1, 1, 1), paid = place(2, 1, 2);
        OrderListIndexActivity list = OrderListIndexActivityTest.open(0); // 待付款
        OrderInfoActivity info = detail(list);
        Shop.click(info.findViewById(R.id.text_status2)); // 取消订单
        OrderCancelDialog ask = Shop.follow(info, OrderCancelDialog.class);
        Shop.click(ask.findViewById(R.id.order_cancel_sure));
        // The cancel dialog finishes with a result that the detail page acts on, so it is
        // delivered before the toast is awaited.
        back(info, ask);
        Shop.waitToast("订单取消成功");
        // The detail page has finished, and handing its result to the list makes the list load
        // again.
        back(list, info); // the detail closes and the list reloads without the cancelled order
        Shop.waitUntil(() -> OrderListIndexActivityTest.rows(list.findViewById(R.id.recycler_order_list)).equals("[]"));
        // Cancelled orders end with status 7.
        assertEquals(7, unpaid.status);

        info = detail(OrderListIndexActivityTest.open(1)); // 待发货
        Shop.click(info.findViewById(R.id.text_status2)); // 退款
        // The refund screen gets the order id as a string extra.
        assertEquals("" + paid.id, Shop.follow(info, Buy9580RefundApplyActivity.class).getIntent().getStringExtra("order_id"));
    }

    @Test
    public void trackingShowsCarrierStateAndStepsAndRefreshes() {
        Shop.login();
        Order sent = place(1, 1, 3);
        OrderInfoActivity info = detail(OrderListIndexActivityTest.open(2));
        Shop.click(info.findViewById(R.id.text_status2)); // 查看物流
        OrderExpressActivity express = Shop.follow(info, OrderExpressActivity.class);
        RecyclerView steps = express.findViewById(R.id.recycler_order_express);
        // Steps arrive asynchronously, so the adapter can be null before the first load.
        Shop.waitUntil(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 3);
        assertEquals("顺丰速运/" + sent.expressNo + "/未签件", text(express, R.id.text_express_name) + "/"
                + text(express, R.id.text_nu) + "/" + text(express, R.id.text_ischeck));
        // An unsigned parcel shows its state in the red color resource.
        assertEquals(express.getResources().getColor(R.color.wannoo_red),
                ((TextView) express.findViewById(R.id.text_ischeck)).getCurrentTextColor());

        synchronized (server.state) {
            sent.status = 5;
            // Status 5 with a receive time makes the server report the parcel as signed, which
            // adds a fourth step.
            sent.receiveTime = sent.sendTime;
        }
        SwipeRefreshLayout swipe = express.findViewById(R.id.swipe);
        // The listener is read from SwipeRefreshLayout's private field so a refresh can be started
        // without simulating a drag.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        Shop.waitUntil(() -> steps.getAdapter().getItemCount() == 4);
        assertEquals("已签收", text(express, R.id.text_ischeck));
        assertTrue(Shop.texts(steps).startsWith("快件已签收，签收人：张三\n"));

        // With the server stopped the request fails, and the spinner turned on by hand must still
        // go off.
        server.stop(); // a failed refresh stops the spinner too
        swipe.setRefreshing(true);
        pull.onRefresh();
        Shop.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void trackingWithoutAnOrderIdClosesWithoutAsking() throws Exception {
        Shop.login();
        OrderExpressActivity none = Robolectric.buildActivity(OrderExpressActivity.class).setup().get();
        // With no OrderId extra the page finishes during setup.
        assertTrue(none.isFinishing());
        // Gives any late toast or dialog time to appear before counting, so the single toast shows
        // nothing else was shown.
        Thread.sleep(300);
        Shop.waitUntil(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("订单ID不存在", ShadowToast.getTextOfLatestToast());

    }
}
