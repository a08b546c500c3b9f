/*
 * Shows a project home page. One request returns banner, featured and listed projects, and each
 * response builds a new vertical list whose three header views are a banner, a horizontal featured
 * strip and a filter bar. Every tap goes to startLinkType or startProjectSearch, which open
 * activities by class name. The Lenn variant sends project taps to a web page carrying only the
 * id. Pull-to-refresh repeats the request and replaces the adapter.
 */
package com.velnemex.index;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.index.adapter.newIndex.AdapterHeadPro1;
import com.velnemex.index.adapter.newIndex.AdapterNewIndex;
import com.velnemex.index.info.InfoNewIndex;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment2 extends BaseFragment {

    /**
     * Banner link types: 1 opens a project by id and 2 opens link_url. Any other value makes a
     * banner tap do nothing.
     */
    private static final String LINK_TYPE1 = "1";
    private static final String LINK_TYPE2 = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.hlb_fragment_index_2;
    }

    @Override
    protected void init() {

        final SwipeRefreshLayout swipe = inflate.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.wannoo_theme);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped before the request is sent, so refresh progress is not
                // tracked.
                swipe.setRefreshing(false);
                initProjectIndexFun();
            }
        });
        initProjectIndexFun();
    }

    private void initProjectIndexFun() {

        ToolsHttp.post(context, "http://mall.example/Api/Project/index", new HttpCallback<InfoNewIndex>() {
            // No error handling is added here; a failed request simply leaves the list unrebuilt.
            @Override
            public void onSuccess(int code, String msg, InfoNewIndex data) {
                initProjectRecycler(data);
            }
        });
    }

    private void initProjectRecycler(final InfoNewIndex data) {

        // proArray is kept final so the click handler can map list positions back to beans.
        final List<InfoNewIndex.Pro2Bean.ListBeanX> proArray = data.getPro2().getList();
        // 设置项目列表
        final RecyclerView proRecycler = inflate.findViewById(R.id.pro_recycler);
        proRecycler.setLayoutManager(new LinearLayoutManager(context));
        AdapterNewIndex adapter = new AdapterNewIndex(R.layout.hlb_item_pro2, proArray);
        // The order of the addHeaderView calls sets the display order: banner, featured strip,
        // then filter bar.
        adapter.addHeaderView(getBannerView(data));
        adapter.addHeaderView(getPro1View(data));
        adapter.addHeaderView(getFilterView(data));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter reports the position minus the header count, which is why it
                // can index proArray directly despite the three headers.
                InfoNewIndex.Pro2Bean.ListBeanX bean = proArray.get(position);
                String projType = bean.getType();
                String id = bean.getId();
                startLinkType(id, projType);
            }
        });
        proRecycler.setAdapter(adapter);
    }

    private View getFilterView(InfoNewIndex data) {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        View inflate = getLayoutInflater().inflate(R.layout.hlb_head_filter, null);
        // 来男的字体替换
        if (AppName.isLenn()) {
            ((TextView) inflate.findViewById(R.id.pro)).setText("\u70ed\u95e8\u666f\u70b9");
        }

        final InfoNewIndex.Pro2Bean pro2 = data.getPro2();
        inflate.findViewById(R.id.project_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter bar's more button searches with pro2's filter value, while the
                // featured strip's uses pro1's.
                startProjectSearch(pro2.getFilter().getValue());
            }
        });
        return inflate;
    }

    private View getPro1View(InfoNewIndex data) {

        View inflate = getLayoutInflater().inflate(R.layout.hlb_head_pro1, null);
        // 来男的字体替换
        if (AppName.isLenn()) {
            ((TextView) inflate.findViewById(R.id.pro)).setText("\u672c\u671f\u63a8\u8350");
        }

        final InfoNewIndex.Pro1Bean pro1 = data.getPro1();

        final InfoNewIndex.Pro1Bean.FilterBean filter = pro1.getFilter();
        final List<InfoNewIndex.Pro1Bean.ListBean> list = pro1.getList();

        final RecyclerView proRecycler = inflate.findViewById(R.id.pro1_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        proRecycler.setLayoutManager(manager);
        AdapterHeadPro1 adapter = new AdapterHeadPro1(R.layout.hlb_item_pro1, list);
        proRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InfoNewIndex.Pro1Bean.ListBean bean = list.get(position);
                String projType = bean.getType();
                String id = bean.getId();
                startLinkType(id, projType);
            }
        });

        inflate.findViewById(R.id.project_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProjectSearch(filter.getValue());
            }
        });

        return inflate;
    }

    private void startLinkType(String id, String projType) {
        // 来男的展示方式
        if (AppName.isLenn()) {
            Intent intent = new Intent();
            intent.putExtra("wannooData", id);
            intent.setClassName(Tools.getApplicationId(), WebIdentifyName.project.getName());
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", id);
            intent.putExtra("type", projType);
            intent.setClassName(Tools.getApplicationId(), "com.valravio.mall.project.ActivityDetail");
            startActivity(intent);
        }
    }

    private void startProjectSearch(String filterType) {
        Intent intent = new Intent();
        intent.putExtra("filterType", filterType);
        intent.setClassName(Tools.getApplicationId(), "com.valravio.mall.project.ActivityProjectSearch");
        startActivity(intent);
    }

    private View getBannerView(InfoNewIndex data) {

        final List<InfoNewIndex.BannerBean> bannerArray = data.getBanner();
        ArrayList<String> bannerImages = new ArrayList<>();
        ArrayList<String> bannerTitles = new ArrayList<>();

        // Images and titles are added in the same order, so index i of each list matches
        // bannerArray entry i, which the click handler relies on.
        for (InfoNewIndex.BannerBean bean : bannerArray) {
            bannerImages.add(bean.getTbimage());
            bannerTitles.add(bean.getTitle());
        }

        View bannerParent = getLayoutInflater().inflate(R.layout.hlb_head_banner, null);
        Banner banner = bannerParent.findViewById(R.id.banner);
        // 圆形指示器带标题
        banner.setBannerStyle(5);
        banner.setImageLoader(new BannerLoader());
        banner.setBannerTitles(bannerTitles);
        banner.setImages(bannerImages);
        banner.isAutoPlay(true);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                InfoNewIndex.BannerBean bannerBean = bannerArray.get(position);
                String projType = bannerBean.getProj_type();
                String linkType = bannerBean.getLink_type();
                String linkUrl = bannerBean.getLink_url();
                // The id is everything after the first hyphen; e.g. "proj-42" gives "42". With no
                // hyphen, indexOf returns -1, so the whole link_url is used.
                String id = linkUrl.substring(linkUrl.indexOf("-") + 1, linkUrl.length());
                if (LINK_TYPE1.equals(linkType)) {
                    startLinkType(id, projType);
                } else if (LINK_TYPE2.equals(linkType)) {
                    ToolsSkip.toActivityByUrl((Context) context, linkUrl);
                }
            }
        });
        return bannerParent;
    }

    private class BannerLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to fill the slide, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // path is one of the bannerImages strings, passed on through String.valueOf.
            ToolsImage.loader(String.valueOf(path), imageView);
        }
    }
}
