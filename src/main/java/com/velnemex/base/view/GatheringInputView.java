/*
 * Money keypad of twelve buttons in a three-column grid. Each accepted press edits one
 * StringBuilder and reports the new text to the listener; a rejected press changes nothing and
 * reports nothing.
 */
package com.velnemex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * 金额键盘：数字、小数点（最多两位小数）、删除
 */
public class GatheringInputView extends GridLayout {

    public interface OnInputListener {
        void onInputChange(View view, String strMoney);
    }

    /**
     * Fills rows left to right: 1 2 3, 4 5 6, 7 8 9, then point, zero, delete.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};
    /**
     * Caps the integer part: while there is no point, a digit is refused once the text has 8
     * characters.
     */
    private static final int MAX_INTEGER = 8;

    private final StringBuilder money = new StringBuilder();
    private OnInputListener listener;

    public GatheringInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    input(key);
                }
            });
            // Zero width with weight 1 on both axes makes the three columns share the width
            // equally.
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(button, params);
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void clearMoney() {
        money.setLength(0);
        changed();
    }

    private void input(String key) {
        int point = money.indexOf(".");
        if ("删除".equals(key)) {
            if (money.length() == 0) {
                return;
            }
            money.deleteCharAt(money.length() - 1);
        } else if (".".equals(key)) {
            if (point >= 0) {
                return;
            }
            // A point on empty text becomes "0.", so the amount never starts with a point.
            money.append(money.length() == 0 ? "0." : ".");
        } else if (point >= 0) {
            // Allows two decimals. For "12.5", point is 2 and length is 4, and 4 - 2 = 2 passes,
            // giving "12.56". The next digit gives 5 - 2 = 3 and is refused.
            if (money.length() - point > 2) {
                return;
            }
            money.append(key);
        } else if ("0".equals(money.toString())) {
            // A lone "0" is replaced, so "0" then 5 gives "5", not "05".
            money.replace(0, 1, key);
        } else {
            if (money.length() >= MAX_INTEGER) {
                return;
            }
            money.append(key);
        }
        changed();
    }

    private void changed() {
        if (null != listener) {
            listener.onInputChange(this, money.toString());
        }
    }
}
