/*
 * Shows one order's details and offers two action buttons whose labels and actions depend on the
 * order status passed in the launching intent. CreateView binds the views, reads "OrderId" and
 * "OrderStatus" from the intent and labels the buttons, then posts order/info. That request's
 * callback fills in prices, payment method, pickup details and the goods list, and copies the
 * goods into mInfoList for the review screen. Both buttons share statusClick, which switches on
 * the same orderStatus to post remind, receive or delete requests or to open the payment, cancel,
 * refund, tracking or review screens. The cancel dialog and the review screen report back through
 * onActivityResult, and a successful cancel, receive, delete or review closes the activity.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.mall.R;
import com.velnemex.mall.activity.OrderAppraiseActivity;
import com.velnemex.mall.adapter.GoodsAdapter;

import java.util.ArrayList;

/*
 * 功能：订单详情
 */

public class OrderInfoActivity extends BaseActivity {

    private static final int STATUS1 = 1;//待支付
    private static final int STATUS2 = 2;//待发货
    private static final int STATUS3 = 3;//待收货
    /**
     * No case in this class matches 4, 6, 7, 8 or 11, so these and any unknown value take the
     * default branches, which offer deleting the order.
     */
    private static final int STATUS4 = 4;
    private static final int STATUS5 = 5;
    private static final int STATUS6 = 6;
    private static final int STATUS7 = 7;
    private static final int STATUS8 = 8;
    private static final int STATUS11 = 11;

    private RecyclerView recyclerGoods;
    private ImageView tbImage;
    private TextView textName;
    private TextView textNum;
    private TextView textSku;
    private TextView textPrice;
    /**
     * textStatus1 and textStatus2 are the two action buttons; CreateView sets their labels and
     * statusClick handles their clicks, both keyed on orderStatus.
     */
    private TextView textStatus1;
    private TextView textStatus2;
    private TextView textNewPrice;
    private TextView textOrderFare;
    private TextView textInfoPrice;
    private TextView textCouponValue;
    private TextView textOrderPayWay;

    private TextView textOrderAddTime;
    private TextView textOrderTradeNo;
    private TextView textOrderTotalPrice;
    private TextView textOrderPickupPhone;
    private TextView textOrderPickupAddress;
    private View textCompanyQQ;
    private View textCompanyPhone;

    /**
     * Read once from the intent with a default of 0, so a missing extra selects the default
     * branches; the order/info response never updates it, so the buttons always follow the status
     * the caller passed.
     */
    private Integer orderStatus;
    private String orderId;
    /**
     * These stay null until order/info succeeds, and the QQ and phone links read them at click
     * time.
     */
    private String serviceQQ;
    private String servicePhone;

    /**
     * Filled in the order/info callback and sent to the review screen; it stays empty until that
     * request succeeds.
     */
    private ArrayList<InfoOrderGoods> mInfoList = new ArrayList<>();

    /**
     * onResume and onPause forward the matching lifecycle event to ToolsUmeng with the same
     * context.
     */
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
        setContentView(R.layout.activity_order_info);

        // All setup, including the first network request, runs after setContentView, because
        // findViewById needs the content view.
        CreateView();
    }

    private void CreateView() {

        recyclerGoods = findViewById(R.id.recycler_goods);
        // Vertical scrolling is turned off in the goods list's layout manager, so the RecyclerView
        // does not scroll its rows by itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerGoods.setLayoutManager(manager);
        tbImage = findViewById(R.id.image_tb_image);
        textName = findViewById(R.id.text_name);
        textNum = findViewById(R.id.text_num);
        textSku = findViewById(R.id.text_sku);
        textPrice = findViewById(R.id.text_price);
        textStatus2 = findViewById(R.id.text_status2);
        textStatus1 = findViewById(R.id.text_status1);
        // statusClick is a field that is initialised when the activity is constructed, so it
        // already exists when it is attached here, even though it is declared further down.
        textStatus1.setOnClickListener(statusClick);
        textStatus2.setOnClickListener(statusClick);
        textNewPrice = findViewById(R.id.text_new_price);
        textOrderFare = findViewById(R.id.text_order_fare);
        textInfoPrice = findViewById(R.id.text_info_price);
        textCouponValue = findViewById(R.id.text_coupon_value);
        textOrderPayWay = findViewById(R.id.text_order_pay_way);
        textOrderAddTime = findViewById(R.id.text_order_add_time);
        textOrderTradeNo = findViewById(R.id.text_order_trade_no);
        textOrderTotalPrice = findViewById(R.id.text_order_total_price);
        textOrderPickupPhone = findViewById(R.id.text_order_pickup_phone);
        textOrderPickupAddress = findViewById(R.id.text_order_pickup_address);

        textCompanyQQ = findViewById(R.id.text_company_qq);
        textCompanyQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToolsSkip.toService is tried first; the click falls back to opening QQ with
                // serviceQQ only when toService returns false.
                if (!ToolsSkip.toService(context)) {
                    ToolsSkip.toQQ(context, serviceQQ);
                }
            }
        });

        textCompanyPhone = findViewById(R.id.text_company_phone);
        textCompanyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with QQ, the dialer is opened through a tel: URI only when
                // ToolsSkip.toService returns false.
                if (!ToolsSkip.toService(context)) {
                    ToolsSkip.toActionView(context, "tel:" + servicePhone);
                }
            }
        });

        Intent intent = getIntent();

        orderId = intent.getStringExtra("OrderId");
        orderStatus = intent.getIntExtra("OrderStatus", 0);

        // These labels must stay in step with statusClick, which switches on the same status: for
        // 3, textStatus2 reads view logistics and opens OrderExpressActivity, while textStatus1
        // reads confirm receipt and calls initOrderReceive. For 5 and the default, textStatus1 is
        // hidden, so only textStatus2 can be used.
        switch (orderStatus) {
            case STATUS1:
                textStatus1.setText("付款");
                textStatus2.setText("取消订单");
                break;
            case STATUS2:
                textStatus2.setText("退款");
                textStatus1.setText("提醒发货");
                break;
            case STATUS3:
                textStatus2.setText("查看物流");
                textStatus1.setText("确认收货");
                break;
            case STATUS5:
                textStatus2.setText("评价卖单");
                textStatus1.setText("联系卖家");
                textStatus1.setVisibility(View.GONE);
                break;
            default:
                //联系卖家
                textStatus2.setText("删除订单");
                textStatus1.setText("联系卖家");
                textStatus1.setVisibility(View.GONE);
                break;
        }

        // The order is fetched after the buttons are labelled, so the buttons work before the
        // details arrive.
        initOrderInfo();
    }

    /**
     * 查看某一个订单
     */
    private void initOrderInfo() {
        // page and schedule are sent as fixed values on every call; only order_id varies.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", "1");
        map.put("schedule", "0");
        map.put("order_id", orderId);
        ToolsHttp.post(this, "http://mall.example/Api/order/info", map, new HttpCallback<InfoOrderInfo>() {

            @Override
            public void onSuccess(int code, String msg, InfoOrderInfo infoOrderInfo) {
                serviceQQ = infoOrderInfo.getCompany_qq();
                servicePhone = infoOrderInfo.getCompany_phone();
                // The raw pay-way value is shown first and replaced by a name only for 1 (WeChat),
                // 2 (Alipay) or 3 (UnionPay); any other value stays on screen as sent.
                textOrderPayWay.setText(infoOrderInfo.getOrder_pay_way());
                switch (infoOrderInfo.getOrder_pay_way()) {
                    case "1":
                        textOrderPayWay.setText("微信");
                        break;
                    case "2":
                        textOrderPayWay.setText("支付宝");
                        break;
                    case "3":
                        textOrderPayWay.setText("银联");
                        break;
                }

                // Fare, coupon and total are each formatted once through ToolsNum.toWan and reused
                // below, so every price field shares that format.
                String orderFare = ToolsNum.toWan(infoOrderInfo.getOrder_fare());
                String orderCouponValue = ToolsNum.toWan(infoOrderInfo.getCoupon_value());
                String orderTotalPrice = ToolsNum.toWan(infoOrderInfo.getOrder_total_price());

                textOrderFare.setText(BaseApplication.CURRENCY + orderFare);
                textCouponValue.setText(BaseApplication.CURRENCY + orderCouponValue);
                textInfoPrice.setText(BaseApplication.CURRENCY + orderTotalPrice);
                // The payable amount is the formatted total minus the formatted coupon, parsed
                // back to double and formatted again; with "100" and "20" the difference 80.0 is
                // passed to toWan. textInfoPrice and textOrderTotalPrice both show the total
                // before the coupon.
                textNewPrice.setText(BaseApplication.CURRENCY + ToolsNum.toWan((Double.valueOf(orderTotalPrice) - Double.valueOf(orderCouponValue)) + ""));
                textOrderTotalPrice.setText(BaseApplication.CURRENCY + orderTotalPrice);

                textOrderAddTime.setText("下单时间：" + infoOrderInfo.getOrder_add_time());
                textOrderTradeNo.setText("订单编号：" + infoOrderInfo.getOrder_trade_no());

                // The adapter is given the response's goods directly; mInfoList is built
                // separately from the same list.
                GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.include_order_list_detail, infoOrderInfo.getGoods());
                recyclerGoods.setAdapter(goodsAdapter);

                textOrderPickupPhone.setText(infoOrderInfo.getOrder_pickup_phone());
                textOrderPickupAddress.setText(infoOrderInfo.getOrder_pickup_address());

                // Each GoodsBean is copied into an InfoOrderGoods, with goods_img mapped to
                // goods_tbimage, because the review screen receives InfoOrderGoods. Entries are
                // appended, so the list grows if this callback runs more than once.
                for (InfoOrderInfo.GoodsBean goodsBean : infoOrderInfo.getGoods()) {
                    InfoOrderGoods infoOrderGoods = new InfoOrderGoods();
                    infoOrderGoods.setGoods_id(goodsBean.getGoods_id());//商品id
                    infoOrderGoods.setGoods_name(goodsBean.getGoods_name());//商品名字
                    infoOrderGoods.setGoods_num(goodsBean.getGoods_num());//商品个数
                    infoOrderGoods.setGoods_price(goodsBean.getGoods_price());//商品价格
                    infoOrderGoods.setGoods_tbimage(goodsBean.getGoods_img());//商品图片
                    infoOrderGoods.setSku_id(goodsBean.getSku_id());//规格id
                    infoOrderGoods.setSku_text(goodsBean.getSku_text());
                    mInfoList.add(infoOrderGoods);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void initOrderCancel() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", orderId);
        map.put("cid", "1");
        // Runs only from onActivityResult after the cancel dialog returns ORDER_CANCEL; on success
        // the activity finishes and the user returns to the previous screen.
        ToolsHttp.post(OrderInfoActivity.this, "http://mall.example/Api/order/cancel", map, new
                HttpCallback<Object>() {

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        ToolsToast.showLongToast("订单取消成功");
                        OrderInfoActivity.this.finish();
                    }
                });
    }

    /**
     * 提醒发货
     */
    private void initOrderRemind() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", orderId);
        ToolsHttp.post(context, "http://mall.example/Api/order/remind", map, new
                HttpCallback<Object>() {

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // Shows the server's own message and, unlike cancel, receive and delete,
                        // leaves the screen open.
                        ToolsToast.showLongToast(msg);
                    }
                });
    }

    /**
     * 确认收货
     */
    private void initOrderReceive() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", orderId);
        ToolsHttp.post(context, "http://mall.example/Api/order/receive", map, new
                HttpCallback<Object>() {

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // The activity is closed only on success; no other callback in this class
                        // handles a failure here.
                        ToolsToast.showLongToast("确认收货成功");
                        OrderInfoActivity.this.finish();
                    }
                });
    }

    /**
     * 删除订单
     */
    private void initOrderDelete() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", orderId);
        ToolsHttp.post(context, "http://mall.example/Api/order/delete", map, new
                HttpCallback<Object>() {

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // Reached only after the user confirms in the delete dialog opened by
                        // statusClick.
                        ToolsToast.showLongToast("订单删除成功");
                        OrderInfoActivity.this.finish();
                    }

                });
    }

    /**
     * Both buttons share this listener: the view id chooses which switch runs, and orderStatus
     * chooses the action, mirroring the labels set in CreateView.
     */
    private View.OnClickListener statusClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if (v.getId() == R.id.text_status1) {
                switch (orderStatus) {
                    case STATUS1:
                        //付款
                        intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialog");
                        intent.putExtra("pay_amount", getIntent().getStringExtra("OrderTotalPrice"));
                        intent.putExtra("order_sn", getIntent().getStringExtra("orderTradeNo"));
                        intent.putExtra("order_name", getIntent().getStringExtra("GoodsName"));
                        // This uses the same request code as the cancel dialog; onActivityResult
                        // tells them apart only by result code, so only an ORDER_CANCEL result
                        // sends a cancel request.
                        startActivityForResult(intent, 9937);
                        break;
                    case STATUS2:
                        //提醒发货
                        initOrderRemind();
                        break;
                    case STATUS3:
                        //确认收货
                        initOrderReceive();
                        break;
                    case STATUS5:
                        //联系卖家
                        ToolsToast.showLongToast("联系卖家");
                        break;
                    default:
                        // Status 5 and every unmatched status only show a toast here, although
                        // textStatus1 is hidden for them in CreateView.
                        ToolsToast.showLongToast("联系卖家");
                        break;
                }
            } else {
                switch (orderStatus) {
                    case STATUS1:
                        //取消订单
                        intent.setClass(context, OrderCancelDialog.class);
                        // No cancel request is sent here; initOrderCancel runs later from
                        // onActivityResult.
                        startActivityForResult(intent, 9937);
                        break;
                    case STATUS5:
                        //评价
                        intent.putExtra("orderId", orderId);
                        // mInfoList is empty if order/info has not succeeded yet.
                        intent.putExtra("wannooData", mInfoList);
                        intent.setClass(context, OrderAppraiseActivity.class);
                        startActivityForResult(intent, 2018);
                        break;
                    case STATUS2:
                        //退款
                        intent.setClassName(Tools.getApplicationId(), "com.callalio.mallcenter.UI.Buy9580RefundApplyActivity");
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                        break;
                    case STATUS3:
                        //查看物流
                        intent.setClass(context, OrderExpressActivity.class);
                        intent.putExtra("OrderId", orderId);
                        startActivity(intent);
                        break;
                    default:
                        //删除订单
                        ToolsDialog.showHintDialog(context, "是否删除订单？删除后不可恢复！", new
                                DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        initOrderDelete();
                                    }

                                });
                        break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful review result closes this screen; any other result code leaves it open.
        if (2018 == requestCode) {
            if (SkipResult.isSuccess(resultCode)) {
                finish();
            }
        } else if (9937 == requestCode) {
            // the cancel dialog returns 8937 when the user confirms the cancellation
            if (SkipResult.ORDER_CANCEL == resultCode) {
                initOrderCancel();
            }
        }
    }
}
