/*
 * Payment-channel list: each row shows a channel's image, name and description. A tap forwards the
 * view, the current position and the item to the OnItemListener given at construction. setData
 * swaps in a new list, treating null as empty, and redraws every row.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsGatheringChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷收款 - 支付通道
 */
public class AdapterEarningsGatheringChannel extends RecyclerView.Adapter<AdapterEarningsGatheringChannel.Holder> {

    /**
     * Final and set only by the constructor. Every click calls it, so it must be non-null.
     */
    private final OnItemListener<InfoEarningsGatheringChannel> listener;
    private List<InfoEarningsGatheringChannel> list = new ArrayList<>();

    public AdapterEarningsGatheringChannel(OnItemListener<InfoEarningsGatheringChannel> listener) {
        this.listener = listener;
    }

    public void setData(List<InfoEarningsGatheringChannel> list) {
        this.list = list == null ? new ArrayList<InfoEarningsGatheringChannel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_gathering_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final InfoEarningsGatheringChannel info = list.get(position);
        // The image goes through ToolsImage with the channel's image value as given.
        ToolsImage.loader(holder.itemView.getContext(), info.getImg(), holder.image);
        holder.name.setText(info.getName());
        holder.desc.setText(info.getDesc());
        // A fresh listener is set on each bind, so a recycled row never reports the item it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at click time rather than bind time keeps it correct after
                // items shift.
                listener.click(v, holder.getAdapterPosition(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three child views so that binding avoids repeated findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView desc;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_list_earnings_gathering_channel_image);
            name = itemView.findViewById(R.id.wannoo_list_earnings_gathering_channel_name);
            desc = itemView.findViewById(R.id.wannoo_list_earnings_gathering_channel_desc);
        }
    }
}
