/*
 * Callback through which the index list hands commodity clicks, web links and numerically coded
 * other clicks to its host.
 */
package com.velnemex.index.adapter;

import com.velnemex.index.extra.ExtraCommodity;
import com.velnemex.index.info.InfoIndexButton;

public interface OnItemClickListenerIndex {

    void onCommodityClick(ExtraCommodity extra);

    void onWebClick(String url);

    void onOtherClick(int code, int position, InfoIndexButton button);

}
