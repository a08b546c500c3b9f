/*
 * Shows one product's detail page: it reads "GoodsID" from the launching intent, requests the
 * product detail, and on success fills the text, banner and buttons for sharing, customer service,
 * collecting, comments, specs and gifts. If the request fails, a dialog shows the server message
 * or a fallback and closes the screen when dismissed. The collected state lives in `followed` and
 * flips only after the server confirms a toggle. A touch listener on the scroll view snapshots
 * scroll metrics while moving and, when the finger lifts at the bottom, posts message 0 to a
 * handler that opens the product's content URL stored by initContext.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valravio.mall.helper.ToolsSkipHelper;
import com.valravio.tools.ToolsActivity;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.GlideImageLoader;
import com.velnemex.share.ShareExtra;
import com.velnemex.share.ShareHelper;
import com.youth.banner.Banner;

import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

	/**
	 * Height of the scroll view at the last ACTION_MOVE; with scrollY and scrollViewMeasuredHeight
	 * it is reset to 0 on every ACTION_UP, so a tap with no move reads as being at the top.
	 */
	private int height;
	private int scrollY;
	/**
	 * Measured height of the scroll view's single child, which is the full content height that
	 * scrollY + height is compared with.
	 */
	private int scrollViewMeasuredHeight;
	private ScrollView goodsDetailScrollview;
	/**
	 * Set only after the detail request succeeds; the handler checks it for null before opening
	 * the content URL.
	 */
	private InfoGoodsDetail.GoodsBean goodsBean;
	/**
	 * Mirrors the server's is_follow value (1 means true) and picks which "type" the next collect
	 * click sends.
	 */
	private boolean followed;
	private String goodsID;

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so each visible period is reported as one start and one
		// stop.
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
		setContentView(R.layout.activity_goods_detail);

		// initData only starts the request, so the scroll view and cart button are wired by
		// initView before any response fills the page.
		initData();
		initView();
	}

	private void initView() {
		goodsDetailScrollview = findViewById(R.id.goods_detail_scrollview);
		// The cart screen is opened by class name through ToolsActivity rather than by a class
		// reference.
		findViewById(R.id.buy9580_cart_add).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ToolsActivity
								.startActivity(
										context,
										"com.valravio.mall.shoppingCart.RrgShoppingCartActivity");
					}
				});
		// The listener reads this field, so it must be assigned first.
		goodsDetailScrollview.setOnTouchListener(new TouchListenerImpl());

	}

	private void initData() {
		goodsID = getIntent().getStringExtra("GoodsID");
		ToolsHttpMap httpMap = new ToolsHttpMap();
		httpMap.put("gid", goodsID);

		ToolsHttp.get(context, "https://mall.example/Api/goods/detail", httpMap,
				new HttpCallback<InfoGoodsDetail>() {
					@Override
					public void onSuccess(int code, String msg,
							InfoGoodsDetail data) {
						// Every init step reads from this one response; if getGoods() or
						// getCompany() is null these calls fail before later steps run.
						initTextView(data.getGoods(), data.getCompany(),
								data.getComment_list());
						initBanner(data.getGoods().getDbgd_images());
						initService(data.getCompany());
						initShareProfit(data.getGoods());
						initIsFollow(data.getGoods());
						initContext(data.getGoods());
						initComment(data.getGoods());
						initSpecText(data);
					}

					@Override
					public void onError(int code, String msg, Throwable throwable) {
						ToolsDialog.showHintDialog(context,
								TextUtils.isEmpty(msg)?"商品ID有问题。。。":msg,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								});
					}
				});
	}

	private void initShareProfit(final InfoGoodsDetail.GoodsBean goods) {
		// The same amount is checked here and then shown through ToolsNum.toWan, so the row
		// appears only for positive profits.
		String profit = goods.getDbgd_profit();
		// Any zero amount ("0", "0.00") skips the profit row.
		if (!ToolsText.isGreaterZero(profit))
			return;
		findViewById(R.id.buy9580_layout_profit).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.buy9580_text_profit)).setText("赚"
				+ BaseApplication.CURRENCY + ToolsNum.toWan(profit) + "元");
		// Tapping the profit row shares the same five product fields as the share button in
		// initTextView.
		findViewById(R.id.buy9580_layout_profit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						ShareExtra shareExtra = new ShareExtra();
						shareExtra.setBannerArray(goods.getDbgd_images());
						shareExtra.setOldPrice(goods.getDbgd_old_price());
						shareExtra.setShareTitle(goods.getDbgd_name());
						shareExtra.setShareUrl(goods.getShare_url());
						shareExtra.setPrice(goods.getDbgd_price());
						ShareHelper.toShare(context, shareExtra);
					}
				});
	}

	private void initService(final InfoGoodsDetail.CompanyBean companyBean) {
		final String qq = companyBean.getCompany_qq();
		final String phone = companyBean.getCompany_phone();
		// qq and phone are read once when the detail loads; clicks use those captured values.
		findViewById(R.id.buy9580_service).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// On this app build every other contact is ignored and a fixed web chat
						// page opens.
						if (AppName.isWyc()) {
							ToolsSkip
									.toActivityByUrl(
											context,
											"https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=www.shop.example&urlTitle=Mall");
							return;
						}
						if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(phone)) {
							ToolsToast.showLongToast("没有具体客服联系方式");
							return;
						}
						// The qq contact wins when both are present; the phone is used only when
						// qq is empty.
						if (!TextUtils.isEmpty(qq)) {
							ToolsSkip.toQQ(context, qq);
						} else {
							// ACTION_DIAL only fills in the dialer, so no call permission is
							// needed and the user still places the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse("tel:" + phone));
							startActivity(intent);
						}
					}
				});
	}

	private void initIsFollow(InfoGoodsDetail.GoodsBean goods) {
		int isFollow = goods.getIs_follow();
		// 初始化是否已收藏
		final ImageView collectionImage = findViewById(R.id.image_collection);
		
		if (1 == isFollow) {
			collectionImage.setImageResource(R.drawable.commodity_collect_on);
			followed = true;
		} else {
			collectionImage.setImageResource(R.drawable.commodity_collect_off);
			followed = false;
		}

		// One map is shared by every click: goods_id is fixed here, and "type" is overwritten on
		// each tap.
		final ToolsHttpMap httpMap = new ToolsHttpMap();
		httpMap.put("goods_id", goodsID);
		findViewById(R.id.layout_collection)// 收藏
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The flag and icon change when the server answers. "1" is sent to
						// follow and "2" to unfollow.
						httpMap.put("type", followed ? "2" : "1");
						ToolsHttp
								.post(context, "https://mall.example/Api/collection/goods", httpMap,
										new HttpCallback<Object>() {
											@Override
											public void onSuccess(int code,
													String msg, Object data) {
												// Only onSuccess changes the flag and icon, so any
												// other outcome leaves the page showing the previous
												// state.
												followed = !followed;
												collectionImage.setImageResource(followed ? R.drawable.commodity_collect_on
														: R.drawable.commodity_collect_off);
												ToolsToast.showLongToast(msg);
											}
										});
					}
				});
	}

	private void initContext(InfoGoodsDetail.GoodsBean goodsBean) {
		// Stores the product for the bottom-of-page handler, which has no other way to reach the
		// response.
		this.goodsBean = goodsBean;
	}

	private void initComment(final InfoGoodsDetail.GoodsBean goods) {
		findViewById(R.id.layout_comment)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, CommentActivity.class);
						// The comment screen receives both the id and the whole product object
						// under separate keys.
						intent.putExtra("GbcID", goods.getDbgd_id());
						intent.putExtra("goods", goods);
						startActivity(intent);
					}
				});
	}

	private void initSpecText(final InfoGoodsDetail data) {
		// The buy button and the spec row both open the same spec screen with the same product.
		findViewById(R.id.text_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolsSkipHelper.startSpec(context,data.getGoods());
			}
		});

		findViewById(R.id.buy9580_layout_spec)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ToolsSkipHelper.startSpec(context,data.getGoods());
					}
				});
		findViewById(R.id.buy9580_gift).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, Buy9580GiftDialog.class);
						// The gift screen reads the product under the key "goodsBeen", spelled as
						// it stands.
						intent.putExtra("goodsBeen", data.getGoods());
						startActivity(intent);
					}
				});

	}

	private void initBanner(List<String> images) {
		// 初始化轮播图
		Banner banner = findViewById(R.id.banner);
		banner.setImageLoader(new GlideImageLoader());
		banner.setImages(images);
		// start() runs last so the loader and image list are in place when the banner builds its
		// pages.
		banner.isAutoPlay(false);
		banner.start();
	}

	private void initTextView(final InfoGoodsDetail.GoodsBean goods, InfoGoodsDetail.CompanyBean company, List<InfoGoodsDetail.CommentListBean> commentBean) {
		findViewById(R.id.buy9580_share)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ShareExtra shareExtra = new ShareExtra();
						shareExtra.setBannerArray(goods.getDbgd_images());
						shareExtra.setOldPrice(goods.getDbgd_old_price());
						shareExtra.setShareTitle(goods.getDbgd_name());
						shareExtra.setShareUrl(goods.getShare_url());
						shareExtra.setPrice(goods.getDbgd_price());
						ShareHelper.toShare(context, shareExtra);
					}
				});
		((TextView) findViewById(R.id.dbgd_name)).setText(goods.getDbgd_name().trim());
		TextView oldPriceText = findViewById(R.id.dbgd_old_price);// 原价
		// 中横线
		oldPriceText.getPaint().setAntiAlias(true);
		// setFlags replaces the paint's whole flag set, so anti-aliasing is passed here again
		// together with the strike-through.
		oldPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG
						| Paint.ANTI_ALIAS_FLAG);
		oldPriceText.setText(goods.getDbgd_old_price());
		((TextView) findViewById(R.id.sold_num)).setText("已售"
				+ goods.getSold_num().trim());
		((TextView) findViewById(R.id.comment_list)).setText("("
                + goods.getComment_num() + ")");
		// The price goes through the same toWan formatting as the profit row and is prefixed with
		// the app's currency.
		String price = ToolsNum.toWan(goods.getDbgd_price());
		((TextView) findViewById(R.id.dbgd_price))
				.setText(BaseApplication.CURRENCY + price);
		((TextView) findViewById(R.id.ft_name)).setText(goods.getFt_name().trim());// 运费
	}

	private class TouchListenerImpl implements View.OnTouchListener {

		/**
		 * Returning false leaves the event to the ScrollView, so normal scrolling still works
		 * while metrics are recorded.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				System.out.println("scrollY=" + scrollY);

				System.out.println("height=" + height);

				System.out.println("scrollViewMeasuredHeight="
						+ scrollViewMeasuredHeight);

				if (scrollY == 0) {
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
				} else if (scrollY + height >= scrollViewMeasuredHeight) {
					Message message = new Message();
					message.what = 0;
					goodsDetailHandler.sendMessage(message);
				} else {
					System.out.println("滑动 " + "height=" + height);

				}
				scrollY = 0;
				height = 0;
				scrollViewMeasuredHeight = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// v is the scroll view this listener is set on, so its scroll offset and height
				// pair with its child's measured height.
				scrollY = v.getScrollY();
				height = v.getHeight();
				scrollViewMeasuredHeight = goodsDetailScrollview.getChildAt(0).getMeasuredHeight();
				break;
			default:
				break;
			}

			return false;
		}
	}
	
	/**
	 * Handles only message 0; any other what value is ignored.
	 */
	private Handler goodsDetailHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 is sent only by the touch listener when the user lifts a finger at the
				// bottom of the page. Before the detail has loaded there is no content to open.
				if (null != goodsBean) ToolsSkip.toActivityByUrl(
						context,
						goodsBean.getDbgd_content());
				break;
			}
		}

	};
}
