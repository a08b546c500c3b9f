/*
 * Shows the original personal-center page as a pull-to-refresh list loaded by two chained
 * requests. The template request fills the list items, and its success starts a second request
 * that refreshes the user header. The header combines the server's authentication flags with name,
 * avatar and level from the stored login info, and changed flags are saved locally. userPhoneId is
 * re-read at the start of every header refresh, so header clicks follow the latest login.
 * Returning from another screen reloads everything after a login or success, otherwise only the
 * header.
 */
package com.velnemex.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.adapter.index.AdapterMineIndex;
import com.velnemex.mine.info.InfoMineApprove;
import com.velnemex.mine.info.InfoMineIndexNew;
import com.velnemex.mine.info.InfoMineIndexUser;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    private final String pageName = "个人中心";
    private MineFragment thisFragment = this;

    private AdapterMineIndex mAdapter;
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
        // Only a login change while hidden triggers a reload.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine;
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
        ToolsHttp.post(context, "https://shop.example/Api/template/user_index", new HttpCallback<InfoMineIndexNew>() {

            /**
             * 请求成功后执行
             */
            @Override
            public void onSuccess(int errCode, String errMsg, InfoMineIndexNew info) {
                // The header request is started only from this success path, after the list items
                // are set.
                mAdapter.setItemData(info);
                getApproveInfo();
            }

        });
    }

    /**
     * 获取用户审批信息
     */
    private void getApproveInfo() {
        // Re-read each time so a login or logout since the last load is picked up; with no id, the
        // header is cleared and no request is sent.
        userPhoneId = ToolsUser.getUserPhoneId();
        if (TextUtils.isEmpty(userPhoneId)) {
            mAdapter.setDataUser(null);
            return;
        }
        ToolsHttp.post(context, "https://shop.example/Api/user/refresh_user", new HttpCallback<InfoMineApprove>() {

            @Override
            public void onErrorNeedLogin(int errCode, String errMsg) {
                // A need-login reply logs out locally, clears the snapshot and empties the header,
                // so the next header click opens login.
                Tools.Logout();
                userPhoneId = "";
                mAdapter.setDataUser(null);
            }

            @Override
            public void onSuccess(int errCode, String errMsg, InfoMineApprove info) {
                InfoMineIndexUser user = new InfoMineIndexUser();
                boolean auth_status = info.isAuth_status();
                user.setState(auth_status);
                // Only the authentication state comes from this response; avatar, nickname and
                // level come from the stored login info.
                InfoLogin loginInfo = ToolsUser.getLoginInfo();
                user.setImage(loginInfo.getPhone_headimgurl());
                user.setName(loginInfo.getPhone_nickname());
                user.setGrade(loginInfo.getPhone_level());
                InfoUserAuth userAuth = ToolsUser.getUserAuth();
                // Stored auth is rewritten when the overall status or any of the cert, face and
                // image flags differs.
                if (auth_status != userAuth.isAuthStatus()
                        || info.isCert_status() != userAuth.isAuthStatusCert()
                        || info.isFace_status() != userAuth.isAuthStatusFace()
                        || info.isImg_status() != userAuth.isAuthStatusImage()) {
                    // All four flags are rewritten together even if just one differed, and saving
                    // happens only on a change. A new face flag alone still stores the other three
                    // as received.
                    userAuth.setAuthStatus(auth_status);
                    userAuth.setAuthStatusCert(info.isCert_status());
                    userAuth.setAuthStatusFace(info.isFace_status());
                    userAuth.setAuthStatusImage(info.isImg_status());
                    ToolsUser.saveUserAuth(userAuth);   // 保存
                }
                mAdapter.setDataUser(user);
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
                mSwipe.setRefreshing(false);
            }

        });

        RecyclerView view = inflate.findViewById(R.id.wannoo_mine_recycler);
        view.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterMineIndex(new OnItemListener<String>() {

            @Override
            public void click(View view, int position, String link_url) {
                // Position -1 is treated as the header click; any other position navigates to the
                // given link_url.
                if (-1 == position) {
                    toUserDetails();
                    return;
                }
                ToolsSkip.toActivityByUrl(thisFragment, link_url);
            }

        });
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
        // Request code 299 is not matched in onActivityResult.
        ToolsSkip.toActivityForResult(thisFragment, WebIdentifyName.person.getName(), 299);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login or a success result the list and header reload. Any other return refreshes
        // only the header via getApproveInfo, which also re-reads the current id.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData(); // 登录成功
        } else if (SkipResult.isSuccess(resultCode)) {
            initData();
        } else {
            getApproveInfo();   // 拉取一次认证信息
        }
    }

}
