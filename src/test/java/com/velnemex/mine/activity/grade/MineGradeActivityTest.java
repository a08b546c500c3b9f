package com.velnemex.mine.activity.grade;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.index.custom.IndexCustomTest;
import com.velnemex.mine.MineFragmentTest;
import com.velnemex.mine.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stub.shop.ShopServer;
import stub.shop.ShopState;
import stub.shop.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Levels: the level route from 我的 opens MineGradeActivity; 开通 orders a level and opens the pay panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MineGradeActivityTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and
     * state.
     */
    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in on the 我的 tab and follows its 会员等级 item. */
    private static MineGradeActivity openLevels() {
        WannooMainActivity main = MineFragmentTest.openMineTab();
        View list = main.findViewById(R.id.wannoo_mine_recycler);
        MineFragmentTest.click(list, "未登录");
        MineFragmentTest.login(main);
        // Login answers on a background thread, so this waits for the user name before the level
        // item is followed.
        Shop.waitUntil(() -> Shop.texts(list).contains("测试用户"));
        MineFragmentTest.click(list, "会员等级");
        Intent intent = shadowOf(main).getNextStartedActivity();
        MineGradeActivity grade = Robolectric.buildActivity(MineGradeActivity.class, intent).setup().get();
        // 城市代理 is the last level row these tests check, so its text marks the list as loaded.
        Shop.waitUntil(() -> Shop.texts(grade.findViewById(R.id.wannoo_mine_grade_recycler)).contains("城市代理"));
        return grade;
    }

    @Test
    public void levelPageOrdersALevel() {
        MineGradeActivity grade = openLevels();
        View list = grade.findViewById(R.id.wannoo_mine_grade_recycler);
        String shown = Shop.texts(list);
        assertTrue(shown, shown.contains("测试用户\n普通会员\n等级说明\n再升3级即为最高等级"));
        assertTrue(shown, shown.contains("VIP会员\n￥99.00/年\n购物返利2%\n开通VIP会员"));
        assertTrue(shown, shown.contains("城市代理\n邀请好友注册升级\n购物返利4%\n邀请注册"));
        ProgressBar progress = grade.findViewById(R.id.wannoo_list_mine_grade_head_progress);
        // A max of 4 and progress of 1 match the 再升3级 text above: 4 − 1 = 3 levels left.
        assertEquals(4, progress.getMax());
        assertEquals(1, progress.getProgress());
        MineFragmentTest.click(list, "等级说明");
        ExtraWeb desc = shadowOf(grade).getNextStartedActivity().getParcelableExtra("wannooData");
        assertTrue(Shop.read(desc.getUrl()).contains("<h3>普通会员</h3><p>开通：注册即享</p>"));

        MineFragmentTest.click(list, "开通VIP会员");
        Shop.waitUntil(() -> shadowOf(grade).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(grade).getNextStartedActivity();
        assertEquals(WannooPayActivity.class.getName(), payIntent.getComponent().getClassName());
        Map<String, Object> order;
        // The server thread also writes this state, so reads lock it. Taking the first recharge
        // order assumes the click made just one.
        synchronized (server.state) {
            order = server.state.rechargeOrders.values().iterator().next();
        }
        assertEquals(2, order.get("level"));
        assertSame(server.state.users.get(ShopState.SEED_PHONE), order.get("user"));

        // The pay panel answers 523 only when paid; then the page shows the new level.
        synchronized (server.state) {
            // The user is raised to level 2 before result 523 is delivered, so the page's reload
            // reads VIP会员. Then 4 − 2 gives 再升2级.
            User user = server.state.users.get(ShopState.SEED_PHONE);
            user.level = 2;
            user.levelName = "VIP会员";
        }
        shadowOf(grade).receiveResult(payIntent, 523, null);
        Shop.waitUntil(() -> Shop.texts(list).contains("测试用户\nVIP会员\n续费\n再升2级即为最高等级"));
    }

    @Test
    public void loggedOutLevelsLoadAfterLogin() {
        WannooMainActivity main = MineFragmentTest.openMineTab();
        MineFragmentTest.click(main.findViewById(R.id.wannoo_mine_recycler), "会员等级");
        MineGradeActivity grade = Shop.follow(main, MineGradeActivity.class);
        // The positive button on the login-required prompt leads into the login that follows.
        IndexCustomTest.answer("该功能需要登录后才能使用！", DialogInterface.BUTTON_POSITIVE);
        MineFragmentTest.login(grade);
        Shop.waitUntil(() -> Shop.texts(grade.findViewById(R.id.wannoo_mine_grade_recycler)).contains("城市代理"));
    }
}
