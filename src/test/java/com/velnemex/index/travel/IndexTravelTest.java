/*
 * Tests the travel-route detail page and its booking form under Robolectric against a stub shop
 * server started for each test. The first test follows a home-list tag into the details and checks
 * the text views and the HTML loaded into the embedded WebView. It then books the route and reads
 * the recorded booking from server state. The other two tests cover a missing phone number and ids
 * that are unknown or absent. The dialog helper comes from IndexCustomTest and the home-page
 * helpers from IndexFragmentTest.
 */
package com.velnemex.index.travel;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.index.IndexFragmentTest;
import com.velnemex.index.R;
import com.velnemex.index.custom.IndexCustomActivity;
import com.velnemex.index.custom.IndexCustomTest;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTravelTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Depth-first search that returns the view itself when it is a WebView, the first WebView
     * among its descendants otherwise, and null if there is none.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // A view that is not a ViewGroup fails the instanceof check on the first test, so the loop
        // body never runs for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = web(((ViewGroup) view).getChildAt(i));
            if (null != web) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void travelRouteShowsDetailsAndBooks() {
        WannooMainActivity main = IndexFragmentTest.home();
        // Clicks the second tag item of home row 0, which opens route 1 with its id in wannooData.
        IndexFragmentTest.row(main, 0).findViewById(R.id.wannoo_list_index_head_item2).performClick();
        Intent intent = IndexFragmentTest.started(main, IndexTravelDetailsActivity.class.getName());
        assertEquals("1", intent.getStringExtra("wannooData"));
        IndexTravelDetailsActivity details = Robolectric.buildActivity(IndexTravelDetailsActivity.class, intent).setup().get();
        Shop.waitUntil(() -> Shop.texts(details.findViewById(R.id.wannoo_index_travel_details_title)).equals("海岛五日游\n"));
        assertEquals("海岛\n亲子\n五天四晚\n", Shop.texts(details.findViewById(R.id.wannoo_index_travel_details_tag)));
        assertEquals("蓝天碧海，含往返机票与海景酒店。\n", Shop.texts(details.findViewById(R.id.wannoo_index_travel_details_desc)));
        // The description is loaded as a data: URL, so the test checks the scheme prefix and a
        // percent-encoded fragment of the content; passing page as the message shows the whole URL
        // when the check fails.
        String page = shadowOf(web(details.findViewById(R.id.wannoo_index_custom_web))).getLastLoadedUrl();
        assertTrue(page, page.startsWith("data:text/html") && page.contains("%E6%B5%B7%E5%B2%9B"));

        details.findViewById(R.id.wannoo_index_custom_btn1).performClick();
        Intent book = shadowOf(details).getNextStartedActivity();
        // The booking form shows the route title it was handed by the details page.
        IndexTravelWriteActivity write = Robolectric.buildActivity(IndexTravelWriteActivity.class, book).setup().get();
        assertEquals("海岛五日游\n", Shop.texts(write.findViewById(R.id.wannoo_index_travel_write_travel)));
        ((EditText) write.findViewById(R.id.wannoo_index_travel_write_name)).setText("李四");
        ((EditText) write.findViewById(R.id.wannoo_index_travel_write_phone)).setText("13700000000");
        write.findViewById(R.id.wannoo_index_travel_write_btn).performClick();
        IndexCustomTest.answer("预订成功！", DialogInterface.BUTTON_POSITIVE);
        // The form sets 523 on success; the stored booking joins route id, name and phone in that
        // order.
        assertEquals(523, shadowOf(write).getResultCode());
        synchronized (server.state) {
            Map<String, String> booked = server.state.books.get(0);
            assertEquals("1|李四|13700000000", booked.get("id") + "|" + booked.get("uname") + "|" + booked.get("phone"));
        }
        // Feeding the result back checks that the details page forwards the same code to its
        // caller.
        shadowOf(details).receiveResult(book, 523, null);
        assertEquals(523, shadowOf(details).getResultCode());
    }

    @Test
    public void bookingNeedsNameAndPhone() {
        // The form is built straight from an intent carrying id and route name, skipping the
        // details page; an empty phone must set an error and leave the booking list empty.
        Intent intent = new Intent().putExtra("wannooData", "2").putExtra("travelName", "古镇三日游");
        IndexTravelWriteActivity write = Robolectric.buildActivity(IndexTravelWriteActivity.class, intent).setup().get();
        EditText phone = write.findViewById(R.id.wannoo_index_travel_write_phone);
        ((EditText) write.findViewById(R.id.wannoo_index_travel_write_name)).setText("李四");
        write.findViewById(R.id.wannoo_index_travel_write_btn).performClick();
        assertEquals("请填写联系电话", phone.getError().toString());
        synchronized (server.state) {
            assertTrue(server.state.books.isEmpty());
        }
    }

    @Test
    public void unknownOrMissingIdIsRefused() {
        // An id the server does not know ends in a toast; the custom page built with no extras
        // shows an error dialog, and confirming that dialog finishes the page.
        Intent unknown = new Intent().putExtra("wannooData", "99");
        Robolectric.buildActivity(IndexTravelDetailsActivity.class, unknown).setup();
        Shop.waitToast("项目不存在");

        IndexCustomActivity custom = Robolectric.buildActivity(IndexCustomActivity.class).setup().get();
        IndexCustomTest.answer("数据出错啦！", DialogInterface.BUTTON_POSITIVE);
        assertTrue(custom.isFinishing());
    }
}
