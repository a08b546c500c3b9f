/*
 * Pulls the search keyword out of an activity result.
 */
package com.velnemex.base.user.search;

import android.content.Intent;

import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.tools.skip.SkipResult;

/**
 * 搜索结果
 */
public class WannooSearchHelper {

    /**
     * 搜索页返回的关键字；不是搜索返回时为 null
     */
    public static String getSearchStr(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, and data must be non-null because getStringExtra is
        // called on it.
        if (SkipResult.SEARCH == resultCode && null != data) {
            return data.getStringExtra(SkipData.SEARCH);
        }
        return null;
    }
}
