/*
 * Shows the paged shopping cart, tracks which rows are ticked and their running total, and sends
 * quantity edits, deletions and the chosen cart ids to the server or the order screen. Two
 * adapters over the same rows stand for normal and edit mode, and the edit button swaps which one
 * the list shows. Every tick goes through singleSel, which flips both adapters together and
 * updates num, checkPrice and cartIDs as one. initData fetches page 1 and rebuilds everything
 * through initShoppingCartArray, while initLoadMore appends later pages to the normal adapter
 * only. A non-scrolling guess-you-like grid is added as a footer under an empty cart or after the
 * last page, and it pages on its own counter, footPage.
 */
package com.valravio.mall.shoppingCart;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.R;
import com.valravio.mall.adapter.RrgAdapterShoppingCart;
import com.valravio.mall.adapter.RrgAdapterShoppingFoot;
import com.valravio.mall.info.RrgInfoCardEdit;
import com.valravio.mall.info.RrgInfoCartFoot;
import com.valravio.mall.info.RrgInfoShoppingCart;
import com.valravio.tools.ToolsActivity;
import com.valravio.tools.ToolsCalculate;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RrgShoppingCartFragment extends BaseFragment {

    private SwipeRefreshLayout rrgSwipe;
    private ImageView selImg;
    private TextView selText;
    private LinearLayout rrgSelBar;
    private TextView allPrice;
    private RecyclerView shoppingArray;
    private TextView rrgEdit;

    private boolean isEdit; //是否处于编辑状态
    private int num; //已选数量

    private boolean isNotify = true;
    /**
     * Running total of the ticked rows, kept as a decimal string and changed only through
     * ToolsCalculate; it goes back to "0" on each reload.
     */
    private String checkPrice = "0";
    /**
     * 页数
     */
    private int page = 1;

    /**
     * Normal-mode adapter: it alone has load-more and the empty view, and its checked flags are
     * the ones every count and total reads.
     */
    private RrgAdapterShoppingCart rrgAdapterShoppingCart1;

    /**
     * Edit-mode adapter over the same rows; its checked flags are set alongside the first
     * adapter's, so switching mode keeps the ticks.
     */
    private RrgAdapterShoppingCart rrgAdapterShoppingCart2;

    private boolean showBlack;

    /**
     * Read only in init, so it must be set before the view is built to show the rrg_cart_black
     * view.
     */
    public void setShowBlack(boolean showBlack) {
        this.showBlack = showBlack;
    }

    /**
     * Reused buffer for the joined ids; the confirm handler empties it after each use so ids never
     * carry over to the next order.
     */
    private final StringBuffer cartID = new StringBuffer();
    /**
     * Selected cart ids keyed by list position. Entries are added or removed when a row is
     * toggled, in either mode.
     */
    private HashMap<Integer, String> cartIDs = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.rrg_fragment_shopping_cart;
    }

    @Override
    protected void init() {

        if (showBlack) {
            inflate.findViewById(R.id.rrg_cart_black).setVisibility(View.VISIBLE);
        }
        rrgSwipe = inflate.findViewById(R.id.rrg_swipe);
        selImg = inflate.findViewById(R.id.rrg_sel_img);
        selText = inflate.findViewById(R.id.rrg_sel_text);
        rrgSelBar = inflate.findViewById(R.id.rrg_sel_bar);
        allPrice = inflate.findViewById(R.id.rrg_all_price);
        shoppingArray = inflate.findViewById(R.id.rrg_shopping_array);
        rrgEdit = inflate.findViewById(R.id.rrg_edit);
        //全选: ticks every loaded row, or clears them all when all are ticked, as single taps would
        selImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = null == rrgAdapterShoppingCart1 ? 0 : rrgAdapterShoppingCart1.getData().size();
                // Example: 3 rows with 1 ticked gives num 1 and size 3, so all is false and only
                // the two unticked rows are flipped, leaving 3 ticked; with all 3 ticked, every
                // row is flipped off. With no adapter or no rows, size is 0 and nothing is
                // flipped.
                boolean all = num == size;
                for (int i = 0; i < size; i++) {
                    if (rrgAdapterShoppingCart1.getItemChecked(i) == all) {
                        singleSel(rrgAdapterShoppingCart1, i);
                    }
                }
            }
        });
        //编辑
        rrgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isEdit) {
                    rrgEdit.setText("编辑");
                } else {
                    rrgEdit.setText("保存");
                }
                isEdit = !isEdit;

                // Only the adapter changes; the rows and ticks are shared, so nothing is reloaded
                // on a mode switch.
                if (isEdit) {
                    shoppingArray.setAdapter(rrgAdapterShoppingCart2);
                } else {
                    shoppingArray.setAdapter(rrgAdapterShoppingCart1);
                }
            }
        });
        //确认订单
        inflate.findViewById(R.id.kagj_order_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each id gets a trailing comma, e.g. ids 5 and 9 give "5,9,"; with nothing ticked
                // the extra is an empty string. The order follows the map's iteration, not the
                // list order.
                for (Map.Entry<Integer, String> entry : cartIDs.entrySet()) {
                    cartID.append(entry.getValue() + ",");
                }

                Intent intent = new Intent();
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.OrderConfirmActivity");
                intent.putExtra("cart_ids", cartID.toString());
                startActivity(intent);
                cartID.delete(0, cartID.length());
            }
        });

        //下拉刷新
        rrgSwipe.setColorSchemeResources(R.color.wannoo_theme);
        rrgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts both the cart paging and the footer paging, so the new footer
                // asks for its first page again.
                footPage = 0;
                page = 1;
                initData();
            }
        });

        initData();
    }


    private void initData() {

        ToolsHttpMap map = new ToolsHttpMap();
        // page is 1 for the first request; initLoadMore raises it before each later request.
        map.put("page", page);
        ToolsHttp.post(context, "https://shop.example/Api/cart/index", map, new HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> data) {

                initShoppingCartArray(data);
            }
        });
        // The spinner is stopped right after the request is posted, not in the callback.
        rrgSwipe.setRefreshing(false);//停止刷新
    }


    /**
     * 初始化购物车列表
     */
    private void initShoppingCartArray(ArrayList<RrgInfoShoppingCart> shoppingCartArray) {

        // With no data the previous list, adapters and selection stay as they were.
        if (shoppingCartArray == null) {
            return;
        }

        // The edit button and the bottom bar are hidden while the cart is empty, shown when it has rows.
        rrgEdit.setVisibility(shoppingCartArray.size() == 0 ? View.INVISIBLE : View.VISIBLE);

        rrgSelBar.setVisibility(shoppingCartArray.size() == 0 ? View.GONE : View.VISIBLE);

        shoppingArray.setLayoutManager(new LinearLayoutManager(context));

        // The new adapters start with no row ticked, so the count, total, ids and saved edits start again too.
        num = 0;
        checkPrice = "0";
        cartIDs.clear();
        cartJsonArray = new JSONArray();
        selText.setText("已选" + num);
        selImg.setImageResource(R.drawable.rrg_cart_unsel);
        allPrice.setText(BaseApplication.CURRENCY + ToolsNum.toWan(checkPrice));

        //普通状态与编辑状态各用一个适配器,共用同一份数据
        rrgAdapterShoppingCart1 = new RrgAdapterShoppingCart(R.layout.rrg_shopping_cart_1, shoppingCartArray);
        rrgAdapterShoppingCart2 = new RrgAdapterShoppingCart(R.layout.rrg_shopping_cart_2, shoppingCartArray);

        // Only normal mode pages further; edit mode shows just the rows already loaded.
        rrgAdapterShoppingCart1.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, shoppingArray);


        rrgAdapterShoppingCart1.setOnItemClickListener(onItemClickListener);
        rrgAdapterShoppingCart2.setOnItemClickListener(onItemClickListener);
        rrgAdapterShoppingCart1.setOnItemLongClickListener(onItemLongClickListener);
        rrgAdapterShoppingCart2.setOnItemLongClickListener(onItemLongClickListener);
        rrgAdapterShoppingCart1.setOnItemChildClickListener(onItemChildClickListener);
        rrgAdapterShoppingCart2.setOnItemChildClickListener(onItemChildClickListener);
        rrgAdapterShoppingCart1.setEmptyView(R.layout.rrg_layout_empty);
        // 空购物车：空视图下方显示猜你喜欢
        if (shoppingCartArray.size() == 0) {
            // Header hidden, footer kept while the empty view shows, so the guess-you-like grid
            // appears under it.
            rrgAdapterShoppingCart1.setHeaderFooterEmpty(false, true);
            rrgAdapterShoppingCart1.addFooterView(initFooterView());
        }
        shoppingArray.setAdapter(rrgAdapterShoppingCart1);
    }

    /**
     * 单选事件处理
     */
    private void singleSel(BaseQuickAdapter adapter, int position) {
        List<RrgInfoShoppingCart> data = adapter.getData();

        // The flag is read from the normal adapter whichever adapter raised the event; both hold
        // the same value because they are always set together.
        boolean itemChecked = rrgAdapterShoppingCart1.getItemChecked(position);
        rrgAdapterShoppingCart1.setItemChecked(position, !itemChecked);
        rrgAdapterShoppingCart2.setItemChecked(position, !itemChecked);

        if (!itemChecked) {
            num++;
        } else {
            num--;
        }

        selText.setText("已选" + num);
        // The all-ticked icon shows only when the count equals the loaded rows, e.g. 3 of 3.
        selImg.setImageResource(num == adapter.getData().size() ? R.drawable.rrg_cart_sel : R.drawable.rrg_cart_unsel);


        RrgInfoShoppingCart rrgInfoShoppingCart = data.get(position);

        String quantity = rrgInfoShoppingCart.getQuantity();
        String price = rrgInfoShoppingCart.getPrice();

        if (!itemChecked) {
            // The line total is price times quantity: price "12.5" and quantity "2" add 25 to the
            // total, and un-ticking the row takes the same 25 off.
            String mul = String.valueOf(ToolsCalculate.mul(price, quantity));
            checkPrice = String.valueOf(ToolsCalculate.add(checkPrice, mul));
            // Keyed by position, so ticking the same row again overwrites rather than duplicates.
            cartIDs.put(position, rrgInfoShoppingCart.getCart_id());
        } else {
            String mul = String.valueOf(ToolsCalculate.mul(price, quantity));
            checkPrice = String.valueOf(ToolsCalculate.sub(checkPrice, mul));
            cartIDs.remove(position);
        }

        allPrice.setText(BaseApplication.CURRENCY + ToolsNum.toWan(checkPrice));
    }

    /**
     * 长按删除购物车商品
     */
    private void cartDelete(String cartId) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("cart_id", cartId);
        ToolsHttp.post(context, "https://shop.example/Api/cart/delete", map, new HttpCallback<Object>() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                // After a delete the list is reloaded from page 1, and its guess-you-like footer too.
                footPage = 0;
                page = 1;
                initData();
                ToolsToast.showLongToast("删除成功");
            }
        });
    }

    /**
     * One entry per edited row, stored at that row's list position. The whole array is sent on
     * every save, so earlier edits are sent again; it is emptied when the list is reloaded. Editing
     * position 2 first gives [null,null,{...}], because org.json pads gaps with null.
     */
    private JSONArray cartJsonArray = new JSONArray();

    /**
     * 点击加减保存数据到服务器
     */
    private void cartSaveCartEdit(RrgInfoShoppingCart shoppingCart, int index) {
        // The quantity here is the one clickNum has already changed.
        RrgInfoCardEdit rrgInfoCardEdit = new RrgInfoCardEdit();
        rrgInfoCardEdit.setSku_id(shoppingCart.getSku_id());
        rrgInfoCardEdit.setCart_id(shoppingCart.getCart_id());
        rrgInfoCardEdit.setQuantity(shoppingCart.getQuantity());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sku_id", shoppingCart.getSku_id());
            jsonObject.put("cart_id", shoppingCart.getCart_id());
            jsonObject.put("quantity", shoppingCart.getQuantity());
            // put at index replaces any earlier edit of the same row, so each row appears once
            // with its latest quantity.
            cartJsonArray.put(index, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ToolsHttpMap map = new ToolsHttpMap();
        // The whole array, gaps included, goes as one JSON string under cart_list.
        map.put("cart_list", cartJsonArray.toString());

        ToolsHttp.post(context, "https://shop.example/Api/cart/save_cart_edit", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }
        });
    }

    /**
     * 加减事件处理
     */
    private void clickNum(BaseQuickAdapter adapter, View view, int position) {
        List<RrgInfoShoppingCart> data = adapter.getData();
        RrgInfoShoppingCart rrgInfoShoppingCart = data.get(position);

        // The quantity must be a whole-number string; anything else makes Integer.valueOf throw.
        Integer quantity = Integer.valueOf(rrgInfoShoppingCart.getQuantity());

        if (view.getId() == R.id.rrg_sub) {
            // Quantity never drops below 1; a minus tap at 1 changes nothing, which the caller
            // detects by comparing with the old value.
            if (quantity <= 1) {
                return;
            }
            rrgInfoShoppingCart.setQuantity((quantity - 1) + "");
        } else if (view.getId() == R.id.rrg_add) {
            rrgInfoShoppingCart.setQuantity((quantity + 1) + "");
        }

        // The row's object was changed in place, so a full redraw shows the new quantity.
        adapter.replaceData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * A row tap opens the goods detail for that row's goods id, in either mode.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            RrgInfoShoppingCart rrgInfoShoppingCart = (RrgInfoShoppingCart) adapter.getData().get(position);

            Intent intent = new Intent();
            intent.putExtra("GoodsID", rrgInfoShoppingCart.getGood_id());
            ToolsActivity.startActivity(context, intent, "com.velnemex.mall.UI.GoodsDetailActivity");
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Taken before the click is handled so a minus tap that changed nothing can be told
            // apart.
            String oldQuantity = ((RrgInfoShoppingCart) adapter.getData().get(position)).getQuantity();
            //单选事件
            if (view.getId() == R.id.rrg_is_sel) {
                singleSel(adapter, position);
            }
            //加减事件
            else {
                clickNum(adapter, view, position);
            }

            // Read after singleSel, so a tick tap sees the new state; for plus and minus the tick
            // is unchanged.
            boolean itemChecked = rrgAdapterShoppingCart1.getItemChecked(position);

            RrgInfoShoppingCart rrgInfoShoppingCart = (RrgInfoShoppingCart) adapter.getData().get(position);

            String quantity = rrgInfoShoppingCart.getQuantity();
            String price = rrgInfoShoppingCart.getPrice();

            //判断点击的是哪个组件,数量未变化时不保存也不调整总价;未选中的行只保存,不调整总价
            if (view.getId() == R.id.rrg_sub && !String.valueOf(quantity).equals(oldQuantity)) {

                // One tap moves the quantity by one, so the total moves by one unit price: price
                // 12.5 with quantity 3 to 2 takes a ticked total from 37.5 to 25.
                String sub = String.valueOf(ToolsCalculate.sub(checkPrice, price));
                if (itemChecked) checkPrice = sub;
                cartSaveCartEdit(rrgInfoShoppingCart, position);
            } else if (view.getId() == R.id.rrg_add) {
                String add = String.valueOf(ToolsCalculate.add(checkPrice, price));
                if (itemChecked) checkPrice = add;
                cartSaveCartEdit(rrgInfoShoppingCart, position);
            }

            // Also redrawn after a tick tap, where singleSel has already set the same value.
            allPrice.setText(BaseApplication.CURRENCY + ToolsNum.toWan(checkPrice));
        }
    };

    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

            // The position is captured now and the row is looked up only when the dialog is
            // confirmed.
            final List<RrgInfoShoppingCart> shoppingCarts = adapter.getData();

            ToolsDialog.showSureDialog(context, "确定删除当前产品吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cartDelete(shoppingCarts.get(position).getCart_id());
                }
            });
            // Returning true marks the long press as handled.
            return true;
        }
    };

    /**
     * 上拉加载
     */
    private void initLoadMore() {

        ToolsHttpMap map = new ToolsHttpMap();
        // The page is raised before the request, so the first load-more asks for page 2.
        map.put("page", ++page);
        ToolsHttp.post(context, "https://shop.example/Api/cart/index", map, new HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> data) {

                int size = data.size();

                // A full page is taken to be 10 rows; anything shorter means no more pages.
                if (page == 1 && size != 10) {
                    rrgAdapterShoppingCart1.addData(data);
                    rrgAdapterShoppingCart1.loadMoreEnd(true);
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                } else if (data.size() == 10) {
                    rrgAdapterShoppingCart1.addData(data);
                    rrgAdapterShoppingCart1.loadMoreComplete();
                } else if (data.size() > 0 && data.size() < 10) {
                    rrgAdapterShoppingCart1.addData(data);
                    rrgAdapterShoppingCart1.loadMoreEnd(true);
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                } else {
                    rrgAdapterShoppingCart1.loadMoreEnd(true);
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                }
            }
        });
    }

    /**
     * footView
     */
    private View initFooterView() {
        // Each call builds a new footer view and grid adapter and posts a request for the next
        // footer page.
        View view = getActivity().getLayoutInflater().inflate(R.layout.rrg_shopping_footer_view, null);
        RecyclerView footerRecycler = view.findViewById(R.id.rrg_footer_recycler);

        //重写canScrollVertically方法,禁止纵向滚动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        footerRecycler.setLayoutManager(gridLayoutManager);
        final TextView loadMore = view.findViewById(R.id.load_more);
        // Passing null makes initFooterLoadMore create the adapter and start its first page
        // request.
        final RrgAdapterShoppingFoot rrgAdapterShoppingFoot = initFooterLoadMore(null, loadMore);
        footerRecycler.setAdapter(rrgAdapterShoppingFoot);

        rrgAdapterShoppingFoot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                String dbgd_type = ((RrgInfoCartFoot) data.get(position)).getDbgd_type();

                Intent intent = new Intent();
                //链接商品去对应界面
                if ("2".equals(dbgd_type)) {
                    intent.putExtra("wannooData", ((RrgInfoCartFoot) data.get(position)).getGoods_id());
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.index.custom.IndexCustomActivity");
                    startActivity(intent);
                }
                //商品详情
                else {
                    intent.putExtra("GoodsID", ((RrgInfoCartFoot) data.get(position)).getGoods_id());
                    ToolsActivity.startActivity(context, intent, "com.velnemex.mall.UI.GoodsDetailActivity");
                }
            }
        });

        // Each tap loads the next footer page into this same adapter until initFooterLoadMore
        // clears this listener.
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initFooterLoadMore(rrgAdapterShoppingFoot, loadMore);
            }
        });
        return view;
    }

    /**
     * Last footer page asked for; 0 means the next request asks for page 1. It is shared by every
     * footer view built.
     */
    private int footPage;

    /**
     * 猜你喜欢的显示界面data: the next page goes to the shown adapter (a new one when null); when
     * the reply adds nothing, load_more says so.
     */
    private RrgAdapterShoppingFoot initFooterLoadMore(RrgAdapterShoppingFoot shown, final TextView loadMore) {
        ToolsHttpMap mapFoot = new ToolsHttpMap();
        mapFoot.put("page", ++footPage);

        // A new adapter starts with no rows; the reply fills it later, after this method has
        // returned it.
        final RrgAdapterShoppingFoot rrgAdapterShoppingFoot = null != shown ? shown : new RrgAdapterShoppingFoot(R.layout.rrg_item_shopping_foot, null);

        ToolsHttp.post(context, "https://shop.example/Api/cart/fav_goods", mapFoot, new HttpCallback<ArrayList<RrgInfoCartFoot>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoCartFoot> data) {
                // Size before and after addData tells whether the reply added anything; an empty
                // reply leaves them equal.
                int size = rrgAdapterShoppingFoot.getData().size();
                rrgAdapterShoppingFoot.addData(data);

                if (size == rrgAdapterShoppingFoot.getData().size()) {
                    loadMore.setText("没有更多数据");
                    // With nothing left, the button stops answering taps so no further pages are
                    // requested.
                    loadMore.setOnClickListener(null);
                } else {
                    loadMore.setText("点击加载更多");
                }
            }
        });
        return rrgAdapterShoppingFoot;
    }


}
