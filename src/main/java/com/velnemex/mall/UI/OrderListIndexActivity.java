/*
 * Shows the user's orders in five status tabs with paged loading, and runs the order actions
 * offered by each row's two buttons. CreateView maps the launch extra to a tab and a server
 * schedule value, then loads page 1. initOrderListIndex and loadMoreData share pager and
 * tabPosition. A row action either posts a request and reloads on success, or opens another screen
 * whose return goes through onActivityResult. A cancel is the one action split across calls: the
 * tapped order id waits in a field until the cancel dialog returns.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.info.InfoOrderListIndex;
import com.velnemex.mall.R;
import com.velnemex.mall.activity.OrderAppraiseActivity;
import com.velnemex.mall.adapter.OrderListIndexAdapter;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderListIndexActivity extends BaseActivity {

    /**
     * Five tabs are added in CreateView. Their index is turned into the server schedule value held
     * in tabPosition.
     */
    private TabLayout tabSchedule;
    private RecyclerView orderList;

    private OrderListIndexAdapter orderListIndexAdapter;

    /**
     * pager is the last page fetched for the current tab; every reload resets it to 1 and
     * loadMoreData advances it.
     */
    private int pager = 1;
    /**
     * Holds the schedule value sent to the server, not the raw tab index. Tabs 0 to 3 send their
     * own index, and tab 4 sends 5.
     */
    private int tabPosition = 0;
    /**
     * Set only when the cancel button is tapped and read only by initOrderCancel, so it carries
     * the order across the cancel dialog round trip.
     */
    private String order_id;

    /**
     * Compared with getOrder_status in the row button switch. Statuses 1, 2, 3 and 5 get their own
     * actions, and every other status falls to the default branch.
     */
    private static final int STATUS1 = 1;  //待付款
    private static final int STATUS2 = 2;  //待发货
    private static final int STATUS3 = 3;  //待收货
    private static final int STATUS4 = 4;
    private static final int STATUS5 = 5;
    private static final int STATUS6 = 6;
    private static final int STATUS7 = 7;
    private static final int STATUS8 = 8;

    private static final int STATUS11 = 11;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list_index);

        CreateView();
    }

    /**
     * Fetches the current tab's orders from page 1 and replaces the whole list with the result.
     * It runs on first load, on tab change and after actions that change an order.
     */
    private void initOrderListIndex(){
        pager = 1;
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("schedule", tabPosition);
        params.put("page", pager);

        // Only a successful response reaches initOrderList, which swaps the whole list for page 1.
        ToolsHttp.post(this, "http://shop.example/Api/order/index", params, new HttpCallback<ArrayList<InfoOrderListIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoOrderListIndex> orders) {
                initOrderList(orders);
            }
        });


    }
    /**
     * Creates the adapter on the first call and later only swaps its data. Every call sets the
     * layout manager, adapter and listeners again, all on that one adapter instance.
     */
    private void initOrderList(ArrayList<InfoOrderListIndex> data){
        if (orderListIndexAdapter == null) {
            orderListIndexAdapter = new OrderListIndexAdapter(R.layout.item_order_index_item, data);
        }else {
            orderListIndexAdapter.setNewData(data);
        }
        orderListIndexAdapter.openLoadAnimation(5);

        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setAdapter(orderListIndexAdapter);

        orderListIndexAdapter.isFirstOnly(false);
        orderListIndexAdapter.openLoadAnimation(5);

        // Fires when the list is scrolled to its end, and hands the same adapter to loadMoreData
        // so appended pages land in the shown list.
        orderListIndexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(orderListIndexAdapter);
            }
        }, orderList);

        orderListIndexAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so it still matches after load-more
                // pages have been appended.
                InfoOrderListIndex infoOrderListIndex = (InfoOrderListIndex) adapter.getData().get(position);
                String orderId = infoOrderListIndex.getOrder_id();
                Intent intent = new Intent();

                // Each status gives text_status_one_btn and text_status_two_btn a different
                // meaning. Taps on other child views do nothing.
                switch (infoOrderListIndex.getOrder_status()){
                    case STATUS1://待付款
                        if (view.getId() == R.id.text_status_one_btn){//去支付
                            intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialog");
                            // The first goods entry supplies the order name, so the order needs at
                            // least one goods item. The price and trade number come from the order
                            // itself.
                            InfoOrderGoods infoOrderGoods = infoOrderListIndex.getGoodsList().get(0);
                            intent.putExtra("order_sn", infoOrderListIndex.getOrder_trade_no());
                            intent.putExtra("pay_amount", infoOrderListIndex.getOrder_total_price());
                            intent.putExtra("order_name", infoOrderGoods.getGoods_name());

                            startActivityForResult(intent, 9937);
                        }else if (view.getId() == R.id.text_status_two_btn){//取消订单
                            intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.OrderCancelDialog");
                            // The id is kept in the field rather than put in the intent.
                            // onActivityResult uses it when request 9937 comes back with
                            // ORDER_CANCEL.
                            order_id = orderId;

                            startActivityForResult(intent, 9937);

                        }
                        break;
                    case STATUS2://待发货
                        if (view.getId() == R.id.text_status_one_btn) {//催货
                            initOrderRemind(infoOrderListIndex);

                        }else if (view.getId() == R.id.text_status_two_btn) {//退款
                            intent.setClassName(Tools.getApplicationId(), "com.callalio.mallcenter.UI.Buy9580RefundApplyActivity");
                            intent.putExtra("order_id", orderId);
                            // 2018: the list reloads on return, so the refunded order leaves this tab.
                            startActivityForResult(intent, 2018);
                        }
                        break;
                    case STATUS3://待收货
                        if (view.getId() == R.id.text_status_one_btn) {//确认收货
                            initOrderReceive(infoOrderListIndex);

                        }else if (view.getId() == R.id.text_status_two_btn) {//查看物流
                            startOrderExpress(infoOrderListIndex);
                        }
                        break;
                    case STATUS5://评价 / 联系卖家
                        if (view.getId() == R.id.text_status_one_btn) {//评价
                            toAppraise(infoOrderListIndex, orderId);
                        }else if (view.getId() == R.id.text_status_two_btn) {//联系卖家
                            ToolsToast.showLongToast("联系卖家");
                        }
                        break;
                    // Reached by statuses 4, 6, 7, 8, 11 and any other value: the first button
                    // deletes the order and the second opens the appraisal screen.
                    default:
                        if (view.getId() == R.id.text_status_one_btn) {//删除订单
                            initOrderDelete(infoOrderListIndex);
                        }else if (view.getId() == R.id.text_status_two_btn) {//评价
                            toAppraise(infoOrderListIndex, orderId);
                        }
                        break;
                }
            }

        });
        // A tap on the row itself opens the detail screen. It uses the first goods entry's name,
        // so the same one-item rule as paying applies.
        orderListIndexAdapter.addItemClickListener(new OrderListIndexAdapter.AddItemClickListener() {
            @Override
            public void onItemClick(InfoOrderListIndex infoOrderListIndex) {
                Intent intent = new Intent(OrderListIndexActivity.this, OrderInfoActivity.class);
                InfoOrderGoods infoOrderGoods = infoOrderListIndex.getGoodsList().get(0);

                intent.putExtra("GoodsName", infoOrderGoods.getGoods_name());
                intent.putExtra("OrderTotalPrice", infoOrderListIndex.getOrder_total_price());
                intent.putExtra("orderTradeNo", infoOrderListIndex.getOrder_trade_no());
                intent.putExtra("OrderStatus", infoOrderListIndex.getOrder_status());
                intent.putExtra("OrderId", infoOrderListIndex.getOrder_id());

                // 2018: returning from the detail screen reloads the list, so an order changed
                // there shows its new state.
                startActivityForResult(intent, 2018);
            }
        });
    }

    /**
     * Hands over the order's whole goods list under "wannooData". Request 2018 makes the list
     * reload on return.
     */
    private void toAppraise(InfoOrderListIndex infoOrderListIndex, String orderId){
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("wannooData", infoOrderListIndex.getGoodsList());
        intent.setClass(context, OrderAppraiseActivity.class);
        startActivityForResult(intent,2018);
    }

    /**
     * The initial tab is selected before the tab listener exists, and the first load is started by
     * hand. Adding the listener first would make the startup selection trigger a load as well.
     */
    private void CreateView(){
        tabSchedule = findViewById(R.id.tab_schedule);
        orderList = findViewById(R.id.recycler_order_list);

        // A missing extra gives -1, which the step below turns into tab 0. For example, Position 3
        // becomes tab 4 and schedule 5. Values outside -1 to 3 name no tab.
        tabPosition = getIntent().getIntExtra("Position",-1);

        tabSchedule.addTab(tabSchedule.newTab().setText("全部"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待付款"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待发货"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待收货"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待评价"));

        tabPosition = tabPosition + 1;
        // No listener is attached yet, so this selection does not call onTabSelected.
        tabSchedule.getTabAt(tabPosition).select();
        // the last tab maps to schedule 5 on the server
        if (tabPosition == 4){
            tabPosition = tabPosition + 1;
        }

        initOrderListIndex();

        tabSchedule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 4 sends schedule 5, and the other tabs send their index.
                pager = 1;
                if (4 == tab.getPosition()){
                    tabPosition = tab.getPosition() + 1;
                }else {
                    tabPosition = tab.getPosition();
                }

                initOrderListIndex();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private void loadMoreData(final OrderListIndexAdapter orderListIndexAdapter) {
        // A first page of fewer than ten orders means nothing more exists, so no request is made.
        // For example, 7 orders end paging at once, while 10 orders lead to a request for page 2.
        if (pager == 1 && orderListIndexAdapter.getData().size() < 10) {
            orderListIndexAdapter.loadMoreEnd();
        }else {
            // pager advances before the request, so it names the page being fetched; a failed
            // request steps it back so a retry asks for the same page.
            pager++;

            ToolsHttpMap params = new ToolsHttpMap();
            params.put("schedule", tabPosition);
            params.put("page", pager + "");

            ToolsHttp.post(context, "http://shop.example/Api/order/index", params, new HttpCallback<ArrayList<InfoOrderListIndex>>() {
                @Override
                public void onSuccess(int code, String msg, ArrayList<InfoOrderListIndex> orders) {
                    // Exactly ten orders means a full page, so paging stays open for another
                    // request.
                    if (orders.size() == 10){
                        orderListIndexAdapter.addData(orders);
                        orderListIndexAdapter.loadMoreComplete();
                    }else if (orders.size() >= 0 && orders.size() < 10){
                        orderListIndexAdapter.addData(orders);
                        orderListIndexAdapter.loadMoreEnd();
                    }
                }
                @Override
                public void onError(int code, String msg, Throwable throwable) {
                    super.onError(code, msg, throwable);
                    ToolsToast.showLongToast(msg);
                    pager--;
                    orderListIndexAdapter.loadMoreFail();
                }
            });




        }
    }

    //取消订单
    private void initOrderCancel(){
        // "cid" is always sent as "1", and the order id comes from the field set when the cancel
        // button was tapped.
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_id", order_id);
        params.put("cid", "1");

        ToolsHttp.post(this, "http://shop.example/Api/order/cancel", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                ToolsToast.showLongToast("订单取消成功");
                // The list reloads once the server has answered the cancel.
                initOrderListIndex();
            }
        });
    }

    //订单提醒发货
    private void initOrderRemind(InfoOrderListIndex infoOrderListIndex){
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_id", infoOrderListIndex.getOrder_id());

        // Only shows a toast. The list is not reloaded after a reminder.
        ToolsHttp.post(context, "http://shop.example/Api/order/remind", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                ToolsToast.showLongToast("已经催促卖家发货了...");
            }
        });
    }
    //删除订单
    private void initOrderDelete(InfoOrderListIndex infoOrderListIndex){
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_id", infoOrderListIndex.getOrder_id());

        ToolsHttp.post(context, "http://shop.example/Api/order/delete", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                ToolsToast.showLongToast("订单删除成功");
                initOrderListIndex();
            }
        });
    }
    //订单确定收货
    private void initOrderReceive(InfoOrderListIndex infoOrderListIndex){
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_id", infoOrderListIndex.getOrder_id());

        ToolsHttp.post(context, "http://shop.example/Api/order/receive", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                ToolsToast.showLongToast("确认收货成功");
                initOrderListIndex();
            }
        });
    }
    //物流查看
    private void startOrderExpress(InfoOrderListIndex infoOrderListIndex){
        // Opened without a request code, so coming back from the logistics screen does not reload
        // the list.
        Intent intent = new Intent(this, OrderExpressActivity.class);
        intent.putExtra("OrderId", infoOrderListIndex.getOrder_id());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the appraise, detail or refund screen reloads, whatever it did there.
        if (2018 == requestCode){
            initOrderListIndex();
        }
        // Both the pay dialog and the cancel dialog use request 9937. Only an ORDER_CANCEL result
        // sends the cancel request.
        if (requestCode == 9937 && resultCode == SkipResult.ORDER_CANCEL){
            initOrderCancel();
        }
    }
}
