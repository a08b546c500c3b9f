/*
 * Shows an order confirmation screen for the goods, quantity, SKU or cart ids passed in the
 * starting intent, and builds the order from it. CreateData posts to the confirm endpoint. Its
 * reply rebuilds the coupon list, the shipping address, the goods list and the totals, and it also
 * sends a chg_num request whose reply may apply the first coupon to the shown totals. The quantity
 * buttons and a return from the address screen call CreateData again, so every change reloads the
 * whole screen. A result from the coupon picker adjusts the totals locally, against the totals
 * that initText saved. The buy button sends the address, coupon id, remark and delivery choice to
 * the build endpoint and opens the pay screen from its reply.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valravio.mall.coupon.ActivityOrderCoupon;
import com.valravio.mall.parcelable.OrderCouponsBean;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoChgNum;
import com.velnemex.info.InfoOrderBuild;
import com.velnemex.info.InfoOrderConfirm;
import com.velnemex.info.InfoOrderConfirmAddressBean;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580OrderConfirmAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity {

    private EditText buy9580Remark;
    private TextView buy9580UserName;
    private TextView buy9580Phone;
    private TextView buy9580Address;
    private TextView buy9580Quantity;
    private TextView buy9580Num;

    /**
     * Shipping address id from the last confirm reply. It is kept across reloads and sent as
     * usad_id when the order is built.
     */
    private String usad_id;

    private TextView buy9580Amount;
    private TextView buy9580Price;
    private TextView buy9580Fare;
    private RecyclerView buy9580Goods;
    private RadioButton orderConfirmRadio1;

    /**
     * Request code for the coupon picker. onActivityResult uses it to tell the picker's result
     * apart from the address screen's, which uses 9938.
     */
    private static final int toActivityOrderCoupon = 99;//跳转ActivityOrderCoupon
    /**
     * Passed to the coupon picker and read back from it. A value of -1 means no coupon is chosen.
     * It starts again at -1 whenever the coupons are rebuilt.
     */
    private int layoutPosition;                      //优惠券RecyclerView选中位置

    /**
     * All four come from the starting intent and are sent to the confirm endpoint as they are,
     * null included. The +/- buttons rewrite quantity.
     */
    private String goods_id;
    private String quantity;
    private String sku_id;
    private String cart_ids;

    /**
     * Display strings of the confirm reply's totals, currency prefix included, saved by initText
     * before any coupon is taken off. The picker result parses them back into numbers, and
     * restores them when no coupon is chosen.
     */
    private String totalAmount;
    private String totalPrice;

    /**
     * Sent as coupon_id when building. It is null until the chg_num reply applies the first coupon
     * or the picker returns one.
     */
    private String orderCouponId;                    //订单优惠券ID
    /**
     * Rebuilt by initCoupons on each confirm reply and handed whole to the coupon picker.
     */
    private ArrayList<OrderCouponsBean> orderCouponsBeans;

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
        setContentView(R.layout.activity_order_confirm);

        // CreateView must run first, because it reads the intent extras and finds the views that
        // CreateData's reply fills.
        CreateView();
        CreateData();
    }

    private void CreateView() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        quantity = intent.getStringExtra("quantity");
        sku_id = intent.getStringExtra("sku_id");
        cart_ids = intent.getStringExtra("cart_ids");

        buy9580Remark = findViewById(R.id.buy9580_remark);
        buy9580Phone = findViewById(R.id.buy9580_phone);
        buy9580Quantity = findViewById(R.id.buy9580_quantity);
        buy9580Goods = findViewById(R.id.buy9580_goods);
        buy9580Amount = findViewById(R.id.buy9580_amount);
        buy9580Price = findViewById(R.id.buy9580_price);
        buy9580Fare = findViewById(R.id.buy9580_fare);

        buy9580Num = findViewById(R.id.buy9580_num);
        // The count starts at the intent's quantity. The +/- handlers parse this text back with
        // Integer.valueOf, so it must hold an integer whenever the edit row is shown.
        buy9580Num.setText(quantity);
        // The delivery-choice layout is shown only when AppName.isWuJiuBa() is true. It is hidden
        // otherwise.
        if(AppName.isWuJiuBa()){
            findViewById(R.id.layout_order_confirm).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.layout_order_confirm).setVisibility(View.GONE);

        }
        orderConfirmRadio1 = findViewById(R.id.order_confirm_radio1);
        // The first radio is checked by default, which makes the build request send post_type 1.
        orderConfirmRadio1.setChecked(true);

        // Without a quantity the +/- row is hidden, so the count can't be edited.
        if (TextUtils.isEmpty(quantity)) {
            findViewById(R.id.buy9580_edit_num).setVisibility(View.GONE);
        }

        findViewById(R.id.buy9580_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1. At 1 the count stays and a toast is shown. At 3 it drops to 2,
                // quantity becomes "2" and the whole screen reloads.
                Integer i = Integer.valueOf(buy9580Num.getText().toString());
                if (i <= 1) {
                    i = 1;
                    buy9580Num.setText(i + "");
                    ToolsToast.showLongToast("当前已经时最小购买数量");
                } else {
                    i -= 1;
                    buy9580Num.setText(i + "");
                    quantity = buy9580Num.getText().toString();
                    CreateData();
                }
            }
        });

        findViewById(R.id.buy9580_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler sets no upper bound. A count of 2 becomes 3, and CreateData reloads
                // the prices and coupons for the new count.
                Integer i = Integer.valueOf(buy9580Num.getText().toString());
                i += 1;
                buy9580Num.setText(i + "");
                quantity = buy9580Num.getText().toString();
                CreateData();
            }
        });

        findViewById(R.id.buy9580_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOrderBuild();
            }
        });
    }

    /**
     * 购买按钮
     */
    private void initOrderBuild() {
        // usad_id is set by initAddress to an id other than "0", and emptied when the reply has
        // none. Without a shipping address, no order is built.
        if (TextUtils.isEmpty(usad_id)) {
            ToolsToast.showToast("请选择正确的收货地址！|");
            return;
        }

        ToolsHttpMap param = new ToolsHttpMap();
        param.put("usad_id", usad_id);
        param.put("coupon_id", orderCouponId);
        param.put("remark", buy9580Remark.getText().toString());
        // post_type is 1 when the first radio is checked and 2 otherwise. coupon_id may be null
        // when no coupon has been applied.
        param.put("post_type", orderConfirmRadio1.isChecked() ? 1 : 2);

        ToolsHttp.post(OrderConfirmActivity.this, "https://shop.example/Api/order/build"
                , param, new HttpCallback<InfoOrderBuild>() {
            @Override
            public void onSuccess(int code, String message, InfoOrderBuild info) {
                Intent intent = new Intent();
                // The pay screen is opened by class name within this app's package. It gets the
                // name, amount, order number and method from the build reply.
                intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialog");
                intent.putExtra("order_name", info.getOrder_name());
                intent.putExtra("pay_amount", info.getPay_amount());
                intent.putExtra("order_sn", info.getOrder_sn());
                intent.putExtra("method", info.getMethod());
                startActivity(intent);
            }
        });
    }

    /**
     * 数量 + -
     */
    private void initOrderChgNum() {
        // Gets totals for the current quantity and applies the first coupon automatically. The
        // coupon amount is subtracted only when the total is larger. Total 100 with coupon 20
        // shows 80. Total 15 with coupon 20 shows 15. Only when it is subtracted do orderCouponId
        // and layoutPosition take the first coupon.
        ToolsHttpMap param = new ToolsHttpMap();
        // This sends the count from the field, not the quantity field. After a +/- click both hold
        // the same text.
        param.put("quantity", buy9580Num.getText().toString());
        param.put("goods_id", goods_id);
        param.put("sku_id", sku_id);

        ToolsHttp.post(OrderConfirmActivity.this, "https://shop.example/Api/order/chg_num"
                , param, new HttpCallback<InfoChgNum>() {
            @Override
            public void onSuccess(int code, String message, InfoChgNum info) {
                buy9580Fare.setText(BaseApplication.CURRENCY + ToolsNum.toWan(info.getTotal_fare()));
                // The total goes through ToolsNum.toWan before it is parsed, so the comparison
                // below uses that formatted value.
                Double price = Double.valueOf(ToolsNum.toWan(info.getTotal_amount()));

                // initCoupons ran before this request was sent, so this list comes from the
                // confirm reply that triggered it.
                if (orderCouponsBeans.size() != 0) {
                    OrderCouponsBean orderCouponsBean = orderCouponsBeans.get(0);
                    Double couponAmount = Double.valueOf(orderCouponsBean.getAmount());
                    if (price > couponAmount) {
                        orderCouponId = orderCouponsBean.getId();
                        layoutPosition = 0;
                        buy9580Quantity.setText("共" + info.getTotal_quantity() + "商品 合计：");
                        buy9580Amount.setText(BaseApplication.CURRENCY + ToolsNum.toWan((price - couponAmount) + ""));
                        buy9580Price.setText("实付" + BaseApplication.CURRENCY + ToolsNum.toWan((price - couponAmount) + ""));
                    } else {
                        buy9580Price.setText("实付" + BaseApplication.CURRENCY + ToolsNum.toWan(price + ""));
                        buy9580Quantity.setText("共" + info.getTotal_quantity() + "商品 合计：");
                        buy9580Amount.setText(BaseApplication.CURRENCY + ToolsNum.toWan(price + ""));
                    }
                } else {
                    buy9580Price.setText("实付" + BaseApplication.CURRENCY + ToolsNum.toWan(price + ""));
                    buy9580Quantity.setText("共" + info.getTotal_quantity() + "商品 合计：");
                    buy9580Amount.setText(BaseApplication.CURRENCY + ToolsNum.toWan(price + ""));
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void CreateData() {
        ToolsHttpMap param = new ToolsHttpMap();
        param.put("goods_id", goods_id);
        param.put("quantity", quantity);
        param.put("cart_ids", cart_ids);
        param.put("sku_id", sku_id);

        // The reply handling is asynchronous. A failure here ends the screen instead of leaving it
        // half filled.
        ToolsHttp.post(OrderConfirmActivity.this, "https://shop.example/Api/order/confirm", param, new HttpCallback<InfoOrderConfirm>() {
            @Override
            public void onSuccess(int code, String message, InfoOrderConfirm info) {
                // initCoupons must run before initOrderChgNum, because the chg_num reply reads
                // orderCouponsBeans and may set the coupon fields that initCoupons resets.
                initCoupons(info);
                initAddress(info);
                initOrderChgNum();//重新获取价格
                initGoods(info);
                // initText writes the confirm totals without any coupon and saves them as the base
                // for the coupon picker's result.
                initText(info);
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                // A failed confirm request shows the server message, and the screen closes when
                // the dialog button is pressed.
                ToolsDialog.showHintDialog(context, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Copies the server's coupons into parcelable beans so they can be passed to the picker. The
     * list and the click listener are rebuilt on every reload, and no coupon is chosen until the
     * chg_num reply applies one. The first coupon is shown as the default.
     */
    private void initCoupons(InfoOrderConfirm info) {
        orderCouponsBeans = new ArrayList<>();
        layoutPosition = -1;
        orderCouponId = null;
        List<InfoOrderConfirm.CouponsBean> coupons = info.getCoupons();
        for (InfoOrderConfirm.CouponsBean couponsBean : coupons) {
            OrderCouponsBean couponBean = new OrderCouponsBean();
            couponBean.setCoupon_type(couponsBean.getCoupon_type());
            couponBean.setNeed_pay(couponsBean.getNeed_pay());
            couponBean.setAmount(couponsBean.getAmount());
            couponBean.setTitle(couponsBean.getTitle());
            couponBean.setEtime(couponsBean.getEtime());
            couponBean.setStime(couponsBean.getStime());
            couponBean.setDes(couponsBean.getDes());
            couponBean.setId(couponsBean.getId());
            orderCouponsBeans.add(couponBean);
        }

        TextView orderConfirmTitle = findViewById(R.id.order_confirm_title);
        TextView orderConfirmNum = findViewById(R.id.order_confirm_num);

        // The count covers every coupon in the reply. For example, 3 coupons show "3张".
        orderConfirmNum.setText(orderCouponsBeans.size() + "张");

        if (orderCouponsBeans.size() != 0) {
            OrderCouponsBean orderCouponsBean = orderCouponsBeans.get(0);
            orderConfirmTitle.setText("优惠券：" + orderCouponsBean.getAmount()
                    + "元（" + orderCouponsBean.getTitle() + "）");
        } else {
            orderConfirmTitle.setText("优惠券：未选择");
        }

        findViewById(R.id.to_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this, ActivityOrderCoupon.class);
                // The picker gets the whole list and the current selection, which is -1 when none
                // is chosen.
                intent.putParcelableArrayListExtra("orderCoupons", orderCouponsBeans);
                intent.putExtra("layoutPosition", layoutPosition);
                startActivityForResult(intent, toActivityOrderCoupon);
            }
        });
    }

    private void initText(InfoOrderConfirm info) {
        String fare = ToolsNum.toWan(info.getTotal_fare());
        String amount = ToolsNum.toWan(info.getTotal_amount());
        buy9580Fare.setText(BaseApplication.CURRENCY + fare);
        buy9580Amount.setText(BaseApplication.CURRENCY + amount);
        buy9580Price.setText("实付" + BaseApplication.CURRENCY + amount);
        // The saved strings keep the currency prefix, and the price also keeps its 实付 prefix.
        // onActivityResult strips both before it parses the numbers.
        buy9580Quantity.setText("共" + info.getTotal_quantity() + "件商品  合计：");

        totalAmount = buy9580Amount.getText().toString();
        totalPrice = buy9580Price.getText().toString();
    }

    /**
     * 订单商品列表
     *
     * @param info
     */
    private void initGoods(InfoOrderConfirm info) {
        List<InfoOrderConfirm.GoodsBean> data = info.getGoods();
        // The goods list doesn't scroll vertically on its own. Each reload gives it a new layout
        // manager and a new adapter.
        buy9580Goods.setLayoutManager(new LinearLayoutManager(OrderConfirmActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        Buy9580OrderConfirmAdapter buy9580OrderConfirmAdapter
                = new Buy9580OrderConfirmAdapter(R.layout.include_order_list_detail, data);
        buy9580Goods.setAdapter(buy9580OrderConfirmAdapter);
    }

    /**
     * 收货地址
     *
     * @param info
     */
    private void initAddress(InfoOrderConfirm info) {
        buy9580UserName = findViewById(R.id.buy9580_username);
        buy9580Address = findViewById(R.id.buy9580_address);

        View selAddressView = findViewById(R.id.buy9580_sel_address);
        View addAddressView = findViewById(R.id.buy9580_add_address);

        Gson gson = new Gson();
        InfoOrderConfirmAddressBean addressBean
                = gson.fromJson(info.getAddress(), InfoOrderConfirmAddressBean.class);

        // An address id of "0" in the reply means there is no address. The add-address view is
        // then shown, and usad_id is cleared so that building is refused.
        if ("0".equals(addressBean.getUsad_id())) {
            usad_id = null;
            selAddressView.setVisibility(View.GONE);
            addAddressView.setVisibility(View.VISIBLE);
        } else {
            selAddressView.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.GONE);

            usad_id = addressBean.getUsad_id();

            buy9580UserName.setText("收货人：" + addressBean.getUsad_surename());
            buy9580Phone.setText(addressBean.getUsad_phone());
            // The province, city, prefecture and street are joined with no separators.
            buy9580Address.setText(addressBean.getProvince() + addressBean.getCity()
                    + addressBean.getPrefecture() + addressBean.getUsad_address());
        }

        // Both views open the same address screen with Type "OrderConfirm". Only a
        // SkipResult.ADDRESS result under request 9938 reloads the screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this.context, AddressActivity.class);
                intent.putExtra("Type", "OrderConfirm");
                startActivityForResult(intent, 9938);
            }
        };
        selAddressView.setOnClickListener(listener);
        addAddressView.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the address screen is ignored, and the address on screen stays.
        if (9938 == requestCode && SkipResult.ADDRESS == resultCode) {
            CreateData();
        } else if (toActivityOrderCoupon == requestCode) {
            if (data == null) return;

            // When the layoutPosition extra is missing it reads as 0, which is the first coupon.
            int position = data.getIntExtra("layoutPosition", 0);
            String orderCouponAmount = data.getStringExtra("orderCouponAmount");
            String orderCouponTitle = data.getStringExtra("orderCouponTitle");

            TextView orderConfirmTitle = findViewById(R.id.order_confirm_title);

            // No coupon: the title and the saved totals are put back.
            if (position == -1) {
                orderConfirmTitle.setText("优惠券：未选择");
                buy9580Price.setText(totalPrice);
                buy9580Amount.setText(totalAmount);
            } else {
                // The saved strings become numbers again once their prefixes are removed. With the
                // currency removed, an amount string of 100 parses to 100.0.
                Double totalPriceDouble = Double.valueOf(totalPrice
                        .replaceAll("实付" + BaseApplication.CURRENCY, ""));
                Double totalAmountDouble = Double.valueOf(totalAmount
                        .replaceAll(BaseApplication.CURRENCY, ""));
                Double orderCouponAmountDouble = Double.valueOf(orderCouponAmount);
                // A coupon larger than either saved total leaves the display and the chosen coupon
                // unchanged. Total 100 with coupon 20 shows 80.
                if (totalAmountDouble < orderCouponAmountDouble) {
                    return;
                }
                if (totalPriceDouble < orderCouponAmountDouble) {
                    return;
                }
                // The new totals are taken from the saved confirm totals, not from the chg_num
                // display. Picking a coupon therefore replaces an auto-applied coupon rather than
                // adding to it. Saved totals of 100 with a coupon of 30 show 70.
                buy9580Price.setText("实付" + BaseApplication.CURRENCY + ToolsNum.toWan((totalAmountDouble - orderCouponAmountDouble) + ""));
                orderConfirmTitle.setText("优惠券：" + orderCouponAmount + "元(" + orderCouponTitle + ")");
                buy9580Amount.setText(BaseApplication.CURRENCY + ToolsNum.toWan((totalPriceDouble - orderCouponAmountDouble) + ""));
            }
            // The picker sends no coupon id with -1.
            layoutPosition = position;
            // This stored id is what initOrderBuild sends as coupon_id.
            orderCouponId = data.getStringExtra("orderCouponId");


        }
    }
}
