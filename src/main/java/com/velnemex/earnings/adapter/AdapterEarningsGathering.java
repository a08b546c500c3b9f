/*
 * Single-choice list of pay types. Each row shows an icon and a name, and the row at the selected
 * index gets the selected state. A tap records its position, rebinds every row so the old
 * highlight clears, then hands the item to the listener. setData replaces the list and clears the
 * selection.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷收款 - 支付类型（单选，选中项高亮）
 */
public class AdapterEarningsGathering extends RecyclerView.Adapter<AdapterEarningsGathering.Holder> {

    public interface OnItemClickListener {
        void onItemClick(InfoEarningsGatheringPayType info);
    }

    private List<InfoEarningsGatheringPayType> list = new ArrayList<>();
    /**
     * Index of the chosen row; -1 means none, which is also the state after setData.
     */
    private int selected = -1;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<InfoEarningsGatheringPayType> list) {
        // A null list is replaced by an empty one, so getItemCount never reads null.
        this.list = list == null ? new ArrayList<InfoEarningsGatheringPayType>() : list;
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_gathering_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final InfoEarningsGatheringPayType info = list.get(position);
        holder.bind(info);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current place, which can differ from the
                // position captured at bind time.
                selected = holder.getAdapterPosition();
                // A full rebind is used because both the old and the new row change state.
                notifyDataSetChanged();
                if (listener != null) listener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * AdapterEarningsGathering1 uses this holder too, with the same row layout, which is why it is
     * static and package-visible.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_list_earnings_gathering_type_image);
            name = itemView.findViewById(R.id.wannoo_list_earnings_gathering_type_name);
        }

        void bind(InfoEarningsGatheringPayType info) {
            ToolsImage.loader(itemView.getContext(), info.getImg_s(), image);
            name.setText(info.getWord());
        }
    }
}
