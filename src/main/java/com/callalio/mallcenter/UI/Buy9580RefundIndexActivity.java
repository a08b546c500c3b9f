/*
 * Shows a paged list of refund and return orders under two tabs, fetching rows from the order
 * index endpoint with the current schedule and page values. These two fields are shared state.
 * Selecting a tab or deleting an order resets page to 1 and rebuilds the list through initData.
 * Load-more requests advance page and append rows to the adapter built by initArray. Each row's
 * child click either opens the refund detail screen or deletes the order, depending on the row's
 * status string.
 */
package com.callalio.mallcenter.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.adapter.Buy9580RefundIndexAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.List;

public class Buy9580RefundIndexActivity extends BaseActivity {

    /**
     * Order status values checked when an item child is clicked. "41" opens the refund detail
     * screen and "4" deletes the order. A null or any other status does nothing.
     */
    private static final String SCHEDULE41 = "41";
    private static final String SCHEDULE4 = "4";

    /**
     * Page sent with every index request. It starts at 1, returns to 1 on a tab change or a
     * delete, and is raised only in loadMoreData.
     */
    private int page = 1;
    /**
     * Sent as the schedule parameter. It starts at 41, the same value tab position 0 selects, so
     * the opening load matches the first tab.
     */
    private int schedule = 41;

    private TabLayout buy9580Tab; //导航栏
    private RecyclerView buy9580Array; //数据列表

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(this.context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.buy9580_activity_refund_index);
        initView();
    }

    private void initView() {
        buy9580Tab = findViewById(R.id.buy9580_tab);
        buy9580Array = findViewById(R.id.buy9580_array);

        buy9580Tab.addTab(buy9580Tab.newTab().setText("退换货中"));
        buy9580Tab.addTab(buy9580Tab.newTab().setText("已退换货"));

        buy9580Tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 gives 41 and any other position gives 4, so the tab order added above
                // decides which list each tab shows.
                schedule =tab.getPosition() == 0 ?41:4;
                page = 1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The listener is added after the tabs, so the first tab's selection never reaches it;
        // this call loads the opening page.
        initData();
    }

    private void initData() {/*退款退货*/
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("schedule", schedule); //退换货状态
        map.put("page", page);
        // Holds the schedule this request was sent with, so the callback can compare it with the
        // field once the reply arrives.
        final int requested = schedule;
        ToolsHttp.post(this.context, "https://mall.example/Api/order/index", map,
                new HttpCallback<ArrayList<Buy9580InfoRefundIndex>>() {
                    @Override
                    public void onSuccess(int status, String msg, ArrayList<Buy9580InfoRefundIndex> result) {
                        // An answer for a tab left since is dropped.
                        if (requested == schedule) initArray(result);
                    }
                });
    }

    /**
     * Builds a new adapter for every first-page result, so rows appended by earlier load-more
     * calls are replaced rather than kept.
     */
    private void initArray(final ArrayList<Buy9580InfoRefundIndex> data) {
        final Buy9580RefundIndexAdapter mAdapter = new Buy9580RefundIndexAdapter(R.layout.buy9580_item_refund_index, data);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // Binding to buy9580Array ties load-more to this list, and the listener hands this same
        // adapter to loadMoreData so later pages append to it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(mAdapter);
            }
        }, buy9580Array);

        mAdapter.isFirstOnly(false);

        buy9580Array.setLayoutManager(new LinearLayoutManager(this));
        buy9580Array.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reads the row from the adapter's current data, so rows appended by load-more
                // resolve to the right item.
                Buy9580InfoRefundIndex item = (Buy9580InfoRefundIndex) baseQuickAdapter.getData().get(i);
                String order_status = item.getOrder_status();
                String order_id = item.getOrder_id();
                if (SCHEDULE41.equals(order_status)) {
                    Intent intent=new Intent(context,Buy9580RefundDetailActivity.class);
                    intent.putExtra("order_id",order_id);
                    startActivity(intent);
                }else if (SCHEDULE4.equals(order_status)){
                    initOrderDelete(order_id);
                }
            }
        });
    }

    /**
     * 删除订单, as the order list does. The current tab then reloads from its first page.
     */
    private void initOrderDelete(String order_id) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", order_id);
        ToolsHttp.post(this.context, "https://mall.example/Api/order/delete", map,
                new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int status, String msg, Object data) {
                        ToolsToast.showLongToast("订单删除成功");
                        page = 1;
                        initData();
                    }
                });
    }

    /**
     * Uses 10 as the page size. For example, if page 1 returned 7 rows, paging ends here and no
     * request is sent.
     */
    private void loadMoreData(final Buy9580RefundIndexAdapter adapter) {
        List<Buy9580InfoRefundIndex> rows = adapter.getData();
        if (page == 1 && rows.size() < 10) {
            adapter.loadMoreEnd();
            return;
        }

        // Raised before the request, so the field already names the page being fetched when the
        // reply comes back.
        page++;

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("schedule", schedule); //退换货状态
        map.put("page", page);
        ToolsHttp.post(this.context, "https://mall.example/Api/order/index", map,
                new HttpCallback<ArrayList<Buy9580InfoRefundIndex>>() {
                    @Override
                    public void onSuccess(int status, String msg, ArrayList<Buy9580InfoRefundIndex> result) {
                        // A full page of 10 keeps load-more open. A shorter page is still appended
                        // but ends paging; for example, 3 rows on page 2 are added and no further
                        // requests follow.
                        if (result.size() == 10) {
                            adapter.addData(result);
                            adapter.loadMoreComplete();
                        } else if (result.size()>=0 && result.size()<10) {
                            adapter.addData(result);
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }
}
