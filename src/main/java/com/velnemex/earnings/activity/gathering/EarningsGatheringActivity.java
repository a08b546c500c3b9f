/*
 * Collects a payment on a single screen. Pay types are fetched on creation into a five-column
 * grid, and tapping one stores its type and name in the shared ExtraGathering and shows its image.
 * The amount input keeps payInfo, the displayed amount and the button in step. The button requires
 * a chosen type and a non-empty amount, has the server check the amount, then opens the
 * channel-choice screen with payInfo. A successful result clears the amount, but the chosen type
 * stays.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.view.GatheringInputView;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsGathering;
import com.velnemex.earnings.extra.ExtraGathering;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.List;

/**
 * 快捷收款
 */
public class EarningsGatheringActivity extends BaseActivity {

    /**
     * Created in initView; initData's callback fills it, so initView must run first.
     */
    private AdapterEarningsGathering mAdapter;

    private GatheringInputView inputView;

    /**
     * Its pay type stays 0 until a tile is tapped, and checkMoney reads that 0 as no selection.
     */
    private ExtraGathering payInfo = new ExtraGathering();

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
        setContentView(R.layout.wannoo_activity_earnings_gathering);

        initView();
        initData();
    }

    private void initData() {
        // Called after initView because the success callback writes into mAdapter, which initView
        // creates.
        ToolsHttp.post(context, "https://api.example/Api/channel/pay_type",
                new HttpCallback<List<InfoEarningsGatheringPayType>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<InfoEarningsGatheringPayType> list) {
                        // An empty or missing list shows a hint dialog whose confirm button
                        // finishes the activity.
                        if (list == null || list.isEmpty()) {
                            ToolsDialog.showHintDialog(context, "没有可使用的支付方式，请返回重试！", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                        }
                        mAdapter.setData(list);
                    }
                });
    }

    private void initView() {
        setTitleText("快捷收款");

        RecyclerView mRecycler =
                findViewById(R.id.wannoo_earnings_gathering_recycler);
        // Pay types are laid out five per row.
        mRecycler.setLayoutManager(new GridLayoutManager(context, 5));

        mAdapter = new AdapterEarningsGathering();
        final ImageView imagePay = findViewById(R.id.wannoo_earnings_gathering_pay_image);

        mAdapter.setOnItemClickListener(new AdapterEarningsGathering.OnItemClickListener() {
            @Override
            public void onItemClick(InfoEarningsGatheringPayType info) {
                // Each tap replaces the previous choice; there is no way to clear it back to 0.
                payInfo.setPayType(info.getPay_type());
                payInfo.setPayName(info.getWord());
                // The tapped type's image URL is loaded into the single pay image view, so the
                // image always shows the latest choice.
                ToolsImage.loader((Context) EarningsGatheringActivity.this.context, info.getImg_s(), imagePay);
            }
        });
        mRecycler.setAdapter(mAdapter);

        final TextView textMoney = findViewById(R.id.wannoo_earnings_gathering_pay_money);
        final View btn = findViewById(R.id.wannoo_earnings_gathering_btn);
        // Enabled only from the input listener, once ToolsText.isGreaterZero accepts the amount.
        btn.setEnabled(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMoney(view);
            }
        });

        View btnHelp = findViewById(R.id.wannoo_earnings_gathering_btn_help);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help button only shows a snackbar message.
                showSnackbar(view, "升级中…");
            }
        });

        inputView = findViewById(R.id.wannoo_earnings_gathering_input);
        inputView.setOnInputListener(new GatheringInputView.OnInputListener() {
            @Override
            public void onInputChange(View view, String strMoney) {
                // Runs on each change of the amount; it mirrors the same string into payInfo, the
                // label and the button's enabled state.
                payInfo.setPayMoney(strMoney);
                textMoney.setText(strMoney);
                btn.setEnabled(ToolsText.isGreaterZero(strMoney));
            }
        });
    }

    private void checkMoney(final View view) {
        // The pay type is checked before the amount, so with neither set the user sees the
        // pay-type message first.
        if (payInfo.getPayType() == 0) {
            showSnackbar(view, "请选择正确的支付方式");
            return;
        }

        String strMoney = payInfo.getPayMoney();
        if (TextUtils.isEmpty(strMoney)) {
            showSnackbar(view, "请输入正确的金额");
            return;
        }

        // Only the server's success path is handled; it alone opens the choice screen.
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("amount", strMoney);
        ToolsHttp.post(context, "https://api.example/Api/channelpay/check_money",
                params, new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        toChoice();
                    }
                });
    }

    private void toChoice() {
        Intent intent = new Intent();
        intent.setClass(context, EarningsGatheringChoiceActivity.class);
        intent.putExtra("wannooData", payInfo);
        // payInfo travels as the wannooData extra. The choice screen rejects it when the type is
        // 0, which checkMoney has already ruled out.
        startActivityForResult(intent, 299);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the amount is reset; the chosen pay type and its image stay for the next
        // collection.
        if (SkipResult.isSuccess(resultCode)) {
            inputView.clearMoney();
        }
    }


}
