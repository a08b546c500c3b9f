/*
 * Checks the project tab of the main screen against the ShopServer stub. It covers the banner and
 * the pro1 row, project rows, pull-to-refresh picking up changed server data, detail pages opened
 * from rows and from both "more" links, and the deposit pay dialog. The h1200dp qualifier gives a
 * tall screen, and projects() waits for five list children before any test reads them.
 */
package com.velnemex.index;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.callalio.pay.UI.ProjectPayDialog;
import com.valravio.mall.project.ActivityDetail;
import com.valravio.mall.project.ActivityProjectSearch;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class IndexFragment2Test {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** WannooMainActivity on the 项目 tab with its list loaded. */
    private static WannooMainActivity projects() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(com.velnemex.base.R.id.wannoo_main_tab)).getTabAt(1).select();
        // The project list exists only after the tab's fragment is built, so its presence is
        // awaited before the lookup.
        Shop.waitUntil(() -> null != main.findViewById(R.id.pro_recycler));
        RecyclerView list = main.findViewById(R.id.pro_recycler);
        Shop.waitUntil(() -> list.getChildCount() == 5);
        return main;
    }

    /** Follows the started ActivityDetail and waits for the project's title. */
    private static ActivityDetail detail(Activity from, String title) {
        ActivityDetail detail = Shop.follow(from, ActivityDetail.class);
        // Shop.texts ends each text with a newline, so the expected title gets one.
        Shop.waitUntil(() -> Shop.texts(detail.findViewById(R.id.project_title)).equals(title + "\n"));
        return detail;
    }

    @Test
    public void projectHomeShowsBannerPro1Pro2AndRefreshes() {
        WannooMainActivity main = projects();
        RecyclerView list = main.findViewById(R.id.pro_recycler);

        assertTrue(Shop.texts(main.findViewById(R.id.banner)).contains("海岛五日游"));
        RecyclerView pro1 = main.findViewById(R.id.pro1_recycler);
        assertEquals("海岛五日游\n古镇三日游\n", Shop.texts(pro1));
        // Child 3 is a project row showing title, description and a view count of 33.
        assertEquals("雪山徒步\n专业向导带队，装备可租。\n浏览 33\n", Shop.texts(list.getChildAt(3)));

        // server.state is edited under its own lock, because the running server reads it too; the
        // renamed project 4 must appear after the refresh.
        synchronized (server.state) {
            server.state.projects.get(4).title = "社区便利店加盟";
        }
        // IndexFragmentTest.refresh calls the swipe listener directly.
        IndexFragmentTest.refresh(main.findViewById(R.id.swipe));
        Shop.waitUntil(() -> Shop.texts(main.findViewById(R.id.pro_recycler)).contains("社区便利店加盟"));
    }

    @Test
    public void projectAndPro1ItemOpenDetailThatPaysTheDeposit() {
        Shop.login();
        WannooMainActivity main = projects();
        ((RecyclerView) main.findViewById(R.id.pro_recycler)).getChildAt(3).performClick();
        ActivityDetail detail = detail(main, "雪山徒步");
        // Opening the detail raises the view count from 33 to 34.
        assertEquals("浏览 34\n专业向导带队，装备可租。\n", Shop.texts(detail.findViewById(R.id.project_view))
                + Shop.texts(detail.findViewById(R.id.project_desc)));
        detail.findViewById(R.id.project_pay).performClick();
        ProjectPayDialog pay = Shop.follow(detail, ProjectPayDialog.class);
        // Once loaded, the pay dialog lists two pay methods.
        Shop.waitUntil(() -> Shop.texts(pay.findViewById(R.id.pay_recycler)).equals("支付宝\n银联\n"));

        ((RecyclerView) main.findViewById(R.id.pro1_recycler)).getChildAt(1).performClick();
        // Row 1 of pro1 opens the same detail screen, for 古镇三日游.
        detail(main, "古镇三日游");
    }

    @Test
    public void bothMoreLinksListTheirFilterAndOpenDetail() {
        WannooMainActivity main = projects();
        // Child 0 of the project list is the header group; its children 1 and 2 each hold a more
        // link.
        ViewGroup headers = (ViewGroup) ((RecyclerView) main.findViewById(R.id.pro_recycler)).getChildAt(0);
        // The first link is expected to list two projects and the second four; both put 古镇三日游 at
        // row 1.
        String[] shown = {"海岛五日游\n古镇三日游\n", "海岛五日游\n古镇三日游\n雪山徒步\n社区团购加盟\n"};
        for (int header = 1; header <= 2; header++) {
            headers.getChildAt(header).findViewById(R.id.project_more).performClick();
            ActivityProjectSearch search = Shop.follow(main, ActivityProjectSearch.class);
            RecyclerView list = search.findViewById(R.id.list_recycler);
            Shop.waitUntil(() -> list.getChildCount() > 0);
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.append(Shop.texts(list.getChildAt(i).findViewById(R.id.pro2_title)));
            }
            assertEquals(shown[header - 1], titles.toString());
            // Row 1 of each result list opens 古镇三日游's detail from the search screen.
            list.getChildAt(1).performClick();
            detail(search, "古镇三日游");
        }
    }
}
