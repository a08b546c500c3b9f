/*
 * Holder for one navigation cell in the index page grid. setInfo stores the button, hides the
 * whole cell when the button is null or not for display, and otherwise shows its image, its title
 * and the separator lines the adapter chose. A click reports NAVIGATION mode with whatever button
 * was last stored, even if that cell is hidden.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;

class Holder2Navigation extends RecyclerView.ViewHolder {

    /**
     * Kept so that setInfo can switch the visibility of the whole cell.
     */
    private final View itemView;
    private final ImageView btnImage;
    private final TextView btnName;
    private final View lineLeft;
    private final View lineBottom;

    private InfoMineIndex2Btn info;

    Holder2Navigation(View itemView, final OnMineIndex2ItemClickListener listener) {
        super(itemView);
        this.itemView = itemView;

        itemView.findViewById(R.id.wannoo_list_mine_index2_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击对象 | 按钮模式 | 按钮组.
                listener.onItemClick(v, EnumMineIndex2ItemMode.NAVIGATION, info);
            }
        });

        btnImage = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_image);
        btnName = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_name);
        lineLeft = itemView.findViewById(R.id.wannoo_list_mine_index2_navigation_line_left);
        lineBottom = itemView.findViewById(R.id.wannoo_list_mine_index2_navigation_line_bottom);
    }

    void setInfo(InfoMineIndex2Btn info, boolean isShowLineLeft, boolean isShowLineBottom) {
        this.info = info;

        // The early return skips the image, title and lines, because they are hidden together with
        // the cell.
        if (null == info || !info.getDisplay()) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // Needed because holders are recycled: a cell hidden for a non-displayed button would
        // otherwise stay hidden when it is reused for a visible one.
        itemView.setVisibility(View.VISIBLE);

        ToolsImage.loader(info.getTitle_img(), btnImage);
        btnName.setText(info.getTitle());

        lineLeft.setVisibility(isShowLineLeft ? View.VISIBLE : View.GONE);
        lineBottom.setVisibility(isShowLineBottom ? View.VISIBLE : View.GONE);
    }

}
