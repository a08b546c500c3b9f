/*
 * Lays out an index page as one header row built from info's top data, then one navigation cell
 * per mid button, then one row per button group. The info field is never null, so the counts and
 * view types can be read before any data arrives. isGrid tells a caller which positions are
 * navigation cells.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Item;

import java.util.List;

public class AdapterMineIndex3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NAVIGATIO = 1;
    private static final int TYPE_ITEM = 2;

    private final OnMineIndex2ItemClickListener mListener;

    /**
     * Starts as an empty object instead of null, and setData keeps it that way when it is given
     * null.
     */
    private InfoMineIndex2 info = new InfoMineIndex2();

    public AdapterMineIndex3(OnMineIndex2ItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(InfoMineIndex2 info) {
        if (null == info) {
            this.info = new InfoMineIndex2();
        } else {
            this.info = info;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position)
            return TYPE_HEAD;

        // Example: with 4 mid buttons, positions 1 to 4 are navigation cells and position 5 onward
        // are group rows.
        if (position <= info.getMid_btns().size()) {
            return TYPE_NAVIGATIO;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return 1//Head view.
            + info.getMid_btns().size()
            + info.getBtn_groups().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (TYPE_HEAD == viewType) {
            return new Holder3Head(
                inflater.inflate(R.layout.wannoo_list_mine_index3_head, parent, false),
                mListener
            );
        }

        if (TYPE_NAVIGATIO == viewType) {
            return new Holder2Navigation(
                inflater.inflate(R.layout.wannoo_list_mine_index2_navigation, parent, false),
                mListener
            );
        }

        return new Holder2Item(
            inflater.inflate(R.layout.wannoo_list_mine_index2_item, parent, false),
            mListener
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TYPE_HEAD == getItemViewType(position)) {
            ((Holder3Head) holder).setInfo(info.getTop());
        } else {
            // Group rows come after the header and all mid buttons, so with 4 mid buttons position
            // 5 binds group index 0 (5 - 4 - 1).
            List<InfoMineIndex2Btn> list = info.getMid_btns();
            int size = list.size();
            if (TYPE_NAVIGATIO == getItemViewType(position)) {
                // The decrement turns the adapter position into a mid-button index. Odd indices
                // get a left line, which pairs cells as (0,1), (2,3) and so on. The bottom line is
                // shown for the last index, and also for the second-to-last when that index is
                // even. With 5 buttons, only index 4 gets it; with 4, both 2 and 3 do.
                position--;
                boolean isShowLineLeft = 0 != (position & 1);
                boolean isShowLineBottom = position == size - 1//最后一个.
                    || (!isShowLineLeft && position == size - 2);
                ((Holder2Navigation) holder).setInfo(list.get(position), isShowLineLeft, isShowLineBottom);
            } else {
                ((Holder2Item) holder).setInfo(info.getBtn_groups().get(position - size - 1));
            }
        }
    }

    /**
     * True only for positions between 1 and the number of mid buttons.
     */
    public boolean isGrid(int position) {
        return TYPE_NAVIGATIO == getItemViewType(position);
    }

}
