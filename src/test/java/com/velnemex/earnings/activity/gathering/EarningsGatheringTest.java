/*
 * Runs the earnings gathering screens end to end against a local ShopServer stub: the quick
 * gathering keypad and pay type list, the cashier screen reached by a route URL, the channel list,
 * and the QR, web and card channels. Each test instance starts its own server, logs in before the
 * test and stops the server afterwards, so no test sees another test's server state. The helpers
 * type on keypads by button label, wait for lists and tap their rows, and pop started intents. A
 * test moves from one screen to the next by building each Activity from the intent the previous
 * screen started.
 */
package com.velnemex.earnings.activity.gathering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.earnings.R;
import com.velnemex.earnings.extra.ExtraGathering;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stub.shop.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarningsGatheringTest {

    private final ShopServer server = Shop.start();

    @Before
    public void login() {
        Shop.login();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Uses the same label matching as GatheringInputViewTest.type, but finds the keypad by id in
     * an activity and returns nothing.
     */
    private static void type(Activity activity, int keypadId, String keys) {
        ViewGroup keypad = activity.findViewById(keypadId);
        for (String key : keys.split(" ")) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (((Button) keypad.getChildAt(i)).getText().toString().equals(key)) {
                    keypad.getChildAt(i).performClick();
                }
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows count rows, then taps the row at position. */
    private static void tap(Activity activity, int listId, int count, int position) {
        RecyclerView list = activity.findViewById(listId);
        Shop.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Measuring and laying the list out in a fixed 1000 by 2000 box creates the view holders,
        // so findViewHolderForAdapterPosition can find the row. The count has to match exactly, or
        // waitUntil keeps waiting.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Shop.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent started(Activity activity, Class<?> target) {
        // Waits with peek so the intent stays queued, then pops it and checks its target class.
        Shop.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Quick gathering of 12.5 with the pay type at position; follows it to the channel list. */
    private EarningsGatheringChoiceActivity choice(int position) {
        EarningsGatheringActivity gathering = Robolectric.buildActivity(EarningsGatheringActivity.class).setup().get();
        type(gathering, R.id.wannoo_earnings_gathering_input, "1 2 . 5");
        // Four pay types are expected. Position 1, for example, gives pay type 2 named 微信.
        tap(gathering, R.id.wannoo_earnings_gathering_recycler, 4, position);
        Shop.click(gathering.findViewById(R.id.wannoo_earnings_gathering_btn));
        Intent intent = started(gathering, EarningsGatheringChoiceActivity.class);
        return Robolectric.buildActivity(EarningsGatheringChoiceActivity.class, intent).setup().get();
    }

    @Test
    public void quickGatheringNeedsTypeAndAmountThenOpensChannels() {
        EarningsGatheringActivity gathering = Robolectric.buildActivity(EarningsGatheringActivity.class).setup().get();
        View btn = gathering.findViewById(R.id.wannoo_earnings_gathering_btn);
        // The button stays disabled until an amount is typed.
        assertFalse(btn.isEnabled());
        type(gathering, R.id.wannoo_earnings_gathering_input, "1 2 . 5");
        assertEquals("12.5", text(gathering, R.id.wannoo_earnings_gathering_pay_money));
        assertTrue(btn.isEnabled());

        // An amount alone is not enough: with no pay type chosen, the screen shows a message
        // asking for a correct pay method and nothing starts.
        Shop.click(btn);
        assertTrue(Shop.texts(gathering.getWindow().getDecorView()).contains("请选择正确的支付方式"));
        assertNull(shadowOf(gathering).getNextStartedActivity());

        tap(gathering, R.id.wannoo_earnings_gathering_recycler, 4, 1);
        Shop.click(btn);
        ExtraGathering pay = started(gathering, EarningsGatheringChoiceActivity.class).getParcelableExtra("wannooData");
        // Row 1 maps to pay type 2, and the amount goes on as the typed string "12.5".
        assertEquals(2, pay.getPayType());
        assertEquals("微信", pay.getPayName());
        assertEquals("12.5", pay.getPayMoney());
    }

    @Test
    public void cashierPicksTypeGoesBackAndTakesCash() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The cashier route returns true despite the "?s=1" query and opens
        // EarningsGathering1Activity.
        assertTrue(ToolsSkip.toActivityByUrl(host, "http://oem.mall.example/Api/template/tpl/mcode/cashier?s=1"));
        Intent route = started(host, EarningsGathering1Activity.class);
        EarningsGathering1Activity cashier = Robolectric.buildActivity(EarningsGathering1Activity.class, route).setup().get();
        type(cashier, R.id.wannoo_earnings_gathering1_input, "8 8");
        View btn = cashier.findViewById(R.id.wannoo_earnings_gathering1_btn);
        // After "88", the button shows five pay types. Picking row 4 changes the hint title and
        // hides the keypad while the list is shown.
        Shop.click(btn);
        tap(cashier, R.id.wannoo_earnings_gathering1_recycler, 5, 4);
        assertEquals("选择收款方式", text(cashier, R.id.wannoo_earnings_gathering1_hint_title));
        assertEquals(View.INVISIBLE, cashier.findViewById(R.id.wannoo_earnings_gathering1_input).getVisibility());

        ShadowActivity.IntentForResult forResult = shadowOf(cashier).getNextStartedActivityForResult();
        // Row 4 opens the cash screen for a result, with request code 299.
        assertEquals(299, forResult.requestCode);
        Intent cashIntent = forResult.intent;
        assertEquals("88", cashIntent.getStringExtra("wannooData"));
        EarningsGathering1CashActivity cash = Robolectric.buildActivity(EarningsGathering1CashActivity.class, cashIntent).setup().get();
        // The cash screen shows the plain string "88" as "￥88", without the two decimals the QR
        // screen adds.
        assertEquals("￥88", text(cash, R.id.wannoo_earnings_gathering1_cash_money));
        Shop.click(cash.findViewById(R.id.wannoo_earnings_gathering1_cash_btn));
        assertTrue(cash.isFinishing());
        // Passes the cash screen's result code back to the cashier, which is then expected to
        // clear the amount and show its button again.
        shadowOf(cashier).receiveResult(cashIntent, shadowOf(cash).getResultCode(), null);
        assertEquals("", text(cashier, R.id.wannoo_earnings_gathering1_money));
        assertEquals(View.VISIBLE, btn.getVisibility());

        // In the second round, back leaves the pay type list instead of closing the screen: the
        // note title returns, the list hides and the keypad shows.
        type(cashier, R.id.wannoo_earnings_gathering1_input, "5");
        Shop.click(btn);
        cashier.onBackPressed();
        assertEquals("收款备注：", text(cashier, R.id.wannoo_earnings_gathering1_hint_title));
        assertEquals(View.GONE, cashier.findViewById(R.id.wannoo_earnings_gathering1_recycler).getVisibility());
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.wannoo_earnings_gathering1_input).getVisibility());
    }

    @Test
    public void cashierDoneKeyActsOnlyWithAnAmount() {
        EarningsGathering1Activity cashier = Robolectric.buildActivity(EarningsGathering1Activity.class).setup().get();
        TextView note = cashier.findViewById(R.id.wannoo_earnings_gathering1_hint);
        // Done on the note field with no amount typed; idling the main looper runs any posted
        // work, so a loading dialog would appear before the check.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog()); // no 加载中…: pay types are not asked for
        assertEquals(View.GONE, cashier.findViewById(R.id.wannoo_earnings_gathering1_recycler).getVisibility());

        type(cashier, R.id.wannoo_earnings_gathering1_input, "5");
        // With an amount typed, Done acts like the button: the five pay types load, and row 4
        // starts the cash screen with "5".
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(cashier, R.id.wannoo_earnings_gathering1_recycler, 5, 4);
        assertEquals("5", shadowOf(cashier).getNextStartedActivityForResult().intent.getStringExtra("wannooData"));
    }

    @Test
    public void channelsOfTheTypeOrNone() {
        // Type 1 has two channels, and the hint changes once they load. Type 3 has none, so its
        // hint says no channel is available and its list stays empty.
        EarningsGatheringChoiceActivity choice = choice(1);
        assertEquals("￥12.5", text(choice, R.id.wannoo_earnings_gathering_choice_money));
        Shop.waitUntil(() -> text(choice, R.id.wannoo_earnings_gathering_choice_Hint).equals("选择支付通道"));
        RecyclerView list = choice.findViewById(R.id.wannoo_earnings_gathering_choice_recycler);
        assertEquals(2, list.getAdapter().getItemCount());

        EarningsGatheringChoiceActivity none = choice(3);
        Shop.waitUntil(() -> text(none, R.id.wannoo_earnings_gathering_choice_Hint).equals("暂时没有可用的支付渠道！"));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.wannoo_earnings_gathering_choice_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void qrChannelShowsAmountAndCodeAndShares() throws Exception {
        EarningsGatheringChoiceActivity choice = choice(1);
        // Row 0 of type 1's two channels is the QR channel.
        tap(choice, R.id.wannoo_earnings_gathering_choice_recycler, 2, 0);
        Intent intent = started(choice, EarningsGatheringQrcodeActivity.class);
        EarningsGatheringQrcodeActivity qrcode = Robolectric.buildActivity(EarningsGatheringQrcodeActivity.class, intent).setup().get();
        assertEquals("微信", text(qrcode, R.id.wannoo_earnings_gathering_qrcode_name));
        // The price shows two decimals, "￥12.50", although "12.5" was typed.
        assertEquals("￥12.50", text(qrcode, R.id.wannoo_earnings_gathering_qrcode_price));

        // The displayed bitmap's pixels are decoded with ZXing. PURE_BARCODE tells the reader that
        // the image holds only the code, upright and with no border search needed.
        Bitmap code = ((BitmapDrawable) ((ImageView) qrcode.findViewById(R.id.wannoo_earnings_gathering_qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // order_sn GT1001 comes from the stub. Reading the URL checks that the server page shows
        // the amount, the channel and the unpaid status.
        assertEquals(server.base() + "/Api/channelpay/pay?order_sn=GT1001", url);
        assertTrue(Shop.read(url).contains("<p>金额：￥12.50</p><p>通道：微信扫码</p><p>状态：未支付</p>"));

        Shop.click(qrcode.findViewById(R.id.wannoo_earnings_gathering_qrcode_share));
        // Share starts a chooser, and the chooser's EXTRA_INTENT carries a text that contains the
        // pay URL.
        Intent share = shadowOf(qrcode).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }

    @Test
    public void webChannelOpensItsPage() {
        EarningsGatheringChoiceActivity choice = choice(2);
        // Type 2's second channel opens a web page instead of a QR code.
        tap(choice, R.id.wannoo_earnings_gathering_choice_recycler, 2, 1);
        ExtraWeb web = started(choice, WebActivity.class).getParcelableExtra("wannooData");
        assertEquals(server.base() + "/Api/channelpay/page?order_sn=GT1001", web.getUrl());
        assertTrue(Shop.read(web.getUrl()).contains("<p>通道：支付宝网页支付</p>"));
    }

    @Test
    public void cardChannelAsksForACardFirst() {
        EarningsGatheringChoiceActivity choice = choice(0);
        // Type 0 has a single channel, which first opens the credit card choice screen without
        // showing a toast.
        tap(choice, R.id.wannoo_earnings_gathering_choice_recycler, 1, 0);
        Intent cards = shadowOf(choice).getNextStartedActivity();
        assertEquals("com.velnemex.mine.activity.credit.MineCreditChoiceActivity", cards.getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Returning SUCCESS with card "CB7" goes on to a WebActivity whose generated HTML lists
        // the amount and the card.
        shadowOf(choice).receiveResult(cards, SkipResult.SUCCESS, new Intent().putExtra("wannooData", "CB7"));
        ExtraWeb web = started(choice, WebActivity.class).getParcelableExtra("wannooData");
        assertTrue(web.isXml());
        assertTrue(web.getXml().contains("金额：￥12.50"));
        assertTrue(web.getXml().contains("信用卡：CB7"));
    }
}
