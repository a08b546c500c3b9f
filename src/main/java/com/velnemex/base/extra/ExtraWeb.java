/*
 * Parcelable bundle of what a web screen needs: a URL or an HTML string, plus a title and optional
 * share data. The caller fills it with setters and passes it between components through a Parcel.
 * The receiving side calls isXml to learn which of the two sources to load.
 */
package com.velnemex.base.extra;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velnemex.base.user.share.WannooShareExtra;

/**
 * 网页界面数据：链接或 HTML
 */
public class ExtraWeb implements Parcelable {

    private String url;
    private String title;
    private String xml;
    private WannooShareExtra share;

    public ExtraWeb() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    /**
     * 有 HTML 为 true，有链接为 false，都没有为 null
     */
    public Boolean isXml() {
        if (!TextUtils.isEmpty(xml)) {
            return true;
        }
        // HTML wins when both are set, so a non-empty xml with a url still gives true. Both empty
        // gives null, so callers must handle a null Boolean before unboxing it.
        return TextUtils.isEmpty(url) ? null : false;
    }

    public WannooShareExtra getShare() {
        return share;
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them; changing only one of
     * the two methods would mix up the fields.
     */
    protected ExtraWeb(Parcel in) {
        url = in.readString();
        title = in.readString();
        xml = in.readString();
        share = in.readParcelable(WannooShareExtra.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(xml);
        dest.writeParcelable(share, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraWeb> CREATOR = new Creator<ExtraWeb>() {
        @Override
        public ExtraWeb createFromParcel(Parcel in) {
            return new ExtraWeb(in);
        }

        @Override
        public ExtraWeb[] newArray(int size) {
            return new ExtraWeb[size];
        }
    };
}
