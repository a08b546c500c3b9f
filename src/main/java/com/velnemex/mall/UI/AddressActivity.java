/*
 * Shows the user's saved addresses, adds a new one from the form fields and makes a tapped address
 * the default. Every change goes through ADDRESS_ADD or ADDRESS_SET_DEFAULT. Afterwards the screen
 * either reloads the list through initAddressIndex or, when started with Type "OrderConfirm",
 * finishes with result SkipResult.ADDRESS. In that mode a newly added address also goes through
 * initSetDefault before returning. No address data is put into the result; only the result code
 * comes back.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.info.InfoOrderConfirmAddressBean;
import com.velnemex.mall.R;
import com.velnemex.mall.port.MallPort;

import java.util.ArrayList;
import java.util.Map;

/**
 * 收货地址：列表、添加，点选的地址设为默认。Type 为 OrderConfirm 时点选或新添的地址设为默认后回传 SkipResult.ADDRESS
 */
public class AddressActivity extends BaseActivity {

    private boolean isOrderConfirm;
    private BaseQuickAdapter<InfoOrderConfirmAddressBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setTitleText("收货地址");
        // Calling equals on the literal means a missing Type, which is null, simply gives false.
        isOrderConfirm = "OrderConfirm".equals(getIntent().getStringExtra("Type"));

        adapter = new BaseQuickAdapter<InfoOrderConfirmAddressBean, BaseViewHolder>(R.layout.item_address,
                new ArrayList<InfoOrderConfirmAddressBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, InfoOrderConfirmAddressBean item) {
                // Puts two spaces between name and phone. The address line joins province, city,
                // prefecture and street with no separator.
                helper.setText(R.id.address_user, item.getUsad_surename() + "  " + item.getUsad_phone());
                helper.setText(R.id.address_line, item.getProvince() + item.getCity()
                        + item.getPrefecture() + item.getUsad_address());
                helper.setVisible(R.id.address_default, "1".equals(item.getIs_default()));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Looks the id up in the adapter's current data, which is the list from the last
                // setNewData.
                initSetDefault(adapter.getData().get(position).getUsad_id());
            }
        });
        RecyclerView list = findViewById(R.id.address_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAdd();
            }
        });
        // Loads the list once on create. Later reloads happen only after a successful add or
        // set-default outside order-confirm mode.
        initAddressIndex();
    }

    private void initAddressIndex() {
        ToolsHttp.post(context, MallPort.ADDRESS_INDEX, new ToolsHttpMap(),
                new HttpCallback<ArrayList<InfoOrderConfirmAddressBean>>() {
                    @Override
                    public void onSuccess(int code, String msg, ArrayList<InfoOrderConfirmAddressBean> data) {
                        // Replaces the whole list instead of appending, so each reload shows the
                        // server's current order and default flags.
                        adapter.setNewData(data);
                    }
                });
    }

    private String text(int id) {
        // Trimming means a field holding only spaces is sent as an empty string.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void initAdd() {
        // Sends all six form fields as read; empty values are not stopped here before the request.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("usad_surename", text(R.id.address_name));
        map.put("usad_phone", text(R.id.address_phone));
        map.put("province", text(R.id.address_province));
        map.put("city", text(R.id.address_city));
        map.put("prefecture", text(R.id.address_prefecture));
        map.put("usad_address", text(R.id.address_detail));
        ToolsHttp.post(context, MallPort.ADDRESS_ADD, map, new HttpCallback<Map<String, String>>() {
            @Override
            public void onSuccess(int code, String msg, Map<String, String> data) {
                ToolsToast.showToast(msg);
                if (isOrderConfirm) {
                    // Uses the usad_id the add call returns. The list is not reloaded in this
                    // branch because initSetDefault finishes the screen.
                    initSetDefault(data.get("usad_id"));
                } else {
                    initAddressIndex();
                }
            }
        });
    }

    private void initSetDefault(String usadId) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("usad_id", usadId);
        // On success it either returns to the caller or refreshes the list so the default badge
        // moves to the chosen address.
        ToolsHttp.post(context, MallPort.ADDRESS_SET_DEFAULT, map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (isOrderConfirm) {
                    // setResult is called before finish so the result code reaches the caller.
                    setResult(SkipResult.ADDRESS);
                    finish();
                } else {
                    initAddressIndex();
                }
            }
        });
    }
}
