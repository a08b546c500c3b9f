/*
 * Builds one review row per ordered item from the serialized list under "wannooData", and keeps
 * each row's EditText in contents at the same index as its goods. On submit, initComment pairs
 * goodsList and contents by index into goods_id, sku_id and content maps. It sends them as one
 * JSON string along with orderId, and on success finishes with SkipResult.SUCCESS. If the list
 * extra is missing, showDataErrorMustFinish is called and onCreate returns before any row or
 * listener is set up.
 */
package com.velnemex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.mall.R;
import com.velnemex.mall.port.MallPort;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价订单：每件商品一条文字评价，提交 order/comment，成功回传 SkipResult.SUCCESS
 */
public class OrderAppraiseActivity extends BaseActivity {

    private String orderId;
    private ArrayList<InfoOrderGoods> goodsList;
    /**
     * Index i holds the input for goodsList.get(i). initComment relies on this, so rows must be
     * added in list order and never removed.
     */
    private final List<EditText> contents = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_appraise);
        setTitleText("评价");

        orderId = getIntent().getStringExtra("orderId");
        goodsList = (ArrayList<InfoOrderGoods>) getIntent().getSerializableExtra("wannooData");
        if (null == goodsList) {
            showDataErrorMustFinish();
            return;
        }

        ViewGroup layout = findViewById(R.id.appraise_goods);
        for (InfoOrderGoods goods : goodsList) {
            // Inflated with attachToRoot false so the item layout's own params apply; the view is
            // then added explicitly by addView.
            View item = getLayoutInflater().inflate(R.layout.item_order_appraise, layout, false);
            ToolsImage.loader(context, goods.getGoods_tbimage(), item.findViewById(R.id.image_tb_image));
            ((TextView) item.findViewById(R.id.text_name)).setText(goods.getGoods_name());
            ((TextView) item.findViewById(R.id.text_sku)).setText(goods.getSku_text());
            contents.add((EditText) item.findViewById(R.id.appraise_content));
            layout.addView(item);
        }

        findViewById(R.id.appraise_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initComment();
            }
        });
    }

    private void initComment() {
        List<Map<String, String>> comment = new ArrayList<>();
        // An empty goodsList still posts, with comment as the JSON "[]".
        for (int i = 0; i < goodsList.size(); i++) {
            // LinkedHashMap keeps key order in the JSON, for example
            // {"goods_id":"5","sku_id":"9","content":"good"}.
            Map<String, String> m = new LinkedHashMap<>();
            m.put("goods_id", goodsList.get(i).getGoods_id());
            m.put("sku_id", goodsList.get(i).getSku_id());
            // A blank box is sent as an empty content string; nothing here requires text for every
            // item.
            m.put("content", contents.get(i).getText().toString().trim());
            comment.add(m);
        }
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", orderId);
        // The whole list goes as one JSON array string in the comment field, not as separate form
        // parameters.
        map.put("comment", new Gson().toJson(comment));
        ToolsHttp.post(context, MallPort.ORDER_COMMENT, map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showToast(msg);
                setResult(SkipResult.SUCCESS);
                finish();
            }
        });
    }
}
