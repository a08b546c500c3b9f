/*
 * Types on the money keypad view by clicking its child Buttons by their labels, records every
 * amount the input listener reports, and checks how keys build, limit and delete an amount string.
 */
package com.velnemex.base.view;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GatheringInputViewTest {

    private final GatheringInputView keypad = new GatheringInputView(RuntimeEnvironment.getApplication(), null);
    private final List<String> amounts = new ArrayList<>();

    /**
     * Keys are separated by spaces; each key clicks every child whose text matches it. The last
     * reported amount is returned, or "" if nothing was reported yet.
     */
    private String type(String keys) {
        for (String key : keys.split(" ")) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                View child = keypad.getChildAt(i);
                if (((Button) child).getText().toString().equals(key)) {
                    child.performClick();
                }
            }
        }
        return amounts.isEmpty() ? "" : amounts.get(amounts.size() - 1);
    }

    @Test
    public void keysBuildAMoneyAmount() {
        keypad.setOnInputListener((view, strMoney) -> amounts.add(strMoney));
        // A leading "." becomes "0.", and the second "." leaves it unchanged.
        assertEquals("0.", type(". ."));
        // "0." then 0 and 5 gives "0.05"; the 9 is not taken as a third decimal.
        assertEquals("0.05", type("0 5 9"));
        assertEquals("0.", type("删除 删除"));
        keypad.clearMoney();
        // After clearMoney, a leading 0 followed by 7 gives "7", not "07".
        assertEquals("7", type("0 7"));
        // From "7": 0 gives "70", then ".", then 5 gives "70.5"; the final "." is ignored.
        assertEquals("70.5", type("0 . 5 ."));
        // Five deletes empty the amount, and the listener's last report is "".
        assertEquals("", type("删除 删除 删除 删除 删除"));
    }
}
