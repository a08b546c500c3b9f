/*
 * Lists the goods the user has collected, with pull-to-refresh, paged loading, tap to open a
 * product and long-press to remove it. initData posts the current page and hands the answer to
 * initCollectionList, which builds a new adapter each time, so a refresh or an unfollow replaces
 * the list rather than appending to it. loadMoreData instead appends further pages to the adapter
 * it is given. Refresh and unfollow set pager to 1 before calling initData, and load-more raises
 * it before its request.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoCollectionIndex;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.CollectionIndexAdapter;

import java.util.ArrayList;

/**
 * 收藏
 */
public class CollectionIndexActivity extends BaseActivity {

    /**
     * 1-based page number. It is reset to 1 on refresh and after unfollowing, incremented
     * before each load-more request and stepped back when that request fails.
     */
    private int pager = 1;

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
        setContentView(R.layout.activity_collection_index);
        // The first request uses pager's initial value of 1.
        initData();
    }

    private void initData() {

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", "" + pager);
        ToolsHttp.post(context, "http://mall.example/Api/collection/index", map, new HttpCallback<ArrayList<InfoCollectionIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCollectionIndex> infoCollectionIndices) {
                // The answer replaces whatever list was shown, since initCollectionList builds a
                // new adapter and listeners each time.
                initCollectionList(infoCollectionIndices);
            }
        });
    }

    private void initCollectionList(final ArrayList<InfoCollectionIndex> data) {


        RecyclerView recyclerView = findViewById(R.id.recycler_collection);
        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipe);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item click and long-press read positions from data, the list given to this adapter.
        final CollectionIndexAdapter collectionIndexAdapter = new CollectionIndexAdapter(R.layout.item_collection_index, data);
        recyclerView.setAdapter(collectionIndexAdapter);
        // With isFirstOnly false the scale-in animation plays every time an item scrolls into
        // view, not just the first time.
        collectionIndexAdapter.isFirstOnly(false);
        collectionIndexAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        //设置加载监听
        collectionIndexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(collectionIndexAdapter);
            }
        }, recyclerView);

        //设置点击监听
        collectionIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InfoCollectionIndex collectionIndex = data.get(position);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The product screen reads the goods id under "GoodsID".
                intent.putExtra("GoodsID", collectionIndex.getGoods_id());
                startActivity(intent);
            }
        });
        //长按删除收藏
        collectionIndexAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                ToolsDialog.showDialog(context, "是否取消当前收藏？", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list reloads once the server has answered the unfollow.
                        InfoCollectionIndex collectionIndex = data.get(position);
                        unFollow(collectionIndex.getGoods_id());

                    }
                });
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });


        initUpRefresh(swipeRefresh);


    }

    private void initUpRefresh(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.wannoo_theme);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before initData makes the reload start from the first page, so
                // the next load-more asks for page 2.
                pager = 1;
                initData();
                // The spinner is cleared at once, without waiting for the reload's answer.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void unFollow(String goods_id) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", goods_id);
        map.put("type", 2);

        ToolsHttp.post(context, "http://mall.example/Api/collection/goods", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                // Shows the server's message, then reloads from page 1 so the removed item
                // disappears from the list.
                ToolsToast.showLongToast(msg);
                pager = 1;
                initData();
            }
        });


    }

    private void loadMoreData(final CollectionIndexAdapter collectionIndexAdapter) {

        // Incremented before the request, so this method never asks for page 1; a failure steps it
        // back so a retry asks for the same page.
        pager++;
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", "" + pager);
        // A page of exactly 10 is taken to mean more may follow: a 10-item page is appended and
        // loading stays open, a 4-item page is appended and loading ends, and an empty page just
        // ends loading.
        ToolsHttp.post(context, "http://mall.example/Api/collection/index", map, new HttpCallback<ArrayList<InfoCollectionIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCollectionIndex> infoCollectionIndices) {
                if (pager == 1 && infoCollectionIndices.size() != 10) {//如果是首页而且不满10条则设置没有更多
                    collectionIndexAdapter.addData(infoCollectionIndices);
                    collectionIndexAdapter.loadMoreEnd();
                } else if (infoCollectionIndices.size() == 10) {//如果是10条认为还有更多
                    collectionIndexAdapter.addData(infoCollectionIndices);
                    collectionIndexAdapter.loadMoreComplete();
                } else if (infoCollectionIndices.size() > 0 && infoCollectionIndices.size() < 10) {//如果是小于10条认为没有更多
                    collectionIndexAdapter.addData(infoCollectionIndices);
                    collectionIndexAdapter.loadMoreEnd();
                } else {
                    collectionIndexAdapter.loadMoreEnd();
                }


            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                ToolsToast.showLongToast(msg);
                pager--;
                // Marks the load as failed on the adapter, so the list footer can be used to try
                // again.
                collectionIndexAdapter.loadMoreFail();
            }
        });
    }

}
