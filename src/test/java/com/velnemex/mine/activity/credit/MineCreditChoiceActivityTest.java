package com.velnemex.mine.activity.credit;

import android.support.v7.widget.RecyclerView;

import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.mine.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineCreditChoiceActivityTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void choosingACardReturnsItsId() {
        Shop.login();
        MineCreditChoiceActivity activity = Robolectric.buildActivity(MineCreditChoiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.wannoo_mine_credit_recycler);
        Shop.waitUntil(() -> list.getChildCount() == 2);
        assertTrue(Shop.texts(list).contains("工商银行"));

        list.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(SkipResult.SUCCESS, shadow.getResultCode());
        assertEquals("CB8", shadow.getResultIntent().getStringExtra("wannooData"));
    }
}
