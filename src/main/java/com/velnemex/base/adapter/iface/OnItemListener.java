/*
 * Item-click callback that carries the clicked view, its adapter position and the item's data of
 * type T.
 */
package com.velnemex.base.adapter.iface;

import android.view.View;

public interface OnItemListener<T> {
    void click(View view, int position, T info);
}
