/*
 * Robolectric UI tests for refunds, run against a stub shop server that each test instance starts
 * and stops afterwards. The first test places a status 2 order and a status 4 order, then requests
 * a refund through the order list's second button. It checks the stored reason and the new status,
 * opens the refund list and detail, then switches tabs and deletes the refunded order. The second
 * test places eleven orders in status 41 and checks that the refund list shows ten, then loads the
 * eleventh after scrolling.
 */
package com.callalio.mallcenter.UI;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.adapter.Buy9580RefundIndexAdapter;
import com.velnemex.mall.UI.OrderListIndexActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.shop.Order;
import stub.shop.ShopServer;
import stub.shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Buy9580RefundTest {

    /**
     * A field initializer, so the fresh instance JUnit makes for each test gets its own server.
     */
    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    private Order place(int goods, int status) {
        // Holds server.state's monitor while placing, so the insert does not interleave with other
        // code that synchronizes on the same state.
        synchronized (server.state) {
            return Shop.place(server.state, server.state.users.get(ShopState.SEED_PHONE), goods, 0, 1, status);
        }
    }

    private static int rows(RecyclerView list) {
        // Returns -1 until the activity attaches an adapter, so a wait on a row count of 0 cannot
        // pass early.
        return list.getAdapter() == null ? -1 : ((Buy9580RefundIndexAdapter) list.getAdapter()).getData().size();
    }

    private static void action(RecyclerView list, int row) {
        // Waits until the row is laid out, because findViewHolderForAdapterPosition returns null
        // before then.
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        Shop.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.buy9580_refund_action));
    }

    @Test
    public void refundFromTheOrderListIsListedAsRefundingOpensItsDetailAndRefundedIsDeleted() {
        Shop.login();
        Order order = place(9, 2);
        Order refunded = place(4, 4);
        OrderListIndexActivity orders = Robolectric.buildActivity(OrderListIndexActivity.class,
                new Intent().putExtra("Position", 1)).setup().get(); // 待发货
        RecyclerView orderList = orders.findViewById(R.id.recycler_order_list);
        Shop.waitUntil(() -> orderList.findViewHolderForAdapterPosition(0) != null);
        Shop.click(orderList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_status_two_btn)); // 退款
        Buy9580RefundApplyActivity apply = Shop.follow(orders, Buy9580RefundApplyActivity.class);
        ((EditText) apply.findViewById(R.id.buy9580_refund_reason)).setText("不想要了");
        Shop.click(apply.findViewById(R.id.buy9580_refund_submit));
        Shop.waitToast("退款申请已提交");
        // Submitting the refund is expected to move the order to status 41. The refund list then
        // shows it as 退款中.
        assertEquals(41, order.status);
        assertEquals("不想要了", order.refundReason);

        Buy9580RefundIndexActivity refunds = Shop.follow(apply, Buy9580RefundIndexActivity.class);
        RecyclerView list = refunds.findViewById(R.id.buy9580_array);
        Shop.waitUntil(() -> rows(list) == 1);
        assertEquals("订单号：" + order.sn + "\n退款中\n蓝牙耳机\n标准装 简装 x1\n订单金额：￥99.90\n查看详情\n",
                Shop.texts(list.getChildAt(0)));
        action(list, 0);
        Buy9580RefundDetailActivity detail = Shop.follow(refunds, Buy9580RefundDetailActivity.class);
        Shop.waitUntil(() -> Shop.texts(detail.getWindow().getDecorView()).contains("退款中\n蓝牙耳机  标准装 简装  ￥99.90 x1\n"));
        assertTrue(Shop.texts(detail.getWindow().getDecorView()).contains("订单号：" + order.sn));

        ((TabLayout) refunds.findViewById(R.id.buy9580_tab)).getTabAt(1).select(); // 已退换货
        Shop.waitUntil(() -> Shop.texts(list).contains("已退款\n核桃\n"));
        // After the tab switch, row 0 is the refunded 核桃 order, and its action button deletes it.
        action(list, 0); // 删除订单
        Shop.waitToast("订单删除成功");
        Shop.waitUntil(() -> rows(list) == 0);
        assertTrue(!server.state.orders.contains(refunded));
    }

    @Test
    public void refundingOrdersLoadPageByPage() {
        Shop.login();
        // Eleven orders with goods ids 1 to 11, one more than the first page shows.
        for (int i = 0; i < 11; i++) place(i + 1, 41);
        Buy9580RefundIndexActivity refunds = Robolectric.buildActivity(Buy9580RefundIndexActivity.class).setup().get();
        RecyclerView list = refunds.findViewById(R.id.buy9580_array);
        Shop.waitUntil(() -> rows(list) == 10);
        // Scrolling to the last row is expected to load the next page, which adds the eleventh
        // order.
        list.scrollToPosition(10);
        Shop.waitUntil(() -> rows(list) == 11);
    }
}
