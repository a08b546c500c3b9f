/*
 * Shows the personal-center page in a pull-to-refresh two-column grid, filled from one server
 * request whose result goes straight into the adapter. userPhoneId is a snapshot of the cached
 * user id. It is compared with ToolsUser's current id whenever the fragment is re-shown or returns
 * from another screen, and any difference triggers a reload. Header clicks go to the profile
 * screen or login, and other buttons go to their link URL. init must run initView before initData
 * because the request callback writes into mAdapter.
 */
package com.velnemex.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.adapter.index2.AdapterMineIndex2;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.adapter.index2.OnMineIndex2ItemClickListener;
import com.velnemex.mine.info.InfoMineIndex2;
import com.velnemex.mine.info.InfoMineIndex2Btn;

/**
 * 我的（第二种样式）
 */
public class Mine2Fragment extends BaseFragment {

    private final String pageName = "个人中心";
    /**
     * Kept so the anonymous listeners below can pass the fragment itself to the navigation
     * helpers.
     */
    private Mine2Fragment thisFragment = this;

    private AdapterMineIndex2 mAdapter;
    /**
     * Snapshot of the logged-in id; an empty value makes header clicks open login instead of the
     * profile.
     */
    private String userPhoneId;

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        // Reload only when the login changed while hidden; showing the fragment again with the
        // same id keeps the current data.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine2;
    }

    @Override
    protected void init() {
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        ToolsHttp.post(context, "https://shop.example/Api/specialView/ucenter_youyouquan", new HttpCallback<InfoMineIndex2>() {

            /**
             * 请求成功后执行
             */
            @Override
            public void onSuccess(int errCode, String errMsg, InfoMineIndex2 info) {
                // Clearing the id here also makes the next check stop at isEmpty, so getTop is
                // never reached with a null info.
                if (null == info) {
                    userPhoneId = "";
                }
                // When the server shows the "未登录" nickname while an id is cached, the id is
                // cleared too, so the next header click goes to login.
                if (!TextUtils.isEmpty(userPhoneId)
                        && TextUtils.equals("未登录", info.getTop().getNickname())) {
                    userPhoneId = "";
                }
                mAdapter.setData(info);
            }

        });
    }

    /**
     * 初始化UI
     */
    private void initView() {
        SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_mine_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            /**
             * 刷新
             */
            @Override
            public void onRefresh() {
                initData();
                // The spinner is dismissed right after the request is sent, not when the response
                // arrives.
                mSwipe.setRefreshing(false);
            }

        });

        mAdapter = new AdapterMineIndex2(new OnMineIndex2ItemClickListener() {

            /**
             * 点击
             * @param view   视图
             * @param mode   类型
             * @param info   数据
             */
            @Override
            public void onItemClick(View view, EnumMineIndex2ItemMode mode, InfoMineIndex2Btn info) {
                // The header row is handled by mode alone; any other row is ignored when it
                // carries no button data.
                if (mode == EnumMineIndex2ItemMode.USER) {
                    toUserDetails();
                } else if (null != info) {    // 按键
                    ToolsSkip.toActivityByUrl(thisFragment, info.getLink_url());
                }
            }

        });

        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            /**
             * 设置单个条目占用数量
             */
            @Override
            public int getSpanSize(int position) {
                // With a span count of 2, grid items take one column each so two sit side by side,
                // while every other row takes both columns.
                return (mAdapter.isGrid(position)) ? 1 : manager.getSpanCount();    // 网格项占1格，其余占满一行
            }

        });
        RecyclerView view = inflate.findViewById(R.id.wannoo_mine_recycler);
        view.setLayoutManager(manager);
        view.setAdapter(mAdapter);
    }

    /**
     * 跳转到用户信息界面
     */
    private void toUserDetails() {
        if (TextUtils.isEmpty(userPhoneId)) {
            WannooLoginHelper.toLogin(thisFragment);
            return;
        }
        // Request code 299 is not checked in onActivityResult, which reacts to any returning
        // screen.
        ToolsSkip.toActivityForResult(thisFragment, WebIdentifyName.person.getName(), 299);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload when the id differs from the snapshot, as after a login or logout on the opened
        // screen; with the same id, reload only when that screen reports success.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            // 当前用户ID，和请求之前不同，需要再拉取一次
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        } else if (SkipResult.isSuccess(resultCode)) {
            initData();
        }
    }

}
