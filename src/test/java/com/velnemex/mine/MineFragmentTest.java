/*
 * Tests the 我的 tab of the main activity and the Mine2Fragment and Mine3Fragment styles that
 * replace it, all against the stub server. openMineTab opens the main activity on that tab, login
 * completes the login screen it starts, and click finds a visible view by its exact text and
 * clicks the nearest clickable view around it. The tests change the server's user, level or
 * sessions and then call pullToRefresh, which invokes the swipe listener through reflection. They
 * then check the shown text, the user data stored in ToolsUser, or which screen or dialog the
 * items open.
 */
package com.velnemex.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.login.WannooLoginActivity;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.mine.activity.grade.MineGradeActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stub.shop.ShopServer;
import stub.shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 tabs: MineFragment (the main activity's tab), Mine2Fragment and Mine3Fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The main activity on its 我的 tab (extra wannooData 3, as the ucenter route sends). */
    public static WannooMainActivity openMineTab() {
        Intent intent = new Intent().putExtra("wannooData", 3);
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class, intent).setup().get();
        // Waits for the 会员等级 item, so the list has been built before a test reads it.
        Shop.waitUntil(() -> Shop.texts(main.findViewById(R.id.wannoo_mine_recycler)).contains("会员等级"));
        return main;
    }

    /** Logs the seeded user in through the login screen started by the latest intent of from. */
    public static void login(Activity from) {
        // The intent that started the login screen is reused as the request code side of the
        // result below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WannooLoginActivity.class.getName(), intent.getComponent().getClassName());
        WannooLoginActivity login = Robolectric.buildActivity(WannooLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.wannoo_login_phone)).setText(ShopState.SEED_PHONE);
        ((EditText) login.findViewById(R.id.wannoo_login_password)).setText(ShopState.SEED_PASSWORD);
        login.findViewById(R.id.wannoo_login_btn).performClick();
        // The login screen finishes only after the server accepts the credentials and sets its
        // result.
        Shop.waitUntil(login::isFinishing);
        // Only the result code is returned, with no data intent.
        shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), null);
    }

    /** Clicks the clickable view around the shown text under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Texts are often inside rows whose click handler sits on a parent, so the loop climbs to
        // the nearest clickable view, the found view itself included.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden or gone subtrees are skipped, so only text a user could see and tap is matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched depth-first in order, so the first match in layout order
                // wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pullToRefresh(Activity activity) throws Exception {
        // The listener field is private in SwipeRefreshLayout, so it is read by reflection and the
        // refresh is started without a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.wannoo_mine_swipe))).onRefresh();
    }

    @Test
    public void mineTabLogsInShowsUserRefreshesAndOpensItems() throws Exception {
        WannooMainActivity main = openMineTab();
        View list = main.findViewById(R.id.wannoo_mine_recycler);
        assertTrue(Shop.texts(list).contains("未登录"));

        click(list, "未登录");
        login(main);
        Shop.waitUntil(() -> Shop.texts(list).contains("测试用户"));
        assertTrue(Shop.texts(list).contains("普通会员\n未实名认证"));

        synchronized (server.state) {
            server.state.users.get(ShopState.SEED_PHONE).authStatus = true;
        }
        pullToRefresh(main);
        Shop.waitUntil(() -> Shop.texts(list).contains("已实名认证"));
        // The refreshed auth status is written to local user storage as well as shown.
        assertTrue(ToolsUser.getUserAuth().isAuthStatus());
        synchronized (server.state) {
            server.state.users.get(ShopState.SEED_PHONE).certStatus = true;
        }
        // The auth status alone is unchanged here, so this checks that the changed cert flag still
        // reaches storage.
        pullToRefresh(main); // same overall status, a new cert flag: stored too
        Shop.waitUntil(() -> ToolsUser.getUserAuth().isAuthStatusCert());

        click(list, "会员等级");
        assertEquals(MineGradeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        synchronized (server.state) {
            server.state.sessions.clear();
        }
        pullToRefresh(main);
        Shop.waitUntil(() -> Shop.texts(list).contains("未登录"));
        // When the server no longer knows the session, the refresh logs the app out and clears the
        // stored phone id.
        assertEquals("", ToolsUser.getUserPhoneId());
    }

    private static Fragment show(WannooMainActivity main, Class<?> cls) {
        Fragment fragment = ToolsSkip.getFragment(main, cls.getName());
        // commitNow runs the transaction at once, so the fragment's view exists when the caller
        // reads it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.wannoo_main_content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void otherStylesShowPagesAndGateButtonsByLevel() throws Exception {
        Shop.login();
        WannooMainActivity main = openMineTab();

        View page2 = show(main, Mine2Fragment.class).getView();
        Shop.waitUntil(() -> Shop.texts(page2).contains("测试用户"));
        String shown = Shop.texts(page2);
        for (String text : new String[]{"全部订单", "待收货", "会员等级", "推广工具", "我的团队"}) {
            assertTrue(text, shown.contains(text));
        }
        click(page2, "我的团队");
        assertEquals("com.velnemex.mine.activity.team.MineTeamActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View page3 = show(main, Mine3Fragment.class).getView();
        Shop.waitUntil(() -> Shop.texts(page3).contains("我的收藏"));
        click(page3, "我的收藏");
        // Runs the queued main-thread work so the gate dialog is showing before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("升级为VIP会员后才能使用我的收藏",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A gated item shows the dialog and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.dismiss();
        synchronized (server.state) {
            server.state.users.get(ShopState.SEED_PHONE).level = 2;
        }
        pullToRefresh(main);
        // The new level only reaches the page after the refresh returns, so the click is repeated
        // until a screen starts.
        Shop.waitUntil(() -> {
            click(page3, "我的收藏");
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals("com.velnemex.mall.UI.CollectionIndexActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(page3, "会员等级");
        assertEquals(MineGradeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerGoesToLoginWhenServerShowsLoggedOut() {
        Shop.login();
        synchronized (server.state) {
            // The server reports the nickname 未登录 while the app still holds a logged-in user id.
            server.state.users.get(ShopState.SEED_PHONE).nickname = "未登录"; // while the app keeps the id
        }
        WannooMainActivity main = openMineTab();
        for (Class<?> cls : new Class<?>[]{Mine2Fragment.class, Mine3Fragment.class}) {
            View page = show(main, cls).getView();
            // 我的团队 appears in both styles once their page has been built.
            Shop.waitUntil(() -> Shop.texts(page).contains("我的团队"));
            click(page, "未登录");
            assertEquals(WannooLoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static int avatarRes(View page) {
        ImageView avatar = page.findViewById(R.id.wannoo_list_mine_index2_head_user_image);
        // Robolectric reports -1 when the drawable was not created from a resource, for example a
        // loaded picture.
        return shadowOf(avatar.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mine3LogoutDropsTheAvatar() throws Exception {
        Shop.login();
        WannooMainActivity main = openMineTab();
        View page3 = show(main, Mine3Fragment.class).getView();
        Shop.waitUntil(() -> avatarRes(page3) == -1); // the user's picture loaded
        synchronized (server.state) {
            server.state.sessions.clear();
        }
        pullToRefresh(main);
        Shop.waitUntil(() -> Shop.texts(page3).contains("未登录"));
        // Logging out puts back the default avatar resource.
        assertEquals(R.drawable.wannoo_ic_image_user, avatarRes(page3));
    }

    @Test
    public void mine3LoggedOutAsksToLogin() {
        WannooMainActivity main = openMineTab();
        show(main, Mine3Fragment.class);
        // A logged-out Mine3Fragment asks to log in as soon as it is shown.
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work so the login screen has been started before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(WannooLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
