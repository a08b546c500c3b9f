/*
 * Lists goods for a category or activity passed in the launch extras, two per row under a banner,
 * with three sort buttons and paged loading. The sort buttons set page, field and sort, then call
 * initData. initData fetches page 1 and initRecycler builds a new adapter each time. Scrolling to
 * the end calls initLoadMore, which fetches the next page with the same field and sort. It appends
 * the page only if the adapter it started with is still the one shown. A tap on a goods item opens
 * either a web screen or the goods detail screen, depending on the item's type.
 */
package com.velnemex.mall.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.RrgAdapterGoodsMores;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list for one category (the cate extra) or activity (the activity_id extra), shown two
 * per row, with three sort buttons and paged loading.
 */
public class RrgGoodMoreActivity extends BaseActivity {
    private RecyclerView goodsMoreRecycler;
    private RrgAdapterGoodsMores rrgAdapterGoodsMores;
    private String cate ;
    private String activityId;
    private String title;

    /**
     * page is the last page requested. field picks the sort button (1, 2 or 3), and sort toggles
     * between 1 and 2. All three are sent with every request.
     */
    private int page = 1;
    private int field = 1;
    private int sort = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrg_activity_good_more);
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        // Both cate and activity_id are sent as read, whether or not the caller supplied them.
        cate = intent.getStringExtra("cate");
        activityId = intent.getStringExtra("activity_id");
        title = intent.getStringExtra("title");

        ((TextView)findViewById(R.id.title_text)).setText(title);

        final TextView rrgBtn1 = findViewById(R.id.rrg_btn1);
        final TextView rrgBtn2 = findViewById(R.id.rrg_text_btn2);
        final TextView rrgBtn3 = findViewById(R.id.rrg_text_btn3);
        final ImageView rrgBtn2Top = findViewById(R.id.rrg_btn2_top);
        final ImageView rrgBtn2Bottom = findViewById(R.id.rrg_btn2_bottom);
        final ImageView rrgBtn3Top = findViewById(R.id.rrg_btn3_top);
        final ImageView rrgBtn3Bottom = findViewById(R.id.rrg_btn3_bottom);

        Banner banner = findViewById(R.id.good_more_banner);
        // One app variant gets three rotating banner images, and any other app gets a single fixed
        // image. Both change every 5000 ms.
        if (AppName.isLuqijiu()) {
            initLuqijiuBanner(banner);
        } else {
            initGoodMoreBanner(banner);
        }



        // Exactly one button's text uses the selected color at a time. Button 1 starts selected,
        // matching field 1.
        final int unSel = Color.parseColor("#333333");
        final int sel = Color.parseColor("#DD4F4D");


        rrgBtn1.setTextColor(sel);
        rrgBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the default order: field 1, sort 1, both arrow pairs unhighlighted,
                // and paging restarted from page 1.
                page = 1;
                sort = 1;
                field = 1;
                rrgBtn2Top.setImageResource(R.drawable.rrg_top);
                rrgBtn3Top.setImageResource(R.drawable.rrg_top);
                rrgBtn2Bottom.setImageResource(R.drawable.rrg_bottom);
                rrgBtn3Bottom.setImageResource(R.drawable.rrg_bottom);

                rrgBtn1.setTextColor(sel);
                rrgBtn2.setTextColor(unSel);
                rrgBtn3.setTextColor(unSel);

                initData();
            }
        });
        findViewById(R.id.rrg_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                field = 2;
                // sort is shared by buttons 2 and 3, so each press flips the previous value. For
                // example, from the default sort 1, pressing button 2 gives 2 and highlights its
                // bottom arrow, then pressing button 3 gives 1 and highlights its top arrow.
                sort = sort == 1 ? 2 : 1;
                if (sort == 1){
                    rrgBtn2Top.setImageResource(R.drawable.rrg_top_sel);
                    rrgBtn2Bottom.setImageResource(R.drawable.rrg_bottom);
                }else {
                    rrgBtn2Top.setImageResource(R.drawable.rrg_top);
                    rrgBtn2Bottom.setImageResource(R.drawable.rrg_bottom_sel);
                }
                rrgBtn3Top.setImageResource(R.drawable.rrg_top);
                rrgBtn3Bottom.setImageResource(R.drawable.rrg_bottom);

                rrgBtn1.setTextColor(unSel);
                rrgBtn2.setTextColor(sel);
                rrgBtn3.setTextColor(unSel);

                initData();
            }
        });
        findViewById(R.id.rrg_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                field = 3;
                sort = sort == 1 ? 2 : 1;
                if (sort == 1) {
                    rrgBtn3Top.setImageResource(R.drawable.rrg_top_sel);
                    rrgBtn3Bottom.setImageResource(R.drawable.rrg_bottom);
                }else{
                    rrgBtn3Top.setImageResource(R.drawable.rrg_top);
                    rrgBtn3Bottom.setImageResource(R.drawable.rrg_bottom_sel);
                }
                rrgBtn2Top.setImageResource(R.drawable.rrg_top);
                rrgBtn2Bottom.setImageResource(R.drawable.rrg_bottom);

                rrgBtn1.setTextColor(unSel);
                rrgBtn2.setTextColor(unSel);
                rrgBtn3.setTextColor(sel);

                initData();
            }
        });

        initData();
    }


    private void initGoodMoreBanner(Banner banner) {
        // The list holds drawable resource ids. The loader passes each one to Glide as the path.
        List list = new ArrayList();
        list.add(R.drawable.rrg_good_more_bg);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImages(list);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        banner.start();
    }

    private void initLuqijiuBanner(Banner banner) {
        List list = new ArrayList();
        list.add(R.drawable.icon_good_banenr_1);
        list.add(R.drawable.icon_good_banenr_2);
        list.add(R.drawable.icon_good_banenr_3);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImages(list);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        banner.start();
    }

    /**
     * Sends whatever page holds. Every caller has set it to 1 first, and the result replaces the
     * list with a new adapter.
     */
    private void initData(){
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("field", field);
        params.put("sort", sort);
        params.put("page", page);
        params.put("cate", cate);
        params.put("activity_id", activityId);

        ToolsHttp.post(context, "http://shop.example/Api/goods/more", params, new HttpCallback<ArrayList<InfoSearch>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoSearch> goods) {
                initRecycler(goods);
            }
        });
    }

    private void initRecycler(ArrayList<InfoSearch> infoSearch){
        // A new adapter is created on every reload. initLoadMore relies on this, comparing
        // instances to spot a list rebuilt while a page was in flight.
        goodsMoreRecycler = findViewById(R.id.rrg_goods_more);
        goodsMoreRecycler.setLayoutManager(new GridLayoutManager(RrgGoodMoreActivity.this,2));
        rrgAdapterGoodsMores = new RrgAdapterGoodsMores(R.layout.item_goods_more_item, infoSearch);
        goodsMoreRecycler.setAdapter(rrgAdapterGoodsMores);
        rrgAdapterGoodsMores.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, goodsMoreRecycler);


        rrgAdapterGoodsMores.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<InfoSearch> data = adapter.getData();

                // Items of type "2" open a web screen found by class name, with the id under
                // "wannooData". Any other type opens the goods detail screen. getDbgd_type must
                // not be null here.
                if (data.get(position).getDbgd_type().equals("2")) {
                    Intent intent = new Intent();
                    intent.putExtra("wannooData", data.get(position).getDbgd_id());
                    intent.setClassName(Tools.getApplicationId(), WebIdentifyName.book.getName());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("GoodsID", data.get(position).getDbgd_id());
                    startActivity(intent);
                }
            }
        });
    }

    private void initLoadMore(){
        // page advances before the request, so it names the page being fetched. For example, the
        // first load-more after a reload asks for page 2.
        page = page + 1;
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("field", field);
        params.put("sort", sort);
        params.put("page", page);
        params.put("cate", cate);
        params.put("activity_id", activityId);
        // Keeps the adapter that was shown when the request left, for comparison when the reply
        // arrives.
        final RrgAdapterGoodsMores shown = rrgAdapterGoodsMores;

        ToolsHttp.post(context, "http://shop.example/Api/goods/more", params, new HttpCallback<ArrayList<InfoSearch>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoSearch> goods) {
                // A list rebuilt since (another sort) does not take this page.
                if (shown != rrgAdapterGoodsMores) return;
                // page is read when the reply arrives. It can only be 1 here if a sort button
                // reset it while this request was out and the rebuilt list had not yet replaced
                // the adapter.
                if (page == 1 && goods.size() != 10){
                    rrgAdapterGoodsMores.addData(goods);
                    rrgAdapterGoodsMores.loadMoreEnd();
                }else {
                    // Ten goods means a full page and keeps paging open. One to nine goods are
                    // appended as the last page, and zero goods just closes paging.
                    if (goods.size() == 10){
                        rrgAdapterGoodsMores.addData(goods);
                        rrgAdapterGoodsMores.loadMoreComplete();
                    }else if (goods.size() > 0 && goods.size() < 10){
                        rrgAdapterGoodsMores.addData(goods);
                        rrgAdapterGoodsMores.loadMoreEnd();
                    }else {
                        rrgAdapterGoodsMores.loadMoreEnd();
                    }
                }
            }
        });
    }
}
