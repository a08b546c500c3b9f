/*
 * Shows a product's reviews under four tabs, sending the tab position as type and paging through
 * the results ten at a time. initData requests the first page for the current type, and
 * initComment builds a new adapter for it. loadMoreData appends later pages to that adapter. Both
 * requests capture the type they were sent with and drop answers that arrive after the tab has
 * changed.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsComment;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.CommentRecyclerAdapter;

import java.util.ArrayList;

/**
 * 商品评价
 */
public class CommentActivity extends BaseActivity {

    /**
     * Read from the "goods" extra and used for the goods id in every request.
     */
    private InfoGoodsDetail.GoodsBean goodsBean;
    /**
     * The last page shown: set to 1 for each new list, raised as load-more pages arrive.
     */
    private int page = 1;
    /**
     * Position of the selected tab, 0 to 3 in the order the tabs are added; it is sent with
     * requests and compared on replies.
     */
    private int type = 0;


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
        setContentView(R.layout.activity_comment);

        initData();
        initView();

    }

    private void initData() {

        // Read again on each tab change, since the tab handler calls initData.
        goodsBean = getIntent().getParcelableExtra("goods");

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", goodsBean.getDbgd_id());
        map.put("page", page);
        map.put("type", type);
        // Captured so the reply can be checked against the type selected when it arrives.
        final int requested = type;

        ToolsHttp.post(context, "http://mall.example/Api/goods/comment", map, new HttpCallback<ArrayList<InfoGoodsComment>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoGoodsComment> goodsCommentList) {
                // An answer for a tab left since is dropped.
                if (requested == type) initComment(goodsCommentList);
            }
        });

    }

    private void initComment(ArrayList<InfoGoodsComment> goodsCommentList) {

        RecyclerView recyclerView = findViewById(R.id.recycler_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each new list gets a new adapter, so pages appended to the previous one are discarded.
        final CommentRecyclerAdapter commentRecyclerAdapter = new CommentRecyclerAdapter(R.layout.item_comment_recycler_list, goodsCommentList);
        recyclerView.setAdapter(commentRecyclerAdapter);
        commentRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(commentRecyclerAdapter);
            }
        }, recyclerView);

    }

    /**
     * Asks for the page after the last one shown and appends it; a full page of 10 keeps loading
     * open.
     */
    private void loadMoreData(final CommentRecyclerAdapter commentRecyclerAdapter) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", goodsBean.getDbgd_id());
        // page rises only when this request succeeds, so a failed request is sent again with the
        // same number.
        map.put("page", page + 1);
        map.put("type", type);
        final int requested = type;

        ToolsHttp.post(context, "http://mall.example/Api/goods/comment", map, new HttpCallback<ArrayList<InfoGoodsComment>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoGoodsComment> goodsCommentList) {
                if (requested != type) return;
                page++;
                commentRecyclerAdapter.addData(goodsCommentList);
                // For example, 10 reviews keep loading open for another page, while 7 or 0 end it.
                if (goodsCommentList.size() == 10) {
                    commentRecyclerAdapter.loadMoreComplete();
                } else {
                    commentRecyclerAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                commentRecyclerAdapter.loadMoreFail();
            }
        });
    }

    private void initView() {
        TabLayout tabLayout = findViewById(R.id.layout_tab);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("好评"));
        tabLayout.addTab(tabLayout.newTab().setText("中评"));
        tabLayout.addTab(tabLayout.newTab().setText("差评"));

        // The listener is added after the tabs, so the initial list comes from onCreate's call
        // with type 0, not from a selection event.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                type = tab.getPosition();
                // Reset before initData so the new tab starts at page 1 and its first load-more
                // asks for page 2.
                page = 1;
                initData();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


}
