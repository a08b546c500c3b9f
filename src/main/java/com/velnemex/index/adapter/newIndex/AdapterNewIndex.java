/*
 * Binds each project list entry of the project home page to a row of the given layout. It fills
 * the title, description and view count text, and loads the entry's tbimage through ToolsImage.
 * BaseQuickAdapter calls convert for every bound row with that row's entry.
 */
package com.velnemex.index.adapter.newIndex;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoNewIndex;

import java.util.List;

/**
 * 项目首页：项目列表
 */
public class AdapterNewIndex extends BaseQuickAdapter<InfoNewIndex.Pro2Bean.ListBeanX, BaseViewHolder> {

    public AdapterNewIndex(int layoutResId, List<InfoNewIndex.Pro2Bean.ListBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNewIndex.Pro2Bean.ListBeanX item) {
        helper.setText(R.id.pro2_title, item.getTitle());
        helper.setText(R.id.pro2_desc, item.getDesc());
        // The raw view count string follows a fixed label, so a count of "128" is shown as "浏览
        // 128".
        helper.setText(R.id.pro2_view, "浏览 " + item.getView());
        ToolsImage.loader(mContext, item.getTbimage(), helper.getView(R.id.pro2_image));
    }
}
