/*
 * Describes one payment option, either built locally from an icon, a label and a WannooPayMode, or
 * filled through setters with an id, name and type. For the names wxpay, alipay and unionpay, the
 * icon, label and mode getters ignore the stored values and return fixed ones. Any other name
 * falls back to what was stored. The object can pass between components as a Parcelable, written
 * and read field by field in one fixed order.
 */
package com.velnemex.base.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velnemex.base.R;
import com.velnemex.base.user.pay.WannooPayMode;

public class InfoPayList implements Parcelable {

    private int imageIds;//图片ID
    private String payName;//支付名称
    private WannooPayMode payMode; //支付模式

    private String id;                      //支付名称ID
    private String name;                    //支付名称
    private String type;                    //支付类型（native 原生支付）

    /**
     * Example: with name "alipay" this returns the Alipay drawable even if the constructor stored
     * another id. With a null or unrecognised name it returns the stored imageIds.
     */
    public int getImageIds() {
        if (TextUtils.equals(name, "wxpay")) {
            return R.drawable.wannoo_pay_wepay;
        } else if (TextUtils.equals(name, "alipay")) {
            return R.drawable.wannoo_pay_alipay;
        } else if (TextUtils.equals(name, "unionpay")) {
            return R.drawable.wannoo_pay_unionpay;
        }
        return imageIds;
    }

    public void setImageIds(int imageIds) {
        this.imageIds = imageIds;
    }

    /**
     * Known names map to fixed Chinese labels. For any other name, the name itself is returned;
     * without a name, the stored payName.
     */
    public String getPayName() {
        if (TextUtils.equals(name, "wxpay")) {
            return "微信支付";
        } else if (TextUtils.equals(name, "alipay")) {
            return "支付宝支付";
        } else if (TextUtils.equals(name, "unionpay")) {
            return "银联支付";
        }
        return null == name ? payName : name;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    /**
     * Can return null when the name is not one of the three known ones and no mode was stored.
     */
    public WannooPayMode getPayMode() {
        if (TextUtils.equals(name, "wxpay")) {
            return WannooPayMode.WEPAY;
        } else if (TextUtils.equals(name, "alipay")) {
            return WannooPayMode.ALIPAY;
        } else if (TextUtils.equals(name, "unionpay")) {
            return WannooPayMode.UNIONPAY;
        }
        return payMode;
    }

    public void setPayMode(WannooPayMode payMode) {
        this.payMode = payMode;
    }

    /**
     * Leaves id, name and type null, so the getters fall through to the values given here until
     * setName supplies a known name.
     */
    public InfoPayList(int imageIds, String payName, WannooPayMode payMode) {
        this.imageIds = imageIds;
        this.payName = payName;
        this.payMode = payMode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * True only for the exact text "native". A null type or differently cased text gives false.
     */
    public boolean isNative() {
        return TextUtils.equals("native", getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor one to one, so a new
        // field must be added at the same position in both.
        dest.writeInt(this.imageIds);
        dest.writeString(this.payName);
        // A null mode is written as -1 and any other mode as its ordinal. Reordering the
        // WannooPayMode constants would therefore change which mode a parcel decodes to.
        dest.writeInt(this.payMode == null ? -1 : this.payMode.ordinal());
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    protected InfoPayList(Parcel in) {
        this.imageIds = in.readInt();
        this.payName = in.readString();
        int tmpPayMode = in.readInt();
        this.payMode = tmpPayMode == -1 ? null : WannooPayMode.values()[tmpPayMode];
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<InfoPayList> CREATOR = new Parcelable.Creator<InfoPayList>() {
        @Override
        public InfoPayList createFromParcel(Parcel source) {
            return new InfoPayList(source);
        }

        @Override
        public InfoPayList[] newArray(int size) {
            return new InfoPayList[size];
        }
    };
}
