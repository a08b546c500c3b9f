/*
 * Base view holder for the index list's body items. It keeps the click listener given by the
 * adapter and offers helpers that fill optional image, name and price views from one entry of an
 * InfoIndexBodyContent list. Subclasses wire their slot views through setOnClickListener, which
 * reports the holder's position and a slot index to the shared listener. The setInfoContent
 * overloads build on each other: the four-argument one fills only the image, and the
 * seven-argument one reuses the six-argument one for image and name before adding a styled current
 * price and an old price. Price prefixes and units switch on AppName checks.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBodyBase extends RecyclerView.ViewHolder {

    static final int clickMore = 995;

    final OnIndexHolderClickListener mListener;

    public HolderIndexBodyBase(View itemView, OnIndexHolderClickListener listener) {
        super(itemView);
        mListener = listener;
    }

    /**
     * Looks the child up by id in the item view; no null check is done, so the id must exist in
     * that layout.
     */
    void setOnClickListener(final View itemView, @IdRes int id, final int index) {
        setOnClickListener(itemView.findViewById(id), index);
    }

    void setOnClickListener(final View view, final int index) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the tap happens, so a moved or rebound holder
                // reports its current row, paired with the slot index fixed at setup.
                mListener.onBodyClick(view.getContext(), getLayoutPosition(), index);
            }
        });
    }

    /**
     * @param context 应用程序Activity上下文
     * @param list  数据
     * @param index 数据位置
     * @param image 图片控件
     */
    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index,
                        ImageView image) {
        // Passing null for name and price means only the image is loaded and its visibility set.
        setInfoContent(context, list, index, image, null, null);
    }

    /**
     * Every view is optional and null skips it. A failure while filling one view hides only that
     * view: image and name become INVISIBLE and keep their space, while the price becomes GONE.
     * A filled slot shows them again, since recycled views may have been hidden before.
     */
    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index,
                        ImageView image, TextView name, TextView money) {
        if (image != null) {
            try {
                ToolsImage.loader(context, list.get(index).getTbimage(), image);
                image.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                image.setVisibility(View.INVISIBLE);
            }
        }
        if (name != null) {
            try {
                name.setText(list.get(index).getGoods_name());
                name.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                name.setVisibility(View.INVISIBLE);
            }
        }
        if (money != null) {
            try {
                String price = list.get(index).getGoods_price();
                if (TextUtils.isEmpty(price)) {
                    money.setVisibility(View.GONE);
                } else {
                    money.setVisibility(View.VISIBLE);
                    // The currency symbol goes before the amount, and when AppName.isLuqijiu()
                    // holds the raw price is first reformatted by ToolsText.getAmountShow.
                    money.setText((AppName.isTibei() ? "HK$" : "￥") +
                            (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price));
                }
            } catch (Exception e) {
                money.setVisibility(View.GONE);
            }
        }
    }

    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index,
                        ImageView image, TextView name, TextView now, TextView old) {
        // The price view is passed as null, so this call only handles image and name; the current
        // and old prices get their own formatting below.
        setInfoContent(context, list, index, image, name, null);
        if (now != null) {
            try {
                String price = list.get(index).getGoods_price();
                if (TextUtils.isEmpty(price)) {
                    now.setVisibility(View.GONE);
                } else {
                    now.setVisibility(View.VISIBLE);
                    // The current price is shown as a span with a styled unit suffix rather than a
                    // prefixed symbol.
                    now.setText(getSpannableString(price));
                }
            } catch (Exception e) {
                now.setVisibility(View.GONE);
            }
        }
        if (old != null) {
            try {
                String price = list.get(index).getGoods_old_price();
                if (TextUtils.isEmpty(price)) {
                    old.setVisibility(View.GONE);
                } else {
                    old.setVisibility(View.VISIBLE);
                    // Both branches put the amount between a leading label and a trailing unit;
                    // the Luqijiu reformatting applies only in the second branch.
                    old.setText(AppName.isTibei() ? "Market value " + price + "HK$"
                            : "市场价" + (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price)
                            + "元");
                }
            } catch (IndexOutOfBoundsException e) {
                // Only an IndexOutOfBoundsException hides the old price here; any other exception
                // thrown while reading the entry leaves this method.
                old.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the amount plus a unit and styles only the unit in black at an absolute size of 14
     * pixels. For price "12.50" with neither AppName check true, text is "12.50元", start is 5 and
     * end is 6, so just the last character is spanned. start is taken after any getAmountShow
     * reformatting, so it matches the text.
     */
    private SpannableStringBuilder getSpannableString(String price) {
        if (AppName.isLuqijiu()) {
            price = ToolsText.getAmountShow(price);
        }
        String text = price + (AppName.isTibei() ? "HK$" : "元");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan color = new ForegroundColorSpan(Color.BLACK);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(14);
        // 仅对价格后的货币单位设置样式
        int start = price.length();
        int end = text.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either edge
        // of the unit.
        builder.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(size, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
