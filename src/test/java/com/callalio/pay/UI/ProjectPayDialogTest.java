/*
 * Robolectric test of ProjectPayDialog, the pay sheet opened with a "projectId" extra, run against
 * a per-test ShopServer. It waits for the two pay ways the server lists for project "1" and pays
 * with the first. It then checks that the unpaid result closes the sheet with result code 9999. It
 * also checks that the server holds a project order for 500.00. Unlike Buy9580PayDialog, this
 * sheet closes even when the payment fails.
 */
package com.callalio.pay.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.callalio.pay.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectPayDialogTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Logs in first so that the sheet's requests carry the session, then builds the sheet from an
     * intent with the project id.
     */
    private static ProjectPayDialog open(String projectId) {
        Shop.login();
        Intent intent = new Intent().putExtra("projectId", projectId);
        return Robolectric.buildActivity(ProjectPayDialog.class, intent).setup().get();
    }

    /**
     * Waits for row i to be laid out before clicking it, because the pay-way list is filled from
     * the server.
     */
    private static void pay(ProjectPayDialog sheet, int i) {
        RecyclerView list = sheet.findViewById(R.id.pay_recycler);
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        Shop.click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    @Test
    public void listsTheOrdersPayWaysPaysUnpaidAndReturns9999() {
        ProjectPayDialog sheet = open("1");
        RecyclerView list = sheet.findViewById(R.id.pay_recycler);
        // Project "1" offers only these two ways, so position 0 is 支付宝.
        Shop.waitUntil(() -> Shop.texts(list).equals("支付宝\n银联\n"));
        pay(sheet, 0);
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付失败！", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        Shop.click(result.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(sheet.isFinishing());
        // The sheet finishes with 9999 whatever the outcome, so the caller learns from that code
        // that the sheet is done, not that it was paid.
        assertEquals(9999, shadowOf(sheet).getResultCode());
        synchronized (server.state) {
            // Only one project order exists at this point, so the first value is the one the sheet
            // created.
            Map<String, Object> order = server.state.projectOrders.values().iterator().next();
            assertEquals("500.00", order.get("pay_amount"));
        }
    }
}
