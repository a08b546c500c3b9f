/*
 * Shows a bottom-docked sheet for picking a product's specs and quantity, then buying it or adding
 * it to the cart. initData reads the goods parcel and builds the spec list adapter, and initView
 * fills the header and wires the buttons, so initData must run first. Each row choice that the
 * adapter reports is stored per row in specSkuMap and skuBeanTreeMap. getSkuIdFun joins those
 * choices into a sku_id, which the header refresh, toBuy and initAddCart all use. The quantity
 * stepper keeps the count between 1 and the goods stock.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valravio.tools.ToolsActivity;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580SpecListAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 商品规格选择
 */
public class Buy9580SpecDialog extends BaseActivity {

    private TextView
            buy9580Choose,//库存剩余
            buy9580Amount,//价格
            buy9580Num;//数量

    private ImageView tbImage;
    private ListView buy9580SpecList;
    /**
     * Spec rows of the goods, one per list row; both skuArray and the adapter are sized from it.
     */
    private ArrayList<InfoGoodsDetail.GoodsBean.SpecTextBean> spec_text;

    private ArrayList<String> skuArray;

    private StringBuffer skuBeanBuffer = new StringBuffer();

    private Buy9580SpecListAdapter buy9580SpecListAdapter;

    /**
     * Keyed by spec row, one entry per row. Ascending order makes the joined values follow the
     * rows, as key_val does.
     */
    private TreeMap<Integer, String> specSkuMap = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer a, Integer b) {
            return a.compareTo(b);
        }
    });

    /**
     * Keyed by spec row like specSkuMap, holding the last SKU whose key_val contained that row's
     * chosen value.
     */
    private TreeMap<Integer, InfoGoodsDetail.GoodsBean.SkuBean> skuBeanTreeMap = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer a, Integer b) {
            return a.compareTo(b);
        }
    });


    /**
     * Read by every view and request in this class, so it must be set in initData before initView
     * runs.
     */
    private InfoGoodsDetail.GoodsBean goodsBeen;


    {
        // Created in the instance initializer, which runs before onCreate, so initData can append
        // to it.
        skuArray = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy9580_dialog_spec);


        // initView reads goodsBeen and initSpec attaches the adapter built in initData; calling
        // them the other way round would meet null fields.
        initData();
        initView();

    }

    private void initData() {
        // Without an extra under "goodsBeen" this returns null and the next line throws.
        goodsBeen = getIntent().getParcelableExtra("goodsBeen");
        spec_text = goodsBeen.getSpec_text();

        for (int i = 0; i < spec_text.size(); i++) {
            skuArray.add("");
        }

        buy9580SpecListAdapter = new Buy9580SpecListAdapter(this, spec_text);


    }


    private void initView() {
        Window window = getWindow();
        // Full width, wrapped height and bottom gravity make the window sit as a sheet at the foot
        // of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        tbImage = findViewById(R.id.image);
        buy9580Choose = findViewById(R.id.buy9580_choose);
        buy9580Amount = findViewById(R.id.buy9580_amount);


        ToolsImage.loader(this, goodsBeen.getDbgd_tbimage(), tbImage);
        // Goods-level stock and price show until a selection matches a SKU, whose values then
        // replace them in initSpec.
        buy9580Choose.setText("库存剩余：" + goodsBeen.getDbgd_num() + "件");
        String price = ToolsNum.toWan(goodsBeen.getDbgd_price());
        buy9580Amount.setText(BaseApplication.CURRENCY + price);

        findViewById(R.id.buy9580_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBuy();
            }
        });
        findViewById(R.id.buy9580_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddCart();
            }
        });

        // initNum binds buy9580Num, which toBuy and initAddCart read when their buttons are
        // pressed.
        initNum();
        initSpec();

    }

    /**
     * 规格选择
     */
    private void initSpec() {
        buy9580SpecList = findViewById(R.id.buy9580_spec_list);
        buy9580SpecList.setAdapter(buy9580SpecListAdapter);
        // The adapter calls back with its map of row to chosen value and the row that changed.
        buy9580SpecListAdapter.setSpecIDCallBack(new Buy9580SpecListAdapter.SpecIDCallBack() {
            @Override
            public void CallSpecID(HashMap<Integer, String> map, int position) {
                // map.get(position) is the value chosen in the row that changed. Each SKU whose
                // key_val contains it writes the row's entry, and later SKUs overwrite it.
                for (InfoGoodsDetail.GoodsBean.SkuBean skuBean : goodsBeen.getSku()) {
                    String mapStr = map.get(position);
                    String key_val = skuBean.getKey_val();
                    if (key_val.contains(mapStr)) {//选择某一项的skuid
                        specSkuMap.put(position, mapStr);
                        skuBeanTreeMap.put(position, skuBean);
                    }
                    // After recording, the header follows any SKU whose sku_id equals
                    // getSkuIdFun's result or whose key_val contains it, and a later match
                    // overwrites an earlier one. For example, with row 0 set to A and row 1 to B
                    // the joined text is AB, so the SKU with key_val "AB;" supplies its id and the
                    // header shows that SKU's stock, picture and price.
                    if (skuBean.getSku_id().equals(getSkuIdFun()) || key_val.contains(getSkuIdFun())) {
                        // An empty stock, picture or price field leaves the current header value
                        // in place.
                        if (!TextUtils.isEmpty(skuBean.getStock())) {
                            buy9580Choose.setText("库存剩余：" + skuBean.getStock());
                        }
                        if (!TextUtils.isEmpty(skuBean.getSkupic())) {
                            ToolsImage.loader(skuBean.getSkupic(), tbImage);
                        }
                        if (!TextUtils.isEmpty(skuBean.getPrice())) {
                            buy9580Amount.setText(BaseApplication.CURRENCY + ToolsNum.toWan(skuBean.getPrice()));
                        }
                    }

                }
            }
        });
    }

    /**
     * Joins the chosen values in row order. Returns the sku_id of the SKU whose key_val equals
     * that text plus one trailing ";". If none matches, returns the joined text itself, so callers
     * may receive either form. With nothing chosen it returns "".
     */
    public String getSkuIdFun() {
        // The TreeMap's keySet runs in ascending row order, so the text follows the rows with no
        // separator between values.
        StringBuilder sb = new StringBuilder();
        for (int i : specSkuMap.keySet()) {
            sb.append(specSkuMap.get(i));
        }

        for (InfoGoodsDetail.GoodsBean.SkuBean skuBean : goodsBeen.getSku()) {
            // Equality, not containment, so a partial selection never matches here and falls
            // through to the joined text.
            if (skuBean.getKey_val().equals(sb.toString() + ";")) {
                L.e("返回SkuId——" + skuBean.getSku_id());
                return skuBean.getSku_id();
            }
        }

        L.e("返回SkuVal——" + sb.toString());
        return sb.toString();
    }


    private void initAddCart() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("sku_id", getSkuIdFun());
        map.put("goods_id", goodsBeen.getDbgd_id());
        // The quantity is the stepper's current text.
        map.put("quantity", buy9580Num.getText().toString());
        ToolsHttp.post(this, "http://mall.example/Api/cart/add", map, new HttpCallback<Object>() {

            @Override
            public void onSuccess(int code, String msg, Object jArr) {
                // Only the success path opens the cart screen, which ToolsActivity starts by class
                // name.
                ToolsActivity.startActivity(context, "com.valravio.mall.shoppingCart.RrgShoppingCartActivity");
            }
        });
    }

    private void initNum() {

        buy9580Num = findViewById(R.id.buy9580_num);
        findViewById(R.id.buy9580_reduce).setOnClickListener(new View.OnClickListener() {//减
            @Override
            public void onClick(View v) {
                // The stepper text is parsed on each click, so it must hold a whole number.
                Integer num = Integer.valueOf(buy9580Num.getText().toString());
                // A count of 1 or less is reset to 1 with a toast rather than lowered.
                if (num <= 1) {
                    Integer one = 1;
                    buy9580Num.setText("" + one);
                    ToolsToast.showLongToast("当前已经是最小购买数量");
                } else {
                    num = num - 1;
                    buy9580Num.setText("" + num);
                }
            }
        });
        findViewById(R.id.buy9580_add).setOnClickListener(new View.OnClickListener() {//加
            @Override
            public void onClick(View v) {
                Integer num = Integer.valueOf(buy9580Num.getText().toString());
                // The upper bound is parsed from dbgd_num on each click: with dbgd_num "3", a
                // count of 2 becomes 3, and a count of 3 stays at 3 with a toast.
                Integer max = Integer.valueOf(goodsBeen.getDbgd_num());

                // The count never goes below the minimum of 1, even when dbgd_num is below 1.
                if (num >= max) {
                    buy9580Num.setText("" + Math.max(max, 1));
                    ToolsToast.showLongToast("当前已经时最大购买数量");
                } else {
                    num = num + 1;
                    buy9580Num.setText("" + num);
                }
            }
        });
    }


    private void toBuy() {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("goods_id", "" + goodsBeen.getDbgd_id());
        intent.putExtra("quantity", "" + buy9580Num.getText());
        // Same sku_id rule as the cart request; the order screen receives all three extras as
        // strings.
        intent.putExtra("sku_id", getSkuIdFun());
        startActivity(intent);
    }

}
