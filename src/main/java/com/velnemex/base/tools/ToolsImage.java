/*
 * Loads remote images into views with Glide. Public overloads accept an Activity, Fragment,
 * Context or just the ImageView, turn it into a RequestManager with Glide.with, and pass it to
 * private loader or loaderCircle methods that apply shared RequestOptions. An Activity or Fragment
 * ties the request to that component's lifecycle, while the view-only overloads use the view's
 * context. Avatar, rounded-corner, custom-error and background entry points each build their
 * options inline.
 */
package com.velnemex.base.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnemex.base.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Glide helpers. Every ImageView loader returns at once on a null or empty URL; the plain loaders
 * first set the plain placeholder, so a recycled view does not keep the previous picture.
 */
public class ToolsImage {

    /**
     * Sets the drawable as the view's background through a SimpleTarget rather than as image
     * content. There is no URL check, placeholder or error image, so after a failed load the view
     * keeps its current background.
     */
    public static void loaderBackground(Context context, String url, final View view) {
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }

    public static void loader(Activity activity, String url, ImageView imageView) {
        loader(Glide.with(activity), url, imageView);
    }

    /**
     * Uses imageView.getContext(), so the request follows whatever context the view was created
     * with.
     */
    public static void loader(String url, ImageView imageView) {
        loader(imageView.getContext(), url, imageView);
    }

    public static void loader(Fragment fragment, String url, ImageView imageView) {
        loader(Glide.with(fragment), url, imageView);
    }

    public static void loader(Context context, String url, ImageView imageView) {
        loader(Glide.with(context), url, imageView);
    }

    /**
     * Unlike the plain loader, an empty URL leaves the view untouched. While loading it shows the
     * circle placeholder, and after a failed load it shows the user icon.
     */
    public static void loaderUser(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.wannoo_ic_image_circle)
                        .error(R.drawable.wannoo_ic_image_user)
                        .transform(new CircleCrop()))
                .into(imageView);

    }


    /**
     * 圆形图片
     *
     * @param imageView
     * @param url
     */
    public static void loaderCircle(Activity activity, String url, ImageView imageView) {
        loaderCircle(Glide.with(activity), url, imageView);
    }

    public static void loaderCircle(String url, ImageView imageView) {
        loaderCircle(imageView.getContext(), url, imageView);
    }

    public static void loaderCircle(Fragment fragment, String url, ImageView imageView) {
        loaderCircle(Glide.with(fragment), url, imageView);
    }

    public static void loaderCircle(Context context, String url, ImageView imageView) {
        loaderCircle(Glide.with(context), url, imageView);
    }

    /**
     * This is the only path that writes a default image for an empty URL, so a reused view does
     * not show a stale picture. The circle and errorId variants skip this step.
     */
    private static void loader(RequestManager requestManager, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.wannoo_ic_image);
            return;
        }
        requestManager
                .load(url)
                .apply(getGlideOptions())
                .into(imageView);
    }

    /**
     * Placeholder and error use the same drawable, so a failed load looks the same as one still in
     * progress.
     */
    private static RequestOptions getGlideOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image)
                .error(R.drawable.wannoo_ic_image);
    }

    /**
     * Returns without touching the view on an empty URL, so a recycled view keeps its previous
     * image.
     */
    private static void loaderCircle(RequestManager requestManager, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        requestManager
                .load(url)
                .apply(getGlideCircleOptions())
                .into(imageView);
    }

    private static RequestOptions getGlideCircleOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image_circle)
                .error(R.drawable.wannoo_ic_image_circle)
                .transform(new CircleCrop());
    }

    public static void loader(Context context, String url, ImageView imageView, int errorId) {
        loader(Glide.with(context), url, imageView, errorId);
    }

    private static void loader(RequestManager requestManager, String url, ImageView imageView, int errorId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        requestManager
                .load(url)
                .apply(getGlideOptions(errorId))
                .into(imageView);
    }

    /**
     * An errorId of 0 means no custom error image. For example, errorId 0 gives wannoo_ic_image,
     * while any other id is used as given.
     */
    private static RequestOptions getGlideOptions(int errorId) {
        return new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image)
                .error(errorId == 0 ? R.drawable.wannoo_ic_image : errorId);
    }

    /**
     * radius goes straight to RoundedCorners, which takes pixels, so callers working in dp must
     * convert first.
     */
    public static void loaderRadius(Context context, String url, ImageView imageView, int radius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image_circle)
                .error(R.drawable.wannoo_ic_image_circle)
                .transform(new RoundedCorners(radius));
        Glide
                .with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /* 判断文件是否为jpg文件 */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean isJpgFile(File file) {

        // Checks the JPEG start marker in the first two bytes (255, 216) and the end marker in the
        // last two bytes (255, 217). All four bytes must match.
        try {

            FileInputStream fileInputStream = new FileInputStream(file);
            int[] jpgStartFlag = new int[4];

            jpgStartFlag[0] = fileInputStream.read();
            jpgStartFlag[1] = fileInputStream.read();

            // After two reads, available() is the number of remaining bytes, so skipping two fewer
            // lands on the last two bytes. For a 10-byte file, 8 remain, 6 are skipped, and bytes
            // 8 and 9 are read.
            fileInputStream.skip(fileInputStream.available() - 2);

            jpgStartFlag[2] = fileInputStream.read();
            jpgStartFlag[3] = fileInputStream.read();

            fileInputStream.close();

            return (jpgStartFlag[0] == 255 && jpgStartFlag[1] == 216) && (jpgStartFlag[2] == 255 && jpgStartFlag[3] == 217);

        } catch (FileNotFoundException exception) {

            exception.printStackTrace();

            Log.e("wannoo", "文件类型判断出错", exception);

        } catch (IOException exception) {

            exception.printStackTrace();

            Log.e("wannoo", "文件类型判断出错", exception);

        } catch (Exception exception) {

            exception.printStackTrace();

            Log.e("wannoo", "文件类型判断出错", exception);
        }

        // Every exception is logged and reported as false, so a missing or unreadable file looks
        // the same as a non-JPEG one.
        return false;
    }

}
