/*
 * Fills one review row per comment: nickname, a five-character star rating cut from a fixed
 * string, the SKU text and time joined on one line, the content, and the reviewer's avatar loaded
 * through ToolsImage.loaderUser.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.info.InfoGoodsComment;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 商品评价：头像、昵称、星级、规格、时间、内容
 */
public class CommentRecyclerAdapter extends BaseQuickAdapter<InfoGoodsComment, BaseViewHolder> {
    public CommentRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<InfoGoodsComment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoGoodsComment item) {
        int star = ToolsText.getInt(item.getStar());
        helper.setText(R.id.comment_nickname, item.getNickname());
        // The five-character window slides over five filled stars followed by five hollow ones.
        // For star 3 it is substring(2, 7), which gives three filled and two hollow stars. Star
        // must lie in 0..5, or substring goes out of bounds.
        helper.setText(R.id.comment_star, "★★★★★☆☆☆☆☆".substring(5 - star, 10 - star));
        helper.setText(R.id.comment_sku, item.getSku_text() + "  " + item.getAdd_time());
        helper.setText(R.id.comment_content, item.getContent());
        ImageView head = helper.getView(R.id.comment_head);
        ToolsImage.loaderUser(mContext, item.getHeadimgurl(), head);
    }
}
