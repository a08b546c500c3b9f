/*
 * Tests the order list's status tabs, row buttons and paging against the stub server. rows reads
 * the adapter's data as "id:status_text" strings, so a whole tab can be compared as one string.
 * open builds the page with a Position extra, and rows and open are shared with the order detail
 * tests. tab selects a tab and waits for its contents, and button clicks a button inside a row.
 * Each button action is then checked by a toast, by a started screen, by the list reloading, or by
 * changes to the stub server's orders, goods and comments.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.callalio.mallcenter.UI.Buy9580RefundApplyActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.info.InfoOrderListIndex;
import com.velnemex.mall.R;
import com.velnemex.mall.activity.OrderAppraiseActivity;
import com.velnemex.mall.adapter.OrderListIndexAdapter;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.shop.Order;
import stub.shop.ShopServer;
import stub.shop.ShopState;
import stub.shop.User;

import static com.velnemex.mall.UI.Buy9580SpecDialogTest.text;
import static com.velnemex.mall.UI.OrderConfirmActivityTest.back;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListIndexActivityTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Looked up once on the first place call and then reused for every seeded order.
     */
    private User user;

    private Order place(int goods, int status) {
        synchronized (server.state) {
            if (user == null) user = server.state.users.get(ShopState.SEED_PHONE);
            return Shop.place(server.state, user, goods, 0, 1, status);
        }
    }

    /** The listed orders as "order_id:status_text". */
    static String rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Before the first load there is no adapter, so an unloaded list and an empty one both
        // read "[]".
        if (list.getAdapter() != null) {
            for (InfoOrderListIndex o : ((OrderListIndexAdapter) list.getAdapter()).getData()) {
                rows.add(o.getOrder_id() + ":" + o.getStatus_text());
            }
        }
        return rows.toString();
    }

    /** A row's two buttons, "one/two". */
    private static String buttons(RecyclerView list, int row) {
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        View view = list.findViewHolderForAdapterPosition(row).itemView;
        return text(view, R.id.text_status_one_btn) + "/" + text(view, R.id.text_status_two_btn);
    }

    /**
     * The tab selected is Position + 1; with -1 the first tab, which lists every status, is
     * selected.
     */
    static OrderListIndexActivity open(int position) {
        Intent intent = new Intent().putExtra("Position", position);
        return Robolectric.buildActivity(OrderListIndexActivity.class, intent).setup().get();
    }

    private static void tab(OrderListIndexActivity page, int i, String rows) {
        ((TabLayout) page.findViewById(R.id.tab_schedule)).getTabAt(i).select();
        RecyclerView list = page.findViewById(R.id.recycler_order_list);
        Shop.waitUntil(() -> rows(list).equals(rows));
    }

    private static void button(OrderListIndexActivity page, int row, int id) {
        RecyclerView list = page.findViewById(R.id.recycler_order_list);
        Shop.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(id));
    }

    @Test
    public void tabsLoadBySchedulesAndButtonsActOnTheServer() {
        Shop.login();
        // Orders get ids 1 to 5 in this order, with statuses 1, 2, 3, 5 and 7, and the list shows
        // them newest first.
        Order unpaid = place(1, 1), paid = place(2, 2), sent = place(3, 3), received = place(4, 5), cancelled = place(5, 7);
        OrderListIndexActivity page = open(-1);
        RecyclerView list = page.findViewById(R.id.recycler_order_list);
        Shop.waitUntil(() -> rows(list).equals("[5:已取消, 4:待评价, 3:待收货, 2:待发货, 1:待付款]"));
        assertEquals("删除订单/评价", buttons(list, 0));

        tab(page, 1, "[1:待付款]");
        assertEquals("去支付/取消订单", buttons(list, 0));
        button(page, 0, R.id.text_status_two_btn);
        OrderCancelDialog ask = Shop.follow(page, OrderCancelDialog.class);
        Shop.click(ask.findViewById(R.id.order_cancel_sure));
        back(page, ask);
        Shop.waitToast("订单取消成功");
        // Cancelling sets status 7 and reloads the tab, which then has no unpaid orders.
        Shop.waitUntil(() -> unpaid.status == 7 && rows(list).equals("[]"));

        tab(page, 2, "[2:待发货]");
        assertEquals("催货/退款", buttons(list, 0));
        button(page, 0, R.id.text_status_one_btn);
        Shop.waitToast("已经催促卖家发货了...");
        // The remind button only counts on the server; the order keeps status 2.
        assertEquals(1, paid.reminds);

        tab(page, 3, "[3:待收货]");
        assertEquals("确认收货/查看物流", buttons(list, 0));
        button(page, 0, R.id.text_status_two_btn);
        // The tracking button starts a screen with the order id as a string extra, and
        // getNextStartedActivity consumes that intent.
        assertEquals("3", shadowOf(page).getNextStartedActivity().getStringExtra("OrderId"));
        button(page, 0, R.id.text_status_one_btn);
        Shop.waitToast("确认收货成功");
        Shop.waitUntil(() -> rows(list).equals("[]"));

        // Order 3 has just been received, so it joins order 4 in the 待评价 tab.
        tab(page, 4, "[4:待评价, 3:待评价]");
        assertEquals("评价/联系卖家", buttons(list, 0));
        button(page, 0, R.id.text_status_one_btn);
        OrderAppraiseActivity appraise = Shop.follow(page, OrderAppraiseActivity.class);
        ((EditText) appraise.findViewById(R.id.appraise_content)).setText("很香，会回购");
        Shop.click(appraise.findViewById(R.id.appraise_submit));
        back(page, appraise);
        Shop.waitUntil(() -> rows(list).equals("[3:待评价]"));
        synchronized (server.state) {
            assertEquals(6, received.status);
            // A submitted appraisal moves order 4 to status 6 and stores the text as goods 4's
            // first comment.
            assertEquals("很香，会回购", server.state.goods.get(4).comments.get(0).content);
        }

        // Order 1 now shows 已取消 after its cancel, and order 4 shows 已完成 after its appraisal.
        tab(page, 0, "[5:已取消, 4:已完成, 3:待评价, 2:待发货, 1:已取消]");
        button(page, 0, R.id.text_status_one_btn);
        Shop.waitToast("订单删除成功");
        Shop.waitUntil(() -> rows(list).startsWith("[4:已完成"));
        synchronized (server.state) {
            // Deleting row 0, cancelled order 5, removes it from the server's orders entirely.
            assertEquals(false, server.state.orders.contains(cancelled));
        }
    }

    @Test
    public void positionPicksTheTabMorePagesLoadOnScrollAndReloadsStartAtPageOne() {
        Shop.login();
        // i % 12 + 1 for i from 0 to 10 gives goods 1 to 11, which makes orders 1 to 11 with
        // status 2; order 12 is unpaid and not in this tab.
        for (int i = 0; i < 11; i++) place(i % 12 + 1, 2);
        place(1, 1);
        OrderListIndexActivity page = open(1);
        // Position 1 selects tab index 2, the 待发货 tab.
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tab_schedule)).getSelectedTabPosition());
        RecyclerView list = page.findViewById(R.id.recycler_order_list);
        // A page holds 10 orders, so order 1, the eleventh, is on page 2.
        Shop.waitUntil(() -> ((OrderListIndexAdapter) list.getAdapter()).getData().size() == 10);
        // Port 1 on the loopback address, which the client reads as a failed connection.
        System.setProperty(ToolsHttp.SERVER_PROPERTY, "http://127.0.0.1:1"); // page 2 fails
        list.scrollToPosition(10);
        Shop.waitToast("网络连接失败，请稍后重试");
        System.setProperty(ToolsHttp.SERVER_PROPERTY, server.base());
        Shop.click(list.findViewHolderForAdapterPosition(10).itemView); // retry asks for page 2 again
        Shop.waitUntil(() -> ((OrderListIndexAdapter) list.getAdapter()).getData().size() == 11);
        // Order 1 is the oldest, so it ends the list at index 10.
        assertEquals("1", ((OrderListIndexAdapter) list.getAdapter()).getData().get(10).getOrder_id());

        list.scrollToPosition(0);
        assertEquals("催货/退款", buttons(list, 0));
        button(page, 0, R.id.text_status_two_btn);
        Buy9580RefundApplyActivity apply = Shop.follow(page, Buy9580RefundApplyActivity.class);
        ((EditText) apply.findViewById(R.id.buy9580_refund_reason)).setText("不想要了");
        Shop.click(apply.findViewById(R.id.buy9580_refund_submit));
        // After the refund order 11 leaves 待发货, and the reload shows orders 10 down to 1 on one
        // page.
        back(page, apply); // the return reloads page 1 without the refunded order 11
        Shop.waitUntil(() -> rows(list).startsWith("[10:待发货, 9:待发货,") && rows(list).endsWith(" 1:待发货]"));
    }
}
