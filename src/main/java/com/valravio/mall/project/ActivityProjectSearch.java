/*
 * Lists projects matching the filterType extra and opens ActivityDetail for the tapped one. The
 * adapter is built only inside the success callback, so the list stays empty until a successful
 * response arrives. The click listener captures the callback's data list and looks items up by
 * position.
 */
package com.valravio.mall.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.index.adapter.newIndex.AdapterNewIndex;
import com.velnemex.index.info.InfoNewIndex;

import java.util.List;

/**
 * 项目列表：filterType 筛选出的项目，点击进入详情
 */
public class ActivityProjectSearch extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleText("项目");
        // Declared final so that the callback can attach the adapter once the response arrives.
        final RecyclerView recycler = findViewById(R.id.list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        ToolsHttpMap map = new ToolsHttpMap();
        // The filterType extra is sent unchanged as the filter parameter.
        map.put("filter", getIntent().getStringExtra("filterType"));
        ToolsHttp.post(context, "http://mall.example/Api/Project/search", map,
                new HttpCallback<List<InfoNewIndex.Pro2Bean.ListBeanX>>() {
            @Override
            public void onSuccess(int code, String msg, final List<InfoNewIndex.Pro2Bean.ListBeanX> data) {
                // A new adapter is made for each response; with no header view, the click position
                // indexes data directly.
                AdapterNewIndex adapter = new AdapterNewIndex(R.layout.hlb_item_pro2, data);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        InfoNewIndex.Pro2Bean.ListBeanX bean = data.get(position);
                        Intent intent = new Intent(context, ActivityDetail.class);
                        // id is what ActivityDetail uses to load the project and to start payment.
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("type", bean.getType());
                        startActivity(intent);
                    }
                });
                recycler.setAdapter(adapter);
            }
        });
    }
}
