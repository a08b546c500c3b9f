/*
 * Stand-in for youth Banner 1.x (not served by any registry): the click callback of a Banner.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the 0-based index of the tapped image. */
    void OnBannerClick(int position);
}
