/*
 * Detail screen for one custom goods entry. onCreate lays out the views and reads the entry id
 * from the "wannooData" extra, finishing with an error when it is empty, then posts the id to the
 * goods detail endpoint. The success callback fills the banner, texts and embedded web content and
 * stores the company, which the service button later reads for its contact fallbacks.
 * Pull-to-refresh repeats the request, and the write button opens IndexCustomWriteActivity with
 * the same id; a success result from there is passed on to this screen's caller. Reaching the
 * bottom of the outer scroll view resizes the web view to its content height.
 */
package com.velnemex.index.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexCustom;
import com.velnemex.index.info.InfoIndexCustomCompany;
import com.velnemex.index.info.InfoIndexCustomGoods;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class IndexCustomActivity extends BaseActivity {
	private Banner mBanner;
	private TextView mTextTitle;
	private TextView mTextDesc;
	private TextView mTextMoney;
	private TextView mTextSales;
	private WebViewWannoo mWeb;

	private View mBtnService;

	/**
	 * Filled by the detail callback; company stays null until a response carries one, and the
	 * service button checks for that.
	 */
	private InfoIndexCustomGoods goods;
	private InfoIndexCustomCompany company;
	private String customId;

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the ToolsUmeng call in onPause below.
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
		setContentView(R.layout.wannoo_activity_index_custom);
		// Views must be bound before initData, since the request callback writes into them.
		initView();
		customId = getIntent().getStringExtra("wannooData");
		if (TextUtils.isEmpty(customId)) {
			showDataErrorMustFinish();
			return;
		}
		initData();
	}

	private void initData() {
		ToolsHttpMap map = new ToolsHttpMap();
		map.put("gid", customId);
		ToolsHttp.post(context, "http://api.example/Api/goods/detail", map, new HttpCallback<InfoIndexCustom>() {
			@Override
			public void onSuccess(int code, String msg, InfoIndexCustom data) {
				// A response without goods ends the screen through the same error path as a
				// missing id.
				goods = data.getGoods();
				if (null == goods) {
					showDataErrorMustFinish();
					return;
				}
				// Image entries go to the banner as they are; the loader set in initView casts
				// each one to String.
				List images = goods.getDbgd_images();
				if (images.isEmpty()) {
					mBanner.setVisibility(View.GONE);
					mBanner.stopAutoPlay();
				} else {
					mBanner.setVisibility(View.VISIBLE);
					mBanner.setImages(images);
					mBanner.start();
				}
				mTextTitle.setText(goods.getDbgd_name());
				mTextDesc.setText(goods.getDbgd_des());
				mTextMoney.setText(goods.getDbgd_price());
				mTextSales.setText(goods.getSold_num());
				company = data.getCompany();
				// The service button is hidden when no company came back, so its click normally
				// finds one.
				mBtnService.setVisibility(null == company ? View.GONE : View.VISIBLE);
				// The goods content field is loaded as the web view's URL.
				mWeb.loadUrl(goods.getDbgd_content());
			}
		});
	}

	private void initView() {
		setTitleText("定制APP");
		final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_index_custom_swipe);
		mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
				// The spinner stops right after the request is sent, not when its response
				// arrives.
				mSwipe.setRefreshing(false);
			}
		});

		final CustomScrollView mScroll = findViewById(R.id.wannoo_index_custom_scroll);
		mBanner = findViewById(R.id.wannoo_index_custom_banner);
		// Pages change every 5000 ms.
		mBanner.setDelayTime(5000);
		mBanner.setBannerStyle(1);
		mBanner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				ToolsImage.loader(context, (String) path, imageView);
			}
		});

		mTextTitle = findViewById(R.id.wannoo_index_custom_title);
		mTextDesc = findViewById(R.id.wannoo_index_custom_desc);
		mTextMoney = findViewById(R.id.wannoo_index_custom_money);
		mTextSales = findViewById(R.id.wannoo_index_custom_sales);

		mWeb = findViewById(R.id.wannoo_index_custom_web);
		mWeb.setProgressVisibility(View.GONE);
		mWeb.setOnWebListener(new WebViewWannooAbstract() {
			@Override
			public boolean shouldOverrideUrlLoading(WebViewWannoo view, String url) {
				// Returning true keeps the web view from following links itself; every link is
				// handed to ToolsSkip instead.
				ToolsSkip.toActivityByUrl((Context) IndexCustomActivity.this.context, url);
				return true;
			}

			@Override
			public void onPageFinished(WebViewWannoo view) {
				super.onPageFinished(view);
				// One second after the page finishes, the outer scroll view is sent back to the
				// top.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScroll.scrollTo(0, 0);
					}
				}, 1000);
			}
		});

		// ②咨询客服
		mBtnService = findViewById(R.id.wannoo_index_custom_btn0);
		mBtnService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Contact order: ToolsSkip.toService first, then the company's QQ if it is set and
				// toQQ succeeds, then dialing the company phone through a tel: URI. When none of
				// these applies, a data error toast is shown.
				if (ToolsSkip.toService(context)) {
					return;
				}
				if (null == company) {
					ToolsToast.showToast("数据出错！");
					return;
				}
				String qq = company.getCompany_qq();
				if (!TextUtils.isEmpty(qq)) {
					if (ToolsSkip.toQQ(context, qq)) {
						return;
					}
				}
				String tel = company.getCompany_phone();
				if (!TextUtils.isEmpty(tel)) {
					ToolsSkip.toActionView(context, "tel:" + tel);
					return;
				}
				ToolsToast.showToast("数据出错！");
			}
		});

		// ③提交信息
		View mBtnWrite = findViewById(R.id.wannoo_index_custom_btn1);
		mBtnWrite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, IndexCustomWriteActivity.class);
				intent.putExtra("wannooData", customId);
				// Request code 299 is not checked in onActivityResult, so any success result is
				// passed on.
				startActivityForResult(intent, 299);
			}
		});

		// ④滚动到底部时重新计算网页高度，最多10次
		mScroll.setOnCustomScrollListener(new CustomScrollView.OnCustomScrollListener() {
			// The counter lives in this listener and is never reset, not even on refresh; the
			// eleventh and later bottom events only increase it.
			private int scrollCount;

			@Override
			public void onScrollBottom() {
				scrollCount++;
				if (scrollCount > 10) {
					return;
				}
				setWebHeight(mWeb);
			}
		});
	}

	private void setWebHeight(WebViewWannoo wannoo) {
		// measure(0, 0) passes two UNSPECIFIED specs, so the measured height is the web view's
		// full content height. Writing it into the layout params lets the outer scroll view show
		// all of it.
		wannoo.measure(0, 0);
		int height = wannoo.getMeasuredHeight();
		LinearLayout.LayoutParams params =
				(LinearLayout.LayoutParams) mWeb.getLayoutParams();
		params.height = height;
		mWeb.setLayoutParams(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A success from the write screen marks this screen's result as success too, for whatever
		// started it.
		if (SkipResult.isSuccess(resultCode)) {
			setResult(SkipResult.SUCCESS);
		}
	}
}
