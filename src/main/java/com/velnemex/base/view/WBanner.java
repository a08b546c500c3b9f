/*
 * Banner whose image loader shows each path with Glide in a center-cropped ImageView.
 */
package com.velnemex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 轮播图：Glide 加载图片
 */
public class WBanner extends Banner {

    public WBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Center crop fills the slide without distortion and cuts off the parts that don't
                // fit its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The path is passed to Glide as is, so any model Glide accepts, such as a URL
                // string, works.
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    public void setImagesAndStart(List<String> images) {
        setImages(images);
        start();
    }
}
