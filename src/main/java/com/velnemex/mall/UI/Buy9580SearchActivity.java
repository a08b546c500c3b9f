/*
 * Searches goods by a typed keyword: the first page fills a new list, and later pages are appended
 * as the list scrolls to its end. The search button stores keyword, resets page to 1 and calls
 * initData. A page-1 reply rebuilds the adapter through initRecycler; the load-more listener
 * raises page before each later request, and those replies are appended. Each accepted keyword is
 * also set as the activity result under SkipResult.SEARCH, so the caller gets the latest one
 * whenever the screen closes.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580SearchAdapter;

import java.util.ArrayList;

/**
 * 商品搜索：按关键字查 goods/more（滑到底加载下一页）；关键字作为 SkipResult.SEARCH 结果回传（WannooSearchHelper）
 */
public class Buy9580SearchActivity extends BaseActivity {

    private EditText searchText;
    /**
     * keyword and page are shared by initData, the load-more listener and the toast in
     * initRecycler. They change only when a search is started or another page is requested.
     */
    private String keyword;
    private int page;
    private Buy9580SearchAdapter searchAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported as a pair to the ToolsUmeng helper.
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
        setContentView(R.layout.buy9580_activity_search);
        setTitleText("搜索");
        searchText = findViewById(R.id.buy9580_search_text);
        findViewById(R.id.buy9580_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchText.getText().toString().trim();
                // An empty or all-space entry shows a toast and sends no request, and it leaves
                // the earlier result and list as they were.
                if (TextUtils.isEmpty(keyword)) {
                    ToolsToast.showToast("请输入搜索关键字");
                    return;
                }
                // The result is set before the request, so it holds the keyword even if nothing is
                // found. Each new search overwrites it.
                setResult(SkipResult.SEARCH, new Intent().putExtra(SkipData.SEARCH, keyword));
                page = 1;
                initData();
            }
        });
    }

    private void initData() {
        // field and sort are always sent as 1. Only page and keyword change between requests.
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("field", 1);
        params.put("sort", 1);
        params.put("page", page);
        params.put("keyword", keyword);
        ToolsHttp.post(context, "http://shop.example/Api/goods/more", params, new HttpCallback<ArrayList<InfoSearch>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoSearch> list) {
                // A page-1 reply always builds a fresh adapter, which drops the previous search's
                // rows and its load-more state.
                if (page == 1) {
                    initRecycler(list);
                    return;
                }
                searchAdapter.addData(list);
                // For example, 7 items on page 3 ends loading. Exactly 10 keeps it open, so a last
                // full page costs one more request, and that request returns fewer, possibly zero,
                // items.
                if (list.size() < 10) {
                    searchAdapter.loadMoreEnd();    // 不满一页（10 个）即已到底
                } else {
                    searchAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void initRecycler(ArrayList<InfoSearch> list) {
        // An empty first page still installs the adapter; the toast names the keyword.
        if (list.isEmpty()) {
            ToolsToast.showToast("没有找到“" + keyword + "”相关的商品");
        }
        RecyclerView recycler = findViewById(R.id.buy9580_search_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new Buy9580SearchAdapter(R.layout.buy9580_item_search, list);
        recycler.setAdapter(searchAdapter);
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so onSuccess sees a value above 1 and appends
                // instead of rebuilding.
                page = page + 1;
                initData();
            }
        }, recycler);
        searchAdapter.setOnItemClickListener();
        // 加购按钮：到商品详情选规格
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view the adapter registers for clicks opens goods detail with that
                // row's dbgd_id under "GoodsID".
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("GoodsID", searchAdapter.getData().get(position).getDbgd_id());
                startActivity(intent);
            }
        });
    }
}
