/*
 * Stand-in for youth Banner 1.x (not served by any registry): the app's hook that draws one banner
 * image into the ImageView the Banner made for it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path is one element of the list given to Banner.setImages (a URL string or a drawable id). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
