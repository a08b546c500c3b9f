/*
 * Callback that HolderListMore fires when the footer label is tapped, passing the label and the
 * footer's current EnumListMore state.
 */
package com.velnemex.base.adapter.iface;

import android.widget.TextView;

import com.velnemex.base.enu.EnumListMore;

public interface OnListMoreListener {
    void onClick(TextView view, EnumListMore mode);
}
