/*
 * Binds each entry of the project home page's pro1 horizontal list to a row of the given layout.
 * It sets the entry's title text and loads its tbimage into the row's image view through
 * ToolsImage. BaseQuickAdapter calls convert for each row it binds, passing the holder and that
 * position's entry.
 */
package com.velnemex.index.adapter.newIndex;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoNewIndex;

import java.util.List;

/**
 * 项目首页：pro1 横向列表
 */
public class AdapterHeadPro1 extends BaseQuickAdapter<InfoNewIndex.Pro1Bean.ListBean, BaseViewHolder> {

    public AdapterHeadPro1(int layoutResId, List<InfoNewIndex.Pro1Bean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNewIndex.Pro1Bean.ListBean item) {
        helper.setText(R.id.pro1_title, item.getTitle());
        ToolsImage.loader(mContext, item.getTbimage(), helper.getView(R.id.pro1_image));
    }
}
