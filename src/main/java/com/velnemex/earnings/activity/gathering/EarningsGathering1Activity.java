/*
 * Walks a payment-collection amount through a two-panel screen. The first panel takes the amount
 * from a GatheringInputView and a remark; the button then loads the pay-type grid once and slides
 * the input away. Tapping a tile either opens the cash screen with the bare amount, or has the
 * server check the amount and then opens the channel-choice screen with the shared ExtraGathering.
 * A successful result from either screen clears the amount and returns to the first panel. The
 * back key also returns to the first panel instead of leaving while the grid is showing.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.view.GatheringInputView;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsGathering1;
import com.velnemex.earnings.extra.ExtraGathering;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.List;

public class EarningsGathering1Activity extends BaseActivity {

    private TextView textMoney;
    private TextView hintTitle;
    private EditText hintEdit;
    private View btn;

    /**
     * Shared state across the steps: the amount comes from the input listener, and the name and
     * type come from the tapped tile. The whole object is handed to the choice screen as the
     * wannooData extra.
     */
    private ExtraGathering payInfo = new ExtraGathering();

    private RecyclerView mRecycler;
    /**
     * Stays null until the first pay-type fetch succeeds; getList uses that null to decide between
     * fetching and just switching panels.
     */
    private AdapterEarningsGathering1 mAdapter;

    private GatheringInputView inputView;

    @Override
    protected void onResume() {
        super.onResume();
        // ToolsUmeng is told about each resume here and each pause in onPause, so the two calls
        // stay paired with the activity lifecycle.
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
        setContentView(R.layout.wannoo_activity_earnings_gathering1);

        // Created before initView because the layout click listener hides the keyboard through it.
        keyboard = new ToolsKeyboard(this);
        initView();
    }

    private ToolsKeyboard keyboard;
    private View layout;

    private void initView() {
        // A tap on the background ends editing of the remark. The button and btnFinish call
        // performClick on this same view to get that effect in code.
        layout = findViewById(R.id.wannoo_earnings_gathering1_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hintEdit.isCursorVisible()) {
                    hintEdit.setCursorVisible(false);
                    if (keyboard != null) keyboard.hideKeyboard();
                }
            }
        });

        textMoney = findViewById(R.id.wannoo_earnings_gathering1_money);
        hintTitle = findViewById(R.id.wannoo_earnings_gathering1_hint_title);

        hintEdit = findViewById(R.id.wannoo_earnings_gathering1_hint);
        // The cursor is hidden until the field is tapped; the layout listener treats a visible
        // cursor as meaning the keyboard is open.
        hintEdit.setCursorVisible(false);
        hintEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintEdit.setCursorVisible(true);
            }
        });
        hintEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's done key acts like the button, and only while it is enabled.
                // Returning true consumes every editor action, not just done.
                if (actionId == EditorInfo.IME_ACTION_DONE && btn.isEnabled()) {
                    btn.performClick();
                }
                return true;
            }
        });

        btn = findViewById(R.id.wannoo_earnings_gathering1_btn);
        // Stays disabled until the input listener reports an amount that ToolsText.isGreaterZero
        // accepts, so an empty amount cannot reach getList from here.
        btn.setEnabled(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard before the panels swap, so it does not stay over the grid.
                EarningsGathering1Activity.this.layout.performClick();
                getList();
            }
        });

        mRecycler =
                findViewById(R.id.wannoo_earnings_gathering1_recycler);
        // Pay types are laid out three per row.
        mRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        inputView
                = findViewById(R.id.wannoo_earnings_gathering1_input);
        inputView.setOnInputListener(new GatheringInputView.OnInputListener() {
            @Override
            public void onInputChange(View view, String strMoney) {
                // Runs on each change of the input. It keeps payInfo, the displayed amount and the
                // button's enabled state in step with the same string.
                payInfo.setPayMoney(strMoney);
                textMoney.setText(strMoney);
                btn.setEnabled(ToolsText.isGreaterZero(strMoney));
            }
        });
    }

    /**
     * Runs when a pay-type tile is tapped. Cash returns before the empty-amount check; the tiles
     * show only after the button, enabled for an amount above zero.
     */
    private void checkMoney(final View view, InfoEarningsGatheringPayType info) {
        // This is the last value the input listener stored, not a fresh read of the input view.
        String strMoney = payInfo.getPayMoney();

        int type = info.getPay_type();

        // 99: cash collection
        if (99 == type) {
            Intent intent = new Intent(context, EarningsGathering1CashActivity.class);
            intent.putExtra("wannooData", strMoney);
            // Uses the same request code as toChoice, and onActivityResult ignores the code, so
            // success from either screen resets the panel.
            startActivityForResult(intent, 299);
            return;
        }

        // Reached only for non-cash types. An empty amount stops here before any network call.
        if (TextUtils.isEmpty(strMoney)) {
            showSnackbar(view, "请输入正确的金额");
            return;
        }

        // Name and type are written only for non-cash tiles and only after the amount check, so
        // the cash path leaves payInfo's type unchanged.
        payInfo.setPayName(info.getWord());
        payInfo.setPayType(type);

        // The server validates the amount first; only its success path is handled here, and it
        // alone opens the choice screen.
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

    private void getList() {
        // The pay-type list is fetched only once. Later presses reuse the cached adapter and only
        // switch panels.
        if (mAdapter == null) {
            ToolsHttp.post(context,
                    "https://api.example/Api/channel/get_paytype_new",
                    new HttpCallback<List<InfoEarningsGatheringPayType>>() {
                        @Override
                        public void onSuccess(int code, String msg,
                                              List<InfoEarningsGatheringPayType> list) {
                            // With no pay types, a hint dialog offers the user a way out;
                            // confirming it finishes the activity.
                            if (list == null || list.isEmpty()) {
                                ToolsDialog.showHintDialog(context,
                                        "没有可使用的支付方式，请返回重试！",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        });
                            }
                            // Each tile tap goes to checkMoney with the tile's pay-type info.
                            mAdapter = new AdapterEarningsGathering1(
                                    new OnItemListener<InfoEarningsGatheringPayType>() {
                                        @Override
                                        public void click(View view, int position, InfoEarningsGatheringPayType info) {
                                            checkMoney(view, info);
                                        }
                                    });
                            mRecycler.setAdapter(mAdapter);
                            mAdapter.setData(list);
                            // The grid is shown only after its data is set, inside the success
                            // callback.
                            advance();
                        }
                    });
        } else {
            advance();
        }
    }

    private void toChoice() {
        Intent intent = new Intent();
        intent.setClass(context, EarningsGatheringChoiceActivity.class);
        intent.putExtra("wannooData", payInfo);
        startActivityForResult(intent, 299);
    }

    @Override
    public void btnFinish(View view) {
        layout.performClick();
        super.btnFinish(view);
    }

    /**
     * Swaps to the grid panel. Hiding btn matters beyond the visuals, because onBackPressed reads
     * its visibility to tell which panel is showing.
     */
    private void advance() {
        hintTitle.setText("选择收款方式");
        hintEdit.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        mRecycler.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the input's space in the layout while it animates out.
        inputView.setVisibility(View.INVISIBLE);
        inputView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_bottom));
    }

    /**
     * Reverses advance exactly, including making btn visible again, which tells onBackPressed that
     * the first panel is current.
     */
    private void back() {
        hintTitle.setText("收款备注：");
        hintEdit.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);

        inputView.setVisibility(View.VISIBLE);
        inputView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_bottom));
    }

    @Override
    public void onBackPressed() {
        // While btn is visible the first panel is current and back leaves normally; otherwise back
        // only returns from the grid to the amount panel.
        if (btn.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            back();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code counts here. With a successful result, the amount is cleared and the
        // amount panel comes back.
        if (SkipResult.isSuccess(resultCode)) {
            inputView.clearMoney();
            back();
        }
    }
}
