/*
 * Parcelable holder for a share title and URL, read by WannooShareHelper to build the share text.
 */
package com.velnemex.base.user.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享数据；shareUrl 为 "-1" 表示需要登录后才能分享
 */
public class WannooShareExtra implements Parcelable {

    private String shareTitle;
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * The only constructor reads from a Parcel, in the order writeToParcel writes: title, then
     * URL. Swapping the order on one side swaps the two values.
     */
    protected WannooShareExtra(Parcel in) {
        shareTitle = in.readString();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the mask is 0.
        return 0;
    }

    public static final Creator<WannooShareExtra> CREATOR = new Creator<WannooShareExtra>() {
        @Override
        public WannooShareExtra createFromParcel(Parcel in) {
            return new WannooShareExtra(in);
        }

        @Override
        public WannooShareExtra[] newArray(int size) {
            return new WannooShareExtra[size];
        }
    };
}
