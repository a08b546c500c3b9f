/*
 * Lists the payment channels for one collection and turns the chosen channel into an order. The
 * ExtraGathering arrives as the wannooData extra and is rejected when missing or when its type is
 * 0. Its pay type selects the channel list. A channel tap goes straight to getOrderInfo, except
 * for pay type 1, which first makes a round trip through a credit-card choice screen under request
 * code 1990 and returns a card id. The order response is then dispatched by the channel's trade
 * type to a QR screen, a web page or a toast.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackJsonObject;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsGatheringChannel;
import com.velnemex.earnings.extra.ExtraGathering;
import com.velnemex.earnings.extra.ExtraGatheringQrcode;
import com.velnemex.earnings.info.InfoEarningsGatheringChannel;

import java.util.List;

import org.json.JSONObject;

/**
 * 快捷收款 - 选择
 */
public class EarningsGatheringChoiceActivity extends BaseActivity {

    private TextView textMoney;
    private TextView textName;

    private View btnChange;

    private TextView textHint;

    private AdapterEarningsGatheringChannel mAdapter;

    /**
     * Re-read from the intent on each initData call, including swipe refreshes.
     */
    private ExtraGathering payInfo;
    /**
     * Holds the tapped channel while the card-choice screen is open, so onActivityResult can
     * finish that order later.
     */
    private InfoEarningsGatheringChannel channelInfo;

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
        setContentView(R.layout.wannoo_activity_earnings_gathering_choice);

        initView();
        initData();
    }

    private void initView() {
        setTitleText("支付方式");

        textMoney = findViewById(R.id.wannoo_earnings_gathering_choice_money);
        textName = findViewById(R.id.wannoo_earnings_gathering_choice_name);

        btnChange = findViewById(R.id.wannoo_earnings_gathering_choice_change);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        textHint = findViewById(R.id.wannoo_earnings_gathering_choice_Hint);

        // A refresh re-runs initData, which re-reads the intent and fetches the channel list
        // again. The spinner is stopped right away rather than when the request ends.
        final SwipeRefreshLayout mSwipe =
                initSwipe(R.id.wannoo_earnings_gathering_choice_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView mRecycler =
                findViewById(R.id.wannoo_earnings_gathering_choice_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterEarningsGatheringChannel(
                new OnItemListener<InfoEarningsGatheringChannel>() {
                    @Override
                    public void click(View view, int position, InfoEarningsGatheringChannel info) {
                        // pay type 1 needs a credit card chosen first
                        if (1 == payInfo.getPayType()) {
                            channelInfo = info;
                            // The card screen is opened by class name through ToolsSkip. Request
                            // code 1990 is the code onActivityResult matches.
                            ToolsSkip.toActivityForResult(context,
                                    "com.velnemex.mine.activity.credit.MineCreditChoiceActivity",
                                    1990);
                            // Only the entering screen is animated; the leaving screen gets 0, so
                            // no animation.
                            overridePendingTransition(R.anim.scale_in_center, 0);
                        } else {
                            getOrderInfo(info, null);
                        }
                    }
                });
        mRecycler.setAdapter(mAdapter);
    }

    private void initData() {
        payInfo =
                getIntent().getParcelableExtra("wannooData");
        // A null extra or a type of 0 ends the screen through showDataErrorMustFinish before any
        // view is filled or request is sent.
        if (payInfo == null || payInfo.getPayType() == 0) {
            showDataErrorMustFinish();
            return;
        }

        // The amount is shown as the raw string from the earlier screen, prefixed with the
        // currency sign.
        textMoney.setText("￥" + payInfo.getPayMoney());
        textName.setText(payInfo.getPayName());

        ToolsHttpMap params = new ToolsHttpMap();
        // The channel list depends only on the pay type; the amount is not sent here.
        params.put("pay_type", payInfo.getPayType());
        ToolsHttp.post(context,
                "https://api.example/Api/channel/channel_list",
                params,
                new HttpCallback<List<InfoEarningsGatheringChannel>>() {
                    @Override
                    public void onSuccess(int code, String msg,
                                          List<InfoEarningsGatheringChannel> list) {
                        // The hint text and its colour switch between the prompt and the
                        // no-channels message, depending on whether the list has entries.
                        if (list != null && !list.isEmpty()) {
                            textHint.setText("选择支付通道");
                            textHint.setTextColor(0xDD8F9094);
                        } else {
                            textHint.setText("暂时没有可用的支付渠道！");
                            textHint.setTextColor(0xFFFF0000);
                        }

                        // The adapter receives the list as returned, even when it is null or
                        // empty.
                        mAdapter.setData(list);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // toQrcode also starts its screen with 1990, so a successful result from the QR screen
        // that carries data also reaches this branch.
        if (1990 == requestCode) {
            if (SkipResult.isSuccess(resultCode) && data != null) {
                // The card screen returns its id in the wannooData extra; it is sent with
                // channelInfo as cb_id.
                String cbId = data.getStringExtra("wannooData");
                getOrderInfo(channelInfo, cbId);
            }
        }
    }

    /**
     * 获取订单号
     *
     * @param info 通道信息
     * @param cbId cb_id
     */
    private void getOrderInfo(final InfoEarningsGatheringChannel info, String cbId) {
        // Guards the card path as well, where channelInfo is the stored tap rather than a fresh
        // argument.
        if (info == null) {
            ToolsToast.showToast("渠道信息有点问题！");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("channel_id", info.getId());
        params.put("amount", payInfo.getPayMoney());

        // cb_id is sent only when the card flow produced a non-empty id; other pay types send just
        // channel and amount.
        if (!TextUtils.isEmpty(cbId))
            params.put("cb_id", cbId);

        ToolsHttp.post(context,
                "https://api.example/Api/channelpay/order",
                params,
                new HttpCallbackJsonObject() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data) {
                        try {
                            // The branch comes from the channel's trade type, not from the
                            // response. For example, a channel with type 4 goes to toWeb, and 3
                            // falls through to the update toast.
                            int trade_type = info.getTrade_type();
                            if (1 == trade_type) {//二维码
                                toQrcode(data);
                            } else if (2 == trade_type) {//APP支付
                                ToolsToast.showToast("App支付还没做");
                                int payType = payInfo.getPayType();
                                // For trade type 2, pay types other than 1, 2 or 3 get a second
                                // toast after the first one.
                                if (1 != payType && 2 != payType && 3 != payType) {
                                    ToolsToast.showToast("需要更新应用");
                                }

                            } else if (4 == trade_type) {//跳转页面
                                toWeb(data);
                            } else {//其他类型（更新应用）
                                ToolsToast.showToast("需要更新应用");
                            }
                        } catch (Exception e) {
                            // Any exception thrown while building the next screen from the
                            // response is sent to this callback's onError with a fixed code and
                            // message.
                            onError(123456, "解析后台返回的数据出错啦！", e);
                        }
                    }

                    private void toWeb(JSONObject data) {
                        // A URL in the response wins; the html field is read only when url is
                        // empty, since optString gives an empty string for a missing key.
                        String url = data.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            ToolsSkip.toActivityByUrl((Context) context, url);
                            return;
                        }

                        // The html field is decoded with ToolsEncrypt.analysisBase64 before being
                        // shown as a page.
                        String html =
                                ToolsEncrypt.analysisBase64(data.optString("html"));
                        if (!TextUtils.isEmpty(html)) {
                            ToolsSkip.toWebByXml(context, html);
                            return;
                        }

                        // Reached only when neither url nor decoded html is non-empty.
                        ToolsToast.showToast("网页数据有问题！");
                    }

                    private void toQrcode(JSONObject data) {
                        // Combines the pay type and name from payInfo with the amount, url and
                        // share text from the response; missing keys become empty strings through
                        // optString.
                        ExtraGatheringQrcode order = new ExtraGatheringQrcode();
                        order.setPayType(payInfo.getPayType());
                        order.setPayTypeName(payInfo.getPayName());
                        order.setPrice(data.optString("amount"));
                        order.setUrl(data.optString("url"));
                        order.setShareTitle(data.optString("share_title"));
                        order.setShareDesc(data.optString("share_desc"));


                        Intent intent = new Intent(context, EarningsGatheringQrcodeActivity.class);
                        intent.putExtra("wannooData", order);
                        startActivityForResult(intent, 1990);
                    }
                });
    }
}
