/*
 * Shows delivery tracking for the order whose id arrives as the "OrderId" extra. If the id is
 * empty, the screen shows a toast and closes at once. initOrderExpress posts the id to the express
 * endpoint on start and on each pull-to-refresh. Its reply fills in the tracking number, carrier
 * name and signed status, and hands the tracking entries to the list. The refresh spinner is
 * stopped on both success and error.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderExpress;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.OrderExpressAdapter;

import java.util.List;

public class OrderExpressActivity extends BaseActivity{

    private String order_id;

    private TextView textNu;
    private TextView textIsCheck;
    private TextView textExpressName;
    private RecyclerView recyclerOrderExpress;
    private OrderExpressAdapter orderExpressAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;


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
        setContentView(R.layout.activity_order_express);

        CreateView();
    }

    private void CreateView() {
        order_id = getIntent().getStringExtra("OrderId");
        if (TextUtils.isEmpty(order_id)) {
            ToolsToast.showLongToast("订单ID不存在");
            finish();
            // The return is needed because finish doesn't end onCreate, and the view setup below
            // would still run.
            return;
        }
        textNu = findViewById(R.id.text_nu);
        textIsCheck = findViewById(R.id.text_ischeck);
        textExpressName = findViewById(R.id.text_express_name);
        swipeRefreshLayout = findViewById(R.id.swipe);
        recyclerOrderExpress = findViewById(R.id.recycler_order_express);
        // The refresh spinner uses the app's theme color.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.wannoo_theme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initOrderExpress();
            }
        });
        initOrderExpress();
    }

    private void initOrderExpress(){
        // Each call builds a fresh map with the same order id, so a refresh repeats the same
        // request.
        final ToolsHttpMap param = new ToolsHttpMap();
        param.put("order_id",order_id);
        ToolsHttp.post(OrderExpressActivity.this, "https://shop.example/Api/order/express", param, new HttpCallback<InfoOrderExpress>() {
            @Override
            public void onSuccess(int code, String message, final InfoOrderExpress info) {
                textNu.setText(info.getNu());
                swipeRefreshLayout.setRefreshing(false);
                textExpressName.setText(info.getExpress_name());
                // Only an ischeck of "1" counts as signed and turns the label green. Any other
                // value, null included, reads as not signed and shows in red.
                textIsCheck.setText("1".equals(info.getIscheck())?"已签收":"未签件");
                if ("1".equals(info.getIscheck())){
                    textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_green));
                }else {
                    textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_red));
                }
                initOrderExpressAdapter(info.getData());
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                // A failed refresh stops the spinner too.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initOrderExpressAdapter(List<InfoOrderExpress.DataBean> data){
        // The adapter is created once and later given new data. The layout manager and the adapter
        // are set again on every reply.
        if (orderExpressAdapter == null){
            orderExpressAdapter = new OrderExpressAdapter(R.layout.item_order_express_item,data);
        }else {
            orderExpressAdapter.setNewData(data);
        }
        recyclerOrderExpress.setLayoutManager(new LinearLayoutManager(this));
        orderExpressAdapter.openLoadAnimation(1);
        recyclerOrderExpress.setAdapter(orderExpressAdapter);
    }
}
