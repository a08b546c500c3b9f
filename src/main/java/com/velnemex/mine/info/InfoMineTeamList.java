/*
 * Describes one team member as string fields, with a Parcelable implementation so that instances
 * can be packed into a Parcel and rebuilt, for example when passed between Android components.
 * writeToParcel and the Parcel constructor must handle the eight fields in the same order, because
 * a Parcel holds values by position and not by name. The two count getters never hand back the raw
 * field; they pass it through ToolsText.getText with "0" as the fallback argument, while every
 * other getter returns its stored value unchanged.
 */
package com.velnemex.mine.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnemex.base.tools.ToolsText;

/**
 * user_id 用户id
 * user_nickname 昵称
 * user_headimgurl 头像
 * user_level_name 用户等级名称
 * user_level_logo 用户等级logo
 * first_count 一级会员数
 * second_count 二级会员数
 */
public class InfoMineTeamList implements Parcelable {

    private String user_id;
    private String user_phone;
    private String user_nickname;
    private String user_headimgurl;
    private String user_level_name;
    private String user_level_logo;
    private String first_count;
    private String second_count;

    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_phone() {
        return user_phone;
    }
    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
    public String getUser_nickname() {
        return user_nickname;
    }
    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
    public String getUser_headimgurl() {
        return user_headimgurl;
    }
    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }
    public String getUser_level_name() {
        return user_level_name;
    }
    public void setUser_level_name(String user_level_name) {
        this.user_level_name = user_level_name;
    }
    public String getUser_level_logo() {
        return user_level_logo;
    }
    public void setUser_level_logo(String user_level_logo) {
        this.user_level_logo = user_level_logo;
    }
    /**
     * The stored field can differ from what this returns, and writeToParcel sends the stored
     * field, not this converted value.
     */
    public String getFirst_count() {
        return ToolsText.getText(first_count, "0");
    }
    public void setFirst_count(String first_count) {
        this.first_count = first_count;
    }
    public String getSecond_count() {
        return ToolsText.getText(second_count, "0");
    }
    public void setSecond_count(String second_count) {
        this.second_count = second_count;
    }

    /**
     * Zero, because no field holds a file descriptor or another special object that Parcelable
     * needs to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (id, phone, nickname, avatar URL, level name, level logo, first count, second
     * count) must match the reads in the Parcel constructor; adding a field means adding it at the
     * same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_phone);
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_headimgurl);
        dest.writeString(this.user_level_name);
        dest.writeString(this.user_level_logo);
        dest.writeString(this.first_count);
        dest.writeString(this.second_count);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    @SuppressWarnings("unused")
    public InfoMineTeamList() {
    }

    /**
     * Reads strings back in exactly the order writeToParcel wrote them; a mismatch would put
     * values into the wrong fields without any error.
     */
    protected InfoMineTeamList(Parcel in) {
        user_id = in.readString();
        user_phone = in.readString();
        user_nickname = in.readString();
        user_headimgurl = in.readString();
        user_level_name = in.readString();
        user_level_logo = in.readString();
        first_count = in.readString();
        second_count = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding instances from a
     * Parcel, so it must keep that name and stay public static final.
     */
    public static final Creator<InfoMineTeamList> CREATOR = new Creator<InfoMineTeamList>() {
        @Override
        public InfoMineTeamList createFromParcel(Parcel source) {
            return new InfoMineTeamList(source);
        }

        @Override
        public InfoMineTeamList[] newArray(int size) {
            return new InfoMineTeamList[size];
        }
    };

}
