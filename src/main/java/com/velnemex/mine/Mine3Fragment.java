/*
 * Shows a variant of the personal-center page from a different endpoint, in the same
 * pull-to-refresh two-column grid. Each response fills the adapter and also stores the member
 * level in userLid. That level later gates button clicks against each button's required level.
 * When the server reports that login is needed, local login state is cleared, the page is emptied
 * and a dialog leads to login. userPhoneId is a snapshot re-compared with ToolsUser on re-show and
 * on return from another screen.
 */
package com.velnemex.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.adapter.index2.AdapterMineIndex3;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.adapter.index2.OnMineIndex2ItemClickListener;
import com.velnemex.mine.info.InfoMineIndex2;
import com.velnemex.mine.info.InfoMineIndex2Btn;

/**
 * 我的（第三种样式）
 */
public class Mine3Fragment extends BaseFragment {

    private final String pageName = "个人中心";
    private Mine3Fragment thisFragment = this;

    private AdapterMineIndex3 mAdapter;
    private String userPhoneId;
    /**
     * Level from the latest response; stays 0 until one arrives and is reset to 0 when the
     * response is null.
     */
    private int userLid = 0;    // 会员等级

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
        // Reload only if the login changed while the fragment was hidden.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine3;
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
        ToolsHttp.post(context, "https://shop.example/Api/specialView/uctcom", new HttpCallback<InfoMineIndex2>() {

            @Override
            public void onErrorNeedLogin(int errCode, String errMsg) {
                // Local login state is cleared before the hint dialog, and the dialog's button
                // opens login. The page is emptied with null immediately rather than after the
                // tap.
                Tools.Logout();
                ToolsDialog.showHintDialog(context, errMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WannooLoginHelper.toLogin(thisFragment);
                    }
                });
                mAdapter.setData(null);
            }

            /**
             * 请求成功后执行
             */
            @Override
            public void onSuccess(int errCode, String errMsg, InfoMineIndex2 info) {
                // Clearing the id makes the following condition stop at isEmpty, so a null info
                // never reaches getTop.
                if (null == info) {
                    userPhoneId = "";
                }
                // When the server shows the "未登录" nickname while an id is cached, the id is
                // cleared too, so the next header click goes to login.
                if (!TextUtils.isEmpty(userPhoneId)
                        && TextUtils.equals("未登录", info.getTop().getNickname())) {
                    userPhoneId = "";
                }
                // A null response resets the level to 0, so gating from an earlier response does
                // not linger.
                userLid = (null == info) ? 0 : info.getLid();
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
                // The spinner hides as soon as the request is issued; the response arrives later.
                mSwipe.setRefreshing(false);
            }

        });

        mAdapter = new AdapterMineIndex3(new OnMineIndex2ItemClickListener() {

            /**
             * 点击
             * @param view   视图
             * @param mode   类型
             * @param info   数据
             */
            @Override
            public void onItemClick(View view, EnumMineIndex2ItemMode mode, InfoMineIndex2Btn info) {
                if (mode == EnumMineIndex2ItemMode.USER) {
                    toUserDetails();
                } else if (null != info) {    // 按键
                    // Clicks are blocked only when the stored level exceeds the button's mlid.
                    // With userLid 3 and mlid 2 the button's message is shown; with userLid 2 and
                    // mlid 2 it navigates; userLid 0 passes every mlid of 0 or more.
                    if (userLid > info.getMlid()) {   // 会员等级不足
                        ToolsDialog.showHintDialogCancelableTrue(context, info.getErrMsg(), null);
                        return;
                    }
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
                // Grid items fill one of the two columns; all other rows span both.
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
        // Request code 299 is not inspected when the result comes back.
        ToolsSkip.toActivityForResult(thisFragment, WebIdentifyName.person.getName(), 299);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A changed id forces a reload and refreshes the snapshot; otherwise only a success result
        // from the opened screen reloads.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            // 当前用户ID，和请求之前不同，需要再拉取一次
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        } else if (SkipResult.isSuccess(resultCode)) {
            initData();
        }
    }

}
