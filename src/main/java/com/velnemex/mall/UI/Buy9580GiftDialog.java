/*
 * Shows the gift note of the GoodsBean passed under the "goodsBeen" extra, and closes when the
 * close view is tapped.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;

/**
 * 商品赠品
 */
public class Buy9580GiftDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy9580_dialog_gift);
        InfoGoodsDetail.GoodsBean goodsBeen = getIntent().getParcelableExtra("goodsBeen");
        // A missing extra, a null gift or an empty gift string all fall through to the fixed
        // no-gift message.
        String gift = null == goodsBeen ? null : goodsBeen.getDbgd_gift();
        ((TextView) findViewById(R.id.buy9580_gift_text)).setText(TextUtils.isEmpty(gift) ? "该商品暂无赠品" : gift);
        findViewById(R.id.buy9580_gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
