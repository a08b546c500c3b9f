/*
 * Builds the mall's personal-center page: a header whose avatar, nickname and address come from
 * the mall center request, a row of five order-status tabs, and a three-entry shortcut list. init
 * wires all views from the inflated layout, then starts the header request; pull-to-refresh
 * repeats the same request. Tabs 0 to 3 open the order list at that index, while tab 4 opens the
 * refund screen by class name. Each request outcome clears the refresh spinner.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.shoppingCart.RrgShoppingCartActivity;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoMallContext;
import com.velnemex.info.InfoMallContextAddress;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580ContextAdapter;

import java.util.ArrayList;

public class MallCenterFragment extends BaseFragment {
	/**
	 * Backs the shortcut list; the click switch in init relies on this order: address at 0, cart
	 * at 1, collection at 2.
	 */
	private ArrayList<InfoMallContext> mallContextArray = new ArrayList<>();
	private TabLayout buy9580SelTab;
	private TextView buy9580Address;
	private TextView buy9580NickName;
	private RecyclerView buy9580ContextArray;
	private ImageView buy9580HeadImage;
    private SwipeRefreshLayout rrgSwipe;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mall_center;
	}

	@Override
	protected void init() {
        rrgSwipe = inflate.findViewById(R.id.rrg_swipe);
		buy9580Address = inflate.findViewById(R.id.buy9580_address);// 收获地址
		buy9580SelTab = inflate.findViewById(R.id.buy9580_sel_tab);// 选项卡布局
		buy9580NickName = inflate.findViewById(R.id.buy9580_nick_name);// 昵称
		buy9580HeadImage = inflate.findViewById(R.id.buy9580_head_image);// 头像
		buy9580ContextArray = inflate.findViewById(R.id.buy9580_context_array);// 列表
		// A vertical linear layout manager is set before the adapter so the list can lay out its
		// rows.
		buy9580ContextArray.setLayoutManager(new LinearLayoutManager(context));
		// Tab order matters: positions 0 to 3 are passed to the order list as "Position", and 4 is
		// the refund entry.
		buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待付款").setIcon(R.drawable.buy9580_icon_schedule1));// 待付款
		buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待发货").setIcon(R.drawable.buy9580_icon_schedule2));// 待发货
		buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待收货").setIcon(R.drawable.buy9580_icon_schedule3));// 待收货
		buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待评价").setIcon(R.drawable.buy9580_icon_schedule5));// 待评价
		buy9580SelTab.addTab(buy9580SelTab.newTab().setText("退款/退货").setIcon(R.drawable.buy9580_icon_schedule4));// 退款/退货
		buy9580SelTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The refund screen is started by class name within this app's application id, not
				// by a class reference.
				if (tab.getPosition()==4){
					Intent intent=new Intent();
					intent.setClassName(Tools.getApplicationId(),
							"com.callalio.mallcenter.UI.Buy9580RefundIndexActivity");
					startActivity(intent);
				}else {
					Intent intent = new Intent(context,
							OrderListIndexActivity.class);
					// The order list receives the tab index, e.g. tapping "待收货" sends Position 2.
					intent.putExtra("Position", tab.getPosition());
					startActivity(intent);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}

			// TabLayout selects the first tab added, so tapping it, or tapping any tab again, only
			// fires onTabReselected; this repeats the same navigation so every tap opens a screen.
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				if (tab.getPosition()==4){
					Intent intent=new Intent();
					intent.setClassName(Tools.getApplicationId(),
							"com.callalio.mallcenter.UI.Buy9580RefundIndexActivity");
					startActivity(intent);
				}else {
					Intent intent = new Intent(context,
							OrderListIndexActivity.class);
					intent.putExtra("Position", tab.getPosition());
					startActivity(intent);
				}
			}
		});
        mallContextArray.add(new InfoMallContext("收货地址", R.drawable.buy9580_icon_address));
        mallContextArray.add(new InfoMallContext("购物车", R.drawable.buy9580_icon_cart));
        mallContextArray.add(new InfoMallContext("我的收藏", R.drawable.buy9580_icon_collection));
		Buy9580ContextAdapter buy9580ContextAdapter =
				new Buy9580ContextAdapter(R.layout.item_mall_context_item, mallContextArray);
		buy9580ContextAdapter.openLoadAnimation(5);
		buy9580ContextArray.setAdapter(buy9580ContextAdapter);
		
		buy9580ContextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				// Positions match the insertion order of mallContextArray; the list holds three
				// entries, 0 to 2.
				switch (position) {
				case 0://收货地址
					startActivity(new Intent(context, AddressActivity.class));
					break;
				case 1://购物车
					startActivity(new Intent(context,RrgShoppingCartActivity.class));
					break;
				case 2://我的收藏
					startActivity(new Intent(context,CollectionIndexActivity.class));
					break;
				case 3:
					startActivity(new Intent(context,CollectionIndexActivity.class));
					break;
				}
			}
		});

        // The spinner uses the app theme color.
        rrgSwipe.setColorSchemeColors(getResources().getColor(R.color.wannoo_theme));
        rrgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh reloads the same header data; the spinner is cleared by that
                // request's callbacks, on success and on failure.
                initData();
            }
        });

        initData();
	}

	private void initData() {
		// The request carries no parameters; the header is filled from the response on success.
		ToolsHttp.post(context, "https://mall.example/Api/mall/mallcenter", new HttpCallback<InfoMallContextAddress>() {
			@Override
			public void onSuccess(int code, String msg, InfoMallContextAddress data) {
				// The avatar is loaded from the returned URL into the header image, clipped to a
				// circle.
				ToolsImage.loaderCircle(context, data.getHeadimgurl(), buy9580HeadImage);
				buy9580NickName.setText(data.getNickname());
				buy9580Address.setText(data.getAddress());
                rrgSwipe.setRefreshing(false);
			}

            @Override
            public void onErrorNeedLogin(int code, String msg) {
                // The base handling runs first, then the spinner started by a pull-to-refresh is
                // cleared so it does not keep spinning.
                super.onErrorNeedLogin(code, msg);
                rrgSwipe.setRefreshing(false);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                rrgSwipe.setRefreshing(false);
            }
        });
	}

}
