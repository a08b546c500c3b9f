/*
 * Shows a QR code for a payment link, with the pay-type name, price and URL taken from the
 * ExtraGatheringQrcode in the "wannooData" extra. createQrcode renders the URL as a black-on-white
 * bitmap. The share button sends the title, description and URL as plain text through the system
 * chooser.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.earnings.R;
import com.velnemex.earnings.extra.ExtraGatheringQrcode;

import java.util.EnumMap;
import java.util.Map;

/**
 * 快捷收款 - 收款二维码（付款人扫码支付，可分享）
 */
public class EarningsGatheringQrcodeActivity extends BaseActivity {

    /**
     * Kept as a field because the share click listener reads it after onCreate returns.
     */
    private ExtraGatheringQrcode order;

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
        setContentView(R.layout.wannoo_activity_earnings_gathering_qrcode);
        setTitleText("收款二维码");

        order = getIntent().getParcelableExtra("wannooData");
        // Without an order or a URL there is nothing to encode, so the screen reports the error
        // and returns before any view is filled.
        if (order == null || TextUtils.isEmpty(order.getUrl())) {
            showDataErrorMustFinish();
            return;
        }

        ((TextView) findViewById(R.id.wannoo_earnings_gathering_qrcode_name)).setText(order.getPayTypeName());
        ((TextView) findViewById(R.id.wannoo_earnings_gathering_qrcode_price))
                .setText(ToolsText.getTextAddCurrencySymbol(order.getPrice()));

        ImageView image = findViewById(R.id.wannoo_earnings_gathering_qrcode_image);
        try {
            // The requested side length is 240, passed through ToolsSize.getSize.
            image.setImageBitmap(createQrcode(order.getUrl(), ToolsSize.getSize(240)));
        } catch (WriterException e) {
            // If encoding fails, the image stays blank and only a toast is shown.
            ToolsToast.showToast("二维码生成失败！");
        }

        findViewById(R.id.wannoo_earnings_gathering_qrcode_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, order.getShareTitle());
                // Text layout is title, line break, description, line break, URL.
                intent.putExtra(Intent.EXTRA_TEXT, order.getShareTitle() + "\n"
                        + order.getShareDesc() + "\n" + order.getUrl());
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }

    /**
     * 链接转二维码图片（黑色模块，白色底）
     */
    private static Bitmap createQrcode(String url, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets URLs with non-ASCII characters encode as they are rather than in ZXing's
        // default charset.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Uses a quiet zone of one module instead of ZXing's wider default, leaving more of the
        // bitmap for the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
        // Sizes are taken from the matrix, not from size, because the writer can return a larger
        // matrix than requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: with width 240, x = 3 and y = 2 land at 2 * 240 +
                // 3 = 483.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
