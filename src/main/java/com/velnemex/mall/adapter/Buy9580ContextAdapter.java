/*
 * Binds each InfoMallContext to one row of the given layout. The int icon is set as an image
 * resource on mall_context_icon, and the name is set on mall_context_name.
 */
package com.velnemex.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoMallContext;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 商城中心的入口列表：图标和名称
 */
public class Buy9580ContextAdapter extends BaseQuickAdapter<InfoMallContext, BaseViewHolder> {

    public Buy9580ContextAdapter(int layoutResId, List<InfoMallContext> data) {
        // The layout id and initial list are passed straight to BaseQuickAdapter.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoMallContext item) {
        helper.setImageResource(R.id.mall_context_icon, item.getIcon());
        helper.setText(R.id.mall_context_name, item.getName());
    }
}
