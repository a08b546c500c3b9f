/*
 * Checks how ToolsSkip.toActivityByUrl and ToolsSkip.toWebByXml route links and HTML from a bare
 * host Activity, and reads each started Intent back through Robolectric's shadow. Route URLs are
 * expected to start a named screen with extras taken from the path and to return true. Plain,
 * unknown or unstartable ones return false and pass the URL to WebActivity in a "wannooData"
 * ExtraWeb. WebActivity itself is also opened, to check that links inside a page are intercepted
 * and that missing data ends in a dialog that closes it.
 */
package com.velnemex.base.user.web;

import android.app.Activity;
import android.content.Intent;

import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.skip.ToolsSkip;

import com.velnemex.test.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebRouteTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets a fresh, fully set-up
     * Activity that only serves as the context starting other screens.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Pops the oldest activity start still queued on the host, so calling it twice reads two
     * starts in order.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Checks the target class first, so a wrong route fails here instead of inside WebActivity's
     * setup.
     */
    private WebActivity openWeb(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void plainLinkOpensWebPage() {
        // false means no route matched; the web page fallback is still expected to be queued.
        assertFalse(ToolsSkip.toActivityByUrl(host, "http://news.example/a.html"));
        Intent intent = next();
        assertEquals("http://news.example/a.html", ((ExtraWeb) intent.getParcelableExtra("wannooData")).getUrl());
        WebActivity web = openWeb(intent);
        // No dialog means the ExtraWeb was accepted; with no extra at all, a dialog appears, as
        // webPageWithoutDataSaysSoAndCloses shows.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(web.isFinishing());

        // a link in the page to a route of the second base, without a query, opens its screen
        WebViewWannoo view = web.findViewById(com.velnemex.base.R.id.wannoo_web_web);
        // The listener is a private field, so it is read reflectively to drive link handling
        // without loading any page.
        WebViewWannooInterface listener = ReflectionHelpers.getField(view, "listener");
        // true means the WebView takes over this navigation; the path segment goods-12 becomes
        // GoodsID "12" on the started screen.
        assertTrue(listener.shouldOverrideUrlLoading(view, "https://wx.mall.example/Api/template/tpl/mcode/goods-12"));
        assertEquals("12", shadowOf(web).getNextStartedActivity().getStringExtra("GoodsID"));
    }

    @Test
    public void routeLinkStartsItsScreenWithExtras() {
        // Another host with a "?a=1" query still matches the same path, and here the call returns
        // true.
        assertTrue(ToolsSkip.toActivityByUrl(host, "http://oem.mall.example/Api/template/tpl/mcode/goods-12?a=1"));
        Intent intent = next();
        // The target lives in the app's own package and is checked by class name string, not by an
        // imported class.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getComponent().getPackageName());
        assertEquals("com.velnemex.mall.UI.GoodsDetailActivity", intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("GoodsID"));

        // The -1 default makes a missing Position extra fail instead of passing as 0.
        assertTrue(ToolsSkip.toActivityByUrl(host, "https://wx.mall.example/Api/template/tpl/mcode/order2?x"));
        assertEquals(2, next().getIntExtra("Position", -1)); // the order list's 待收货 tab
    }

    @Test
    public void htmlIsShownInWebPage() {
        // The markup reaches the ExtraWeb unchanged, with its xml flag set.
        ToolsSkip.toWebByXml(host, "<p>你好</p>");
        ExtraWeb extra = next().getParcelableExtra("wannooData");
        assertTrue(extra.isXml());
        assertEquals("<p>你好</p>", extra.getXml());
    }

    @Test
    public void unknownOrAbsentTargetFallsBackToWebPage() {
        // "nosuch" matches no route, so the whole URL goes to the web page unchanged.
        String unknown = "http://oem.mall.example/Api/template/tpl/mcode/nosuch?a=1";
        assertFalse(ToolsSkip.toActivityByUrl(host, unknown));
        assertEquals(unknown, ((ExtraWeb) next().getParcelableExtra("wannooData")).getUrl());

        // With checkActivities(true), Robolectric refuses to start activities the manifest does
        // not declare; the "message" route is expected to fail that way and still fall back to the
        // web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String absent = "http://oem.mall.example/Api/template/tpl/mcode/message?a=1";
        assertFalse(ToolsSkip.toActivityByUrl(host, absent));
        assertEquals(absent, ((ExtraWeb) next().getParcelableExtra("wannooData")).getUrl());
    }

    @Test
    public void webPageWithoutDataSaysSoAndCloses() {
        // An empty Intent carries no ExtraWeb; the positive button of the dialog shown is expected
        // to finish the activity.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get();
        Shop.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(web.isFinishing());
    }
}
