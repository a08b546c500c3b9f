/*
 * Single-choice list of payment methods built from InfoPayList entries. selected holds the chosen
 * position and is reset to the first row by setData. getPayInfo returns the entry at that
 * position, so it throws on an empty list.
 */
package com.velnemex.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.info.InfoPayList;

import java.util.ArrayList;

/**
 * 支付方式列表（单选，默认第一项）
 */
public class AdapterPay extends RecyclerView.Adapter<AdapterPay.Holder> {

    private ArrayList<InfoPayList> list = new ArrayList<>();
    private int selected;

    public void setData(ArrayList<InfoPayList> list) {
        this.list = list;
        selected = 0;
        notifyDataSetChanged();
    }

    public InfoPayList getPayInfo() {
        return list.get(selected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wannoo_item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        InfoPayList info = list.get(position);
        holder.image.setImageResource(info.getImageIds());
        holder.name.setText(info.getPayName());
        // Each bind sets the radio button from selected, so redrawing the rows is enough to move
        // the check.
        holder.check.setChecked(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position rather than the bound position, which
                // can be stale after rows move. It then redraws every row so that both the old and
                // the new choice update.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        RadioButton check;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_item_pay_image);
            name = itemView.findViewById(R.id.wannoo_item_pay_name);
            check = itemView.findViewById(R.id.wannoo_item_pay_check);
        }
    }
}
