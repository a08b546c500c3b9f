/*
 * Shows the user's saved credit cards and returns the one tapped. The list starts empty with an
 * empty-state layout, and a POST to the credit index endpoint fills it on success. Tapping a row
 * puts that card's cb_id under SkipData.DATA, sets the result to SkipResult.SUCCESS and closes the
 * screen. Resume and pause are forwarded to ToolsUmeng.
 */
package com.velnemex.mine.activity.credit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineCredit;

import java.util.ArrayList;

/**
 * 选择信用卡：返回 SkipResult.SUCCESS，wannooData 为所选卡的 cb_id
 */
public class MineCreditChoiceActivity extends BaseActivity {

    private BaseQuickAdapter<InfoMineCredit, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_credit_choice);
        setTitleText("选择信用卡");

        RecyclerView recycler = findViewById(R.id.wannoo_mine_credit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Built with null data, so the empty view shows until the request returns.
        mAdapter = new BaseQuickAdapter<InfoMineCredit, BaseViewHolder>(R.layout.wannoo_list_mine_credit, null) {
            @Override
            protected void convert(BaseViewHolder helper, InfoMineCredit item) {
                helper.setText(R.id.wannoo_list_mine_credit_bank, item.getBank_name());
                helper.setText(R.id.wannoo_list_mine_credit_no, item.getCard_no());
            }
        };
        mAdapter.setEmptyView(R.layout.wannoo_list_mine_credit_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // position indexes the adapter's current data, so the returned id belongs to the
                // row that was tapped.
                data.putExtra(SkipData.DATA, mAdapter.getData().get(position).getCb_id());
                setResult(SkipResult.SUCCESS, data);
                finish();
            }
        });
        recycler.setAdapter(mAdapter);

        // Only the success path is handled here. setNewData replaces the whole list rather than
        // appending to it.
        ToolsHttp.post(context, "https://api.shop.example/Api/credit/index", new HttpCallback<ArrayList<InfoMineCredit>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoMineCredit> data) {
                mAdapter.setNewData(data);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }
}
