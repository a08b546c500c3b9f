/*
 * Tests the goods detail page: its loaded fields, the follow toggle with and without a session,
 * the comment screen with type tabs and paging, the share chooser, the buy and gift sheets, and an
 * unknown id. open builds the page from a GoodsID extra and waits until the name is filled; the
 * spec sheet tests reuse it. icon reports which drawable resource the follow icon was made from.
 * Stub data is edited under the server.state lock before the page that reads it is opened.
 */
package com.velnemex.mall.UI;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnemex.info.InfoGoodsComment;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.CommentRecyclerAdapter;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import stub.shop.Goods;
import stub.shop.ShopServer;
import stub.shop.ShopState;
import stub.shop.User;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waiting for a non-empty name means the detail response has been bound before callers read
     * the other fields.
     */
    static GoodsDetailActivity open(String id) {
        Intent intent = new Intent().putExtra("GoodsID", id);
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Shop.waitUntil(() -> ((TextView) page.findViewById(R.id.dbgd_name)).length() > 0);
        return page;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the resource id a drawable was created from, which lets the test tell
     * the on and off follow icons apart.
     */
    private static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.image_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageShowsGoodsAndFollowsAndUnfollows() {
        User user = server.state.users.get(ShopState.SEED_PHONE);
        GoodsDetailActivity page = open("2");
        assertEquals("山茶油", text(page, R.id.dbgd_name));
        assertEquals("￥29.90", text(page, R.id.dbgd_price));
        assertEquals("35.88", text(page, R.id.dbgd_old_price));
        assertEquals("已售14", text(page, R.id.sold_num));
        assertEquals("包邮", text(page, R.id.ft_name));
        assertEquals("(5)", text(page, R.id.comment_list));
        // The banner's first child is its ViewPager; an adapter count of 2 means two banner images
        // were loaded for goods 2.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.buy9580_layout_profit).getVisibility()); // "0.00"
        assertEquals(R.drawable.commodity_collect_off, icon(page));

        // without a session nothing is followed: the icon stays off and the next tap follows
        Shop.click(page.findViewById(R.id.layout_collection));
        // Without a session the tap only shows a dialog. The test leaves that dialog unanswered,
        // logs in through Shop.login and taps again.
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(R.drawable.commodity_collect_off, icon(page));
        Shop.login();
        page.findViewById(R.id.layout_collection).performClick();
        Shop.waitToast("收藏成功");
        assertEquals(R.drawable.commodity_collect_on, icon(page));
        synchronized (server.state) {
            // A new follow is stored at the front of the user's list. Setting profit to 2.5 before
            // reopening makes the profit row show with two decimals.
            assertEquals(2, (int) user.follows.get(0));
            server.state.goods.get(2).profit = 2.5;
        }
        // a followed goods opens with the icon on
        GoodsDetailActivity again = open("2");
        // The second page reads the follow flag when it loads. The first page keeps its own state
        // and is the one used to unfollow.
        assertEquals(R.drawable.commodity_collect_on, icon(again));
        assertEquals("赚￥2.50元", text(again, R.id.buy9580_text_profit));

        page.findViewById(R.id.layout_collection).performClick();
        Shop.waitToast("已取消收藏");
        assertEquals(R.drawable.commodity_collect_off, icon(page));
        synchronized (server.state) {
            assertTrue(user.follows.isEmpty());
        }
    }

    @Test
    public void commentTabsReloadByTypePageInOnScrollAndShareOpensTheSheet() throws Exception {
        synchronized (server.state) {
            List<Goods.Comment> said = server.state.goods.get(3).comments;
            // Only ten of the twelve fit the first page, so scrolling to position 10 must load the
            // remaining two.
            for (int i = 0; i < 7; i++) said.add(said.get(2)); // 12 comments, 10 a page
        }
        GoodsDetailActivity page = open("3");
        page.findViewById(R.id.layout_comment).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler_comment);
        // Wrapping getData in a Callable makes every poll read the adapter's current list rather
        // than a list captured once.
        Callable<List<InfoGoodsComment>> shown = () -> ((CommentRecyclerAdapter) list.getAdapter()).getData();
        Shop.waitUntil(() -> list.getAdapter() != null && shown.call().size() == 10);
        list.scrollToPosition(10);
        Shop.waitUntil(() -> shown.call().size() == 12);

        TabLayout tabs = comments.findViewById(R.id.layout_tab);
        // Selecting a tab reloads the list for that comment type: tab 3 holds a single comment and
        // tab 1 holds three.
        tabs.getTabAt(3).select();
        Shop.waitUntil(() -> shown.call().size() == 1);
        assertEquals("不太满意，包装破损", shown.call().get(0).getContent());
        tabs.getTabAt(1).select();
        Shop.waitUntil(() -> shown.call().size() == 3);

        // Share starts a chooser wrapping a text intent. Its text is the name, then the price with
        // the original price, then a goods page link under the server base address.
        page.findViewById(R.id.buy9580_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("红枣\n￥39.90（原价￥47.88）\n" + server.base() + "/Api/template/tpl/mcode/goods-3", shared);
    }

    @Test
    public void buyAndGiftPassTheGoodsWithSpecsAndSkus() {
        GoodsDetailActivity page = open("5");
        page.findViewById(R.id.text_buy).performClick();
        Intent spec = shadowOf(page).getNextStartedActivity();
        // Only the sheet's class is checked here; the sheet itself is exercised in
        // Buy9580SpecDialogTest.
        assertEquals("com.velnemex.mall.UI.Buy9580SpecDialog", spec.getComponent().getClassName());

        page.findViewById(R.id.buy9580_gift).performClick();
        // The gift sheet is built from the page's next intent and must show goods 5's gift text.
        Buy9580GiftDialog gift = Robolectric.buildActivity(Buy9580GiftDialog.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("赠精美礼品袋 1 个", text(gift, R.id.buy9580_gift_text));
    }

    @Test
    public void unknownGoodsShowsHintAndCloses() {
        Intent intent = new Intent().putExtra("GoodsID", "99");
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // An unknown id shows a dialog rather than closing at once; the page finishes only after
        // the positive button is pressed.
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("商品不存在", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());

        // dragging to the bottom without a loaded detail opens nothing
        ScrollView scroll = page.findViewById(R.id.goods_detail_scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        // Down, move and up events at x 10, y 5 with zero times imitate a drag. Idling the main
        // looper runs anything they posted before the check that no activity started.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 5, 0));
        }
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        Shop.click(hint.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(page.isFinishing());
    }
}
