/*
 * Shows the member's level and the list of levels. It reloads from the level endpoint on create,
 * on pull-to-refresh, and after a payment or login result. The adapter reports three kinds of taps
 * through OnGradeClickListener: web links open by URL, and upgrade taps create a recharge order
 * whose number, amount, name and payment methods go to the pay screen. The bottom buttons open the
 * level description or customer service, and the latest response is kept in info for the
 * description link.
 */
package com.velnemex.mine.activity.grade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackJsonObject;
import com.velnemex.base.info.InfoPayList;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineGrade;
import com.velnemex.mine.info.InfoMineGrade;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 会员等级（路由 level、upgrade）
 */
public class MineGradeActivity extends BaseActivity implements AdapterMineGrade.OnGradeClickListener {

    /**
     * Used both as the title and as the page name reported to ToolsUmeng, so the start and end
     * events carry the same name.
     */
    private final String pageName = "会员等级";

    private AdapterMineGrade mAdapter;
    /**
     * Set only by initData's success callback, so it stays null until the first load succeeds.
     */
    private InfoMineGrade info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_grade);
        setTitleText(pageName);

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_grade_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The refresh indicator is hidden as soon as the request is sent, not when the
                // response arrives.
                mSwipe.setRefreshing(false);
            }
        });
        RecyclerView view = findViewById(R.id.wannoo_mine_grade_recycler);
        view.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterMineGrade(this);
        view.setAdapter(mAdapter);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
        ToolsUmeng.onPause(context);
    }

    /**
     * 用户等级及等级列表
     */
    private void initData() {
        ToolsHttp.post(context, "https://api.mall.example/Api/user/level", new HttpCallback<InfoMineGrade>() {
            @Override
            public void onSuccess(int errCode, String errMsg, InfoMineGrade grade) {
                // Stored before it is handed to the adapter, so onOtherClick can later read the
                // description URL.
                info = grade;
                mAdapter.setData(grade);
            }
        });
    }

    @Override
    public void onWebClick(int pageType, int position, String url) {
        ToolsSkip.toActivityByUrl(context, url);
    }

    /**
     * 开通（续费）等级：创建订单后打开支付
     */
    @Override
    public void onUpgradeClick(int linkType, String linkId) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("level_id", linkId);
        // The response is expected to carry order_sn, pay_amount, order_name and pay_list.
        // optString yields an empty string for any missing key.
        ToolsHttp.post(context, "https://api.mall.example/Api/recharge/order", map, new HttpCallbackJsonObject() {
            @Override
            public void onSuccess(int errCode, String errMsg, JSONObject data) {
                WannooPayExtra extra = new WannooPayExtra();
                extra.setOrder_sn(data.optString("order_sn"));
                extra.setPay_amount(data.optString("pay_amount"));
                extra.setOrder_name(data.optString("order_name"));
                // String.valueOf turns the pay_list array back into JSON text, so Gson can parse
                // it into a list of InfoPayList.
                ArrayList<InfoPayList> payList = new Gson().fromJson(String.valueOf(data.optJSONArray("pay_list")),
                    new TypeToken<ArrayList<InfoPayList>>() {}.getType());
                WannooPayHelper.toPayActivity(context, extra, payList);
            }
        });
    }

    /**
     * 底部按键：0 等级说明，1 联系客服
     */
    @Override
    public void onOtherClick(int type, int position, String url) {
        // Position 0 opens the description URL from the last loaded response. Any other position
        // first tries the in-app service and dials the service phone number from resources only
        // when toService returns false.
        if (0 == position) {
            ToolsSkip.toActivityByUrl(context, info.getUrl());
        } else if (!ToolsSkip.toService(context)) {
            ToolsSkip.toActionView(context, "tel:" + getString(R.string.wannoo_mine_service_phone));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WannooPayHelper.isPaySucess(requestCode, resultCode)
                || WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();    // 支付成功，等级已变；或登录后重新加载
        }
    }

}
