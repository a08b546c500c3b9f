/*
 * Pay-method list without selection state. Rows reuse AdapterEarningsGathering's layout and
 * Holder. A tap passes the view, the current position and the item to the OnItemListener given at
 * construction.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台 - 收款方式
 */
public class AdapterEarningsGathering1 extends RecyclerView.Adapter<AdapterEarningsGathering.Holder> {

    /**
     * Set only by the constructor and called on every click, so pass a non-null listener.
     */
    private final OnItemListener<InfoEarningsGatheringPayType> listener;
    private List<InfoEarningsGatheringPayType> list = new ArrayList<>();

    public AdapterEarningsGathering1(OnItemListener<InfoEarningsGatheringPayType> listener) {
        this.listener = listener;
    }

    public void setData(List<InfoEarningsGatheringPayType> list) {
        // Null becomes an empty list, so getItemCount can always call size.
        this.list = list == null ? new ArrayList<InfoEarningsGatheringPayType>() : list;
        notifyDataSetChanged();
    }

    @Override
    public AdapterEarningsGathering.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterEarningsGathering.Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_gathering_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdapterEarningsGathering.Holder holder, int position) {
        final InfoEarningsGatheringPayType info = list.get(position);
        holder.bind(info);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. It is RecyclerView.NO_POSITION if the row
                // was removed before the click is handled.
                listener.click(v, holder.getAdapterPosition(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
