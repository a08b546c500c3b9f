/*
 * Shows one travel item whose id arrives in the "wannooData" extra. initData posts the id to
 * PortIndex.TRAVEL_DETAILS and fills the banner, title, view count, tags, description, service
 * button and embedded web page from the reply. Pull-to-refresh calls initData again, so every step
 * there must be repeatable. The booking button opens IndexTravelWriteActivity with the id and
 * title. A success from that screen is passed on as this screen's own result. A scroll listener
 * grows the web view to its content height for the first ten times the scroll view reports
 * reaching the bottom.
 */
package com.velnemex.index.travel;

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
import com.velnemex.index.custom.CustomScrollView;
import com.velnemex.index.info.InfoIndexTravelDetails;
import com.velnemex.index.info.InfoIndexTravelDetailsInfo;
import com.velnemex.index.port.PortIndex;
import com.velnemex.index.travel.tag.TagContainerLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class IndexTravelDetailsActivity extends BaseActivity {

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

    private WebViewWannoo mWeb;
    private Banner mBanner;//数据图
    private TextView mTextTitle;//名称
    private TextView mTextDesc;
    private TextView mTextRead;
    private TagContainerLayout mTag;//标签

    private View mBtnService;

    /**
     * travelName and serviceQQ are filled by the details reply and stay null until it arrives, so
     * the booking and service buttons can see null before then.
     */
    private InfoIndexTravelDetailsInfo travel;
    private String travelId;
    private String travelName;
    private String serviceQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_index_travel_details);
        initView();

        travelId = getIntent().getStringExtra("wannooData");
        if (TextUtils.isEmpty(travelId)) {
            showDataErrorMustFinish();
            return;
        }
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", travelId);
        ToolsHttp.post(context, PortIndex.TRAVEL_DETAILS, map, new HttpCallback<InfoIndexTravelDetails>() {
            @Override
            public void onSuccess(int state, String msg, InfoIndexTravelDetails result) {
                travel = result.getInfo();
                // A reply without the info object closes the screen, and none of the views below
                // are touched.
                if (null == travel) {
                    showDataErrorMustFinish();
                    return;
                }

                List<String> imgs = travel.getImgs();
                // With no images the banner is hidden and its auto play stopped; otherwise images
                // are set before start so the banner has content when playback begins.
                if (imgs.isEmpty()) {
                    mBanner.setVisibility(View.GONE);
                    mBanner.stopAutoPlay();
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.setImages(imgs);
                    mBanner.start();
                }

                travelName = travel.getTitle();
                mTextTitle.setText(travelName);
                mTextRead.setText(travel.getView());

                // Old tags are removed first so a refresh replaces the list instead of appending a
                // second copy.
                mTag.removeAllTags();
                for (String tag : travel.getTags())
                    mTag.addTag(tag);

                String desc = travel.getDesc();
                mTextDesc.setVisibility(TextUtils.isEmpty(desc)?View.GONE:View.VISIBLE);
                mTextDesc.setText(desc);

                serviceQQ = travel.getQq();
                // The service button shows only when a QQ value came back, though its click
                // handler still tries ToolsSkip.toService first.
                mBtnService.setVisibility(TextUtils.isEmpty(serviceQQ)? View.GONE : View.VISIBLE);

                mWeb.loadUrl(travel.getWeburl());
            }
        });
    }

    private void initView() {

        setTitleText("详情");

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_index_custom_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The refresh indicator is cleared right after initData returns, not when the
                // reply arrives.
                mSwipe.setRefreshing(false);
            }
        });

        final CustomScrollView mScroll = findViewById(R.id.wannoo_index_custom_scroll);

        mBanner = findViewById(R.id.wannoo_index_custom_banner);
        // Banner pages change every 5000 ms.
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because setImages is only given the List<String> of image URLs
                // from the reply.
                ToolsImage.loader(context, (String) path, imageView);
            }
        });

        mTextTitle = findViewById(R.id.wannoo_index_travel_details_title);
        mTextDesc = findViewById(R.id.wannoo_index_travel_details_desc);
        mTextRead = findViewById(R.id.wannoo_index_travel_details_read);
        mTag = findViewById(R.id.wannoo_index_travel_details_tag);

        mWeb = findViewById(R.id.wannoo_index_custom_web);
        mWeb.setProgressVisibility(View.GONE);
        mWeb.setOnWebListener(new WebViewWannooAbstract() {
            @Override
            public boolean shouldOverrideUrlLoading(WebViewWannoo view, String url) {
                // Every link clicked in the page goes to ToolsSkip.toActivityByUrl, and returning
                // true stops the web view from loading it itself.
                ToolsSkip.toActivityByUrl(context, url);
                return true;
            }

            @Override
            public void onPageFinished(final WebViewWannoo view) {
                super.onPageFinished(view);
                // One second after the page finishes, the outer scroll view goes back to the top.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScroll.scrollTo(0, 0);
                    }
                }, 1000);
            }
        });

        mBtnService = findViewById(R.id.wannoo_index_custom_btn0);
        mBtnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When ToolsSkip.toService reports it handled the click, the QQ fallback is
                // skipped.
                if (ToolsSkip.toService(context))
                    return;

                if (TextUtils.isEmpty(serviceQQ))
                    ToolsToast.showToast("数据出错！");
                else
                    ToolsSkip.toQQ(context, serviceQQ);
            }
        });

        findViewById(R.id.wannoo_index_custom_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IndexTravelWriteActivity.class);
                intent.putExtra("wannooData", travelId);
                intent.putExtra("travelName", travelName);
                // onActivityResult does not check this request code, so any successful result from
                // a child screen is forwarded.
                startActivityForResult(intent, 299);
            }
        });

        mScroll.setOnCustomScrollListener(new CustomScrollView.OnCustomScrollListener() {
            // The counter belongs to this single listener instance and is never reset, so
            // refreshing does not allow more resizes.
            private int scrollCount;
            @Override
            public void onScrollBottom() {
                // Counts 1 to 10 resize the web view, and call 11 and later return at once, which
                // caps the remeasuring at ten bottom hits.
                if (++scrollCount > 10)
                    return;
                setWebHeight(mWeb);
            }
        });
    }

    private void setWebHeight(final WebViewWannoo view) {
        // Measuring with 0 for both specs means UNSPECIFIED with no size limit, so the measured
        // height is the full content height of the page.
        view.measure(0, 0);

        int height = view.getMeasuredHeight();

        // The cast requires the web view's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWeb.getLayoutParams();
        params.height = height;
        mWeb.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SkipResult.isSuccess(resultCode)) {
            // Only the result is set; this screen stays open, and the success reaches its caller
            // when the user leaves.
            setResult(SkipResult.SUCCESS);
        }
    }
}
