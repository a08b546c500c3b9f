/*
 * Shows a mall home page as a two-column grid. One request loads the main content, then a paged
 * request appends recommended goods as footer items, and more pages are requested as the list
 * nears its end. The page counter is shared by the scroll listener, the retry click and the
 * response handlers. It is reset to 1 after each main load, and page 1 also hands price-display
 * data to the adapter. Header buttons open search, category and, for some app variants, a user or
 * cart screen; item clicks arrive as OnItemClickListenerIndex callbacks.
 */
package com.velnemex.index;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.search.WannooSearchHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.index.adapter.OnItemClickListenerIndex;
import com.velnemex.index.adapter.index.AdapterIndex;
import com.velnemex.index.extra.ExtraCommodity;
import com.velnemex.index.info.InfoIndex;
import com.velnemex.index.info.InfoIndexButton;
import com.velnemex.index.info.InfoIndexFoot;
import com.velnemex.index.info.InfoIndexRecommend;

import java.util.List;

public class IndexFragment extends BaseFragment {

    /**
     * Sent to ToolsUmeng in both onResume and onPause; the same string must go to each so every
     * page start pairs with its end.
     */
    private final String pageName;
    private AdapterIndex mAdapter;
    /**
     * Next recommendation page to request; counting starts at 1.
     */
    private int page;

    public IndexFragment() {
        pageName = "\u5546\u57ce\u9996\u9875";
        page = 1;
    }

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
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index;
    }

    @Override
    protected void init() {
        // initView must run first, because initData's callbacks call mAdapter, which initView
        // creates.
        initView();
        initData();
    }

    private void initData() {
        ToolsHttp.post(context, "http://mall.example/Api/Mall/index", new HttpCallback<InfoIndex>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();
                // Switches the adapter's footer to its loading state while the request runs.
                mAdapter.setMoreMode(EnumListMore.LOADING);
            }

            @Override
            public void onError(int type, String message, Throwable error) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String msg, InfoIndex data) {
                mAdapter.setData(data);
                // Restarts paging so that a pull-to-refresh reloads recommendations from the first
                // page.
                page = 1;
                getRecommend();
            }
        });
    }

    private void getRecommend() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", page);
        ToolsHttp.post(context, "http://mall.example/Api/mall/index_goods", map, new HttpCallback<InfoIndexRecommend>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();
                mAdapter.setMoreMode(EnumListMore.LOADING);
            }

            @Override
            public void onError(int type, String message, Throwable error) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String msg, InfoIndexRecommend data) {
                List<InfoIndexFoot> infoFootArray = data.getGoods_list();
                // Only the first page also passes price-display data to the adapter; later pages
                // just append goods.
                if (1 == page) {
                    mAdapter.addFoot(data.getPrice_display(), infoFootArray);
                } else {
                    mAdapter.addFoot(infoFootArray);
                }
            }
        }, false);
    }

    private void initView() {
        View center = inflate.findViewById(R.id.wannoo_index_top_center);
        View right = inflate.findViewById(R.id.wannoo_index_top_right);

        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.Buy9580SearchActivity");
                startActivity(intent);
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(Tools.getApplicationId(), WebIdentifyName.category.getName());
                startActivity(intent);
            }
        });

        // Integer.valueOf needs APPID to be numeric. Variants with APPID below 10010, or Youwx or
        // Lenn, get a left button widened to d54. Lenn shows a cart icon that opens the cart; the
        // others show a user image that opens mucenter.
        if (Integer.valueOf(BaseApplication.APPID) < 10010 ||
                AppName.isYouwx() || AppName.isLenn()) {
            ImageView left = inflate.findViewById(R.id.wannoo_index_top_left);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
            params.width = (int) getResources().getDimension(R.dimen.d54);
            left.setLayoutParams(params);
            if (AppName.isLenn()) {
                left.setImageResource(R.drawable.wannoo_index_top_user_cart);
            } else {
                left.setImageResource(R.drawable.wannoo_index_top_user_image);
            }
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebIdentifyName name;
                    if (AppName.isLenn()) {
                        name = WebIdentifyName.cart;
                    } else {
                        name = WebIdentifyName.mucenter;
                    }
                    ToolsSkip.toActivity(context, name.getName());
                }
            });
        } else if (AppName.isRryk()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    center.getLayoutParams();
            right.setVisibility(View.GONE);
            params.rightMargin = (int) getResources().getDimension(R.dimen.d13);
            center.setLayoutParams(params);
        }

        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_index_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner stops as soon as the request starts, not when it finishes; the
                // adapter footer shows progress instead.
                mSwipe.setRefreshing(false);
            }
        });

        mAdapter = new AdapterIndex(new OnItemClickListenerIndex() {
            @Override
            public void onCommodityClick(ExtraCommodity extra) {
                Intent intent = new Intent();
                intent.setClassName(Tools.getApplicationId(), WebIdentifyName.goods.getName());
                intent.putExtra("GoodsID", extra.getId());
                startActivity(intent);
            }
            @Override
            public void onWebClick(String url) {
                ToolsSkip.toActivityByUrl((Context) context, url);
            }
            @Override
            public void onOtherClick(int code, int position, InfoIndexButton info) {
                // Built up front but used only by the 888, 777 and 666 branches; any other code
                // does nothing.
                Intent intent = new Intent();
                // 999 refetches the current page without changing it; e.g. if page 3 failed, page
                // 3 is requested again.
                if (999 == code) {
                    getRecommend();
                } else if (888 == code) { // 更多热卖
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    startActivity(intent);
                } else if (777 == code) { // 更多广告
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    // 777 passes type_id as cate, while 666 below passes it as activity_id. Both
                    // open the same activity, with the button text as title.
                    intent.putExtra("cate", info.getType_id());
                    intent.putExtra("title", info.getText());
                    startActivity(intent);
                } else if (666 == code) { // 更多广告
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    intent.putExtra("activity_id", info.getType_id());
                    intent.putExtra("title", info.getText());
                    startActivity(intent);
                }
            }
        });

        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Grid items take one of the two spans and everything else takes the full row, so
                // headers fill a row while goods sit two side by side.
                return mAdapter.isGrid(position) ? 1 : manager.getSpanCount();
            }
        });
        RecyclerView recycler = inflate.findViewById(R.id.wannoo_index_recycler);
        recycler.setLayoutManager(manager);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = manager.findLastVisibleItemPosition();
                // isCanNeedFoot decides from the last visible position and the page whether to
                // load more. page is increased before the request, so the 999 retry code asks for
                // that same advanced page.
                if (mAdapter.isCanNeedFoot(last, page)) {
                    page += 1;
                    getRecommend();
                }
            }
        });
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads a search string from the returned result; non-empty text is only shown in a toast
        // here.
        String text = WannooSearchHelper.getSearchStr(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(text)) {
                ToolsToast.showToast("\u8df3\u8f6c\u641c\u7d22" + text);
        }
    }
}
