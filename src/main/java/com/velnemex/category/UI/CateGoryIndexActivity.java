/*
 * Category list screen. It posts a request for the categories and, on success, fills a
 * RecyclerView with one row per category name. Tapping a row starts another activity by class
 * name, passing the category id as "cate" and its name as "title". ToolsUmeng is notified in
 * onResume and onPause.
 */
package com.velnemex.category.UI;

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
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.category.info.InfoCategory;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 分类：商品分类列表，点击进入该分类的商品
 */
public class CateGoryIndexActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the ToolsUmeng.onPause call below.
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
        setTitleText("分类");
        // Final so the success callback can reach it.
        final RecyclerView recycler = findViewById(R.id.list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        // The list stays empty until this succeeds, because only onSuccess is handled here.
        ToolsHttp.post(context, "http://shop.example/Api/category/index", new HttpCallback<List<InfoCategory>>() {
            @Override
            public void onSuccess(int code, String msg, final List<InfoCategory> data) {
                // The adapter is built inside the callback because that is the only place the data
                // arrives.
                BaseQuickAdapter<InfoCategory, BaseViewHolder> adapter =
                        new BaseQuickAdapter<InfoCategory, BaseViewHolder>(R.layout.item_category, data) {
                            @Override
                            protected void convert(BaseViewHolder helper, InfoCategory item) {
                                helper.setText(R.id.category_name, item.getName());
                            }
                        };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads the same list the adapter shows, so position maps straight to the
                        // tapped category.
                        InfoCategory category = data.get(position);
                        Intent intent = new Intent();
                        // Addresses the activity by class name within the application id from
                        // Tools.getApplicationId, so this module needs no compile-time reference
                        // to it.
                        intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                        intent.putExtra("cate", category.getId());
                        intent.putExtra("title", category.getName());
                        startActivity(intent);
                    }
                });
                recycler.setAdapter(adapter);
            }
        });
    }
}
