/*
 * Lists a product's spec groups; each row holds a group name and a two-column grid of its values
 * backed by a Buy9580ValuesAdapter. Tapping a value records the group and value in selectorArray,
 * highlights the value, writes a ";specId:valueId" fragment for that group into skuMap, and hands
 * the map to SpecIDCallBack. Because getView builds the row and its grid afresh, selectorArray is
 * what restores the highlight when a row is redrawn.
 */
package com.velnemex.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.info.InfoSelector;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Buy9580SpecListAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private List<InfoGoodsDetail.GoodsBean.SpecTextBean> data;

    /**
     * Keyed by spec group position and holding one fragment per group, so a new pick in a group
     * overwrites the old one.
     */
    private HashMap<Integer, String> skuMap = new HashMap<>();
    private HashMap<Integer, String> SkuValMap = new HashMap<>();
    /**
     * Every pick is appended, so one group can have several entries; getView applies them in order
     * and the last one wins.
     */
    private ArrayList<InfoSelector> selectorArray = new ArrayList<>();
    private Context context;
    private SpecIDCallBack specIDCallBack;

    /**
     * This must be set before any value is tapped, because the click handler calls it without a
     * null check.
     */
    public void setSpecIDCallBack(SpecIDCallBack specIDCallBack) {
        this.specIDCallBack = specIDCallBack;
    }
    public Buy9580SpecListAdapter(Context context, List<InfoGoodsDetail.GoodsBean.SpecTextBean> data) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        convertView = layoutInflater.inflate(R.layout.buy9580_item_specs, null);
        TextView buy9580_spec_name = convertView.findViewById(R.id.buy9580_spec_name);
        buy9580_spec_name.setText(data.get(position).getSpec_name());
        RecyclerView buy9580_spec_context = convertView.findViewById(R.id.buy9580_spec_context);
        final List<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean> values = data.get(position).getValues();
        final Buy9580ValuesAdapter buy9580ValuesAdapter = new Buy9580ValuesAdapter(R.layout.buy9580_item_values, values);
        // For example, picks (0,1) and then (0,3) both match group 0, which leaves value 3
        // highlighted.
        for (InfoSelector is : selectorArray) {
            if (position == is.getItemClick()) {
                buy9580ValuesAdapter.setSelector(is.getItemSelector());
            }
        }
        buy9580_spec_context.setLayoutManager(new GridLayoutManager(context, 2));
        buy9580_spec_context.setAdapter(buy9580ValuesAdapter);
        buy9580ValuesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int valuePosition) {
                // position is the spec group and valuePosition is the value inside that group.
                selectorArray.add(new InfoSelector(position, valuePosition));
                buy9580ValuesAdapter.setSelector(valuePosition);
                // With spec_id 4 and spec_val_id 9, the entry for this group becomes ";4:9".
                skuMap.put(position, ";"+data.get(position).getSpec_id()+":"+values.get(valuePosition).getSpec_val_id());
                // The receiver gets the live skuMap itself, not a copy, together with the group
                // that just changed.
                specIDCallBack.CallSpecID(skuMap, position);
            }
        });

        return convertView;
    }

    public interface SpecIDCallBack {
        public void CallSpecID(HashMap<Integer, String> skuMap, int position);
    }
}
