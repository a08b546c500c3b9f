/*
 * Row holder for one button group: it shows the group title above a nested three-column grid of
 * that group's buttons. A single inner adapter is created with the holder and given new data on
 * each setInfo. A click on any button cell reaches the shared listener in ITEM mode, together with
 * that cell's button data.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Item;

import java.util.ArrayList;
import java.util.List;

class Holder2Item extends RecyclerView.ViewHolder {

    private final TextView groupName;

    private final AdapterItemBtn mAdapter;

    Holder2Item(View itemView, OnMineIndex2ItemClickListener listener) {
        super(itemView);
        groupName = itemView.findViewById(R.id.wannoo_list_mine_index2_item_name);
        RecyclerView mRecyclerView = itemView.findViewById(R.id.wannoo_list_mine_index2_item_recycler);
        // The nested grid always uses three columns, whatever the number of buttons.
        mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        mAdapter = new AdapterItemBtn(listener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reuses the nested adapter across binds, so a recycled row swaps its button list rather than
     * building a new adapter.
     */
    void setInfo(InfoMineIndex2Item info) {
        groupName.setText(info.getGroup_title());
        mAdapter.setData(info.getBtns());
    }

    private class AdapterItemBtn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<InfoMineIndex2Btn> mList;
        private final OnMineIndex2ItemClickListener mListener;

        AdapterItemBtn(OnMineIndex2ItemClickListener listener) {
            mListener = listener;
            mList = new ArrayList<>();
        }

        /**
         * Walks backwards so that removing an entry does not shift the indices still to be
         * visited. Null and non-displayed entries are removed from the list passed in, which
         * changes the group's own list, and then the remaining entries are copied.
         */
        public void setData(List<InfoMineIndex2Btn> info) {
            InfoMineIndex2Btn item;
            for (int i = info.size() - 1; i >= 0; i--) {
                item = info.get(i);
                if (null == item || !item.getDisplay()) {
                    info.remove(i);
                }
            }
            mList.clear();
            mList.addAll(info);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder2Btns(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wannoo_list_mine_index2_item_btn, parent, false),
                mListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Holder2Btns) holder).setInfo(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private class Holder2Btns extends RecyclerView.ViewHolder {

            private final ImageView btnImage;
            private final TextView btnName;

            /**
             * Set on each bind and read when the click happens, so a click reports the button that
             * was last bound to this cell.
             */
            private InfoMineIndex2Btn info;

            Holder2Btns(View itemView, final OnMineIndex2ItemClickListener listener) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击对象 | 按钮模式 | 按钮组.
                        listener.onItemClick(v, EnumMineIndex2ItemMode.ITEM, info);
                    }
                });
                btnImage = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_image);
                btnName = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_name);
            }

            void setInfo(InfoMineIndex2Btn info) {
                this.info = info;

                ToolsImage.loader(info.getTitle_img(), btnImage);
                btnName.setText(info.getTitle());
            }

        }

    }

}
