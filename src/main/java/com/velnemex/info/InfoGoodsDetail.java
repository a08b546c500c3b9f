/*
 * Models the goods detail response as three parts: the goods, the shop contact fields and a
 * comment list. Only GoodsBean and its nested SpecTextBean, ValuesBean and SkuBean are Parcelable,
 * so a GoodsBean can be passed between screens along with its specs and SKUs, while CompanyBean
 * and the comments cannot. Each Parcelable writes its fields in one fixed order, and its Parcel
 * constructor reads them back in that same order. Nested lists are handed to the element class's
 * CREATOR, so parceling a GoodsBean walks down to every spec value and SKU.
 */
package com.velnemex.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情（goods/detail）：商品、店铺客服、评论
 */
public class InfoGoodsDetail {

    /**
     * The outer class has no constructor body or setters, so goods, company and comment_list stay
     * null unless something outside these methods fills them.
     */
    private GoodsBean goods;
    private CompanyBean company;
    private List<CommentListBean> comment_list;

    public GoodsBean getGoods() {
        return goods;
    }

    public CompanyBean getCompany() {
        return company;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this object.
     */
    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    /**
     * 商品；经 Intent 传给规格、评价、赠品页面，规格与 SKU 一并打包
     */
    public static class GoodsBean implements Parcelable {
        /**
         * Every field except is_follow and the three lists is a String as received; none is parsed
         * to a number in this class.
         */
        private String dbgd_id;
        private String dbgd_name;
        private List<String> dbgd_images;
        private String dbgd_old_price;
        private String dbgd_price;
        private String dbgd_profit;
        private String share_url;
        /**
         * The only primitive field, parceled with writeInt/readInt; when nothing sets it, it reads
         * as 0 rather than null.
         */
        private int is_follow;
        private String sold_num;
        private String comment_num;
        private String ft_name;
        private String dbgd_content;
        private String dbgd_tbimage;
        private String dbgd_num;
        private String dbgd_gift;
        private ArrayList<SpecTextBean> spec_text;
        private List<SkuBean> sku;

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one method but not the other shifts every later read onto the
         * wrong field.
         */
        protected GoodsBean(Parcel in) {
            dbgd_id = in.readString();
            dbgd_name = in.readString();
            // createStringArrayList returns null for a list that was written as null, so an absent
            // image list is still null after the round trip.
            dbgd_images = in.createStringArrayList();
            dbgd_old_price = in.readString();
            dbgd_price = in.readString();
            dbgd_profit = in.readString();
            share_url = in.readString();
            is_follow = in.readInt();
            sold_num = in.readString();
            comment_num = in.readString();
            ft_name = in.readString();
            dbgd_content = in.readString();
            dbgd_tbimage = in.readString();
            dbgd_num = in.readString();
            dbgd_gift = in.readString();
            // The two typed lists are rebuilt through SpecTextBean.CREATOR and SkuBean.CREATOR, in
            // the same order as the two writeTypedList calls at the end of writeToParcel.
            spec_text = in.createTypedArrayList(SpecTextBean.CREATOR);
            sku = in.createTypedArrayList(SkuBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dbgd_id);
            dest.writeString(dbgd_name);
            dest.writeStringList(dbgd_images);
            dest.writeString(dbgd_old_price);
            dest.writeString(dbgd_price);
            dest.writeString(dbgd_profit);
            dest.writeString(share_url);
            dest.writeInt(is_follow);
            dest.writeString(sold_num);
            dest.writeString(comment_num);
            dest.writeString(ft_name);
            dest.writeString(dbgd_content);
            dest.writeString(dbgd_tbimage);
            dest.writeString(dbgd_num);
            dest.writeString(dbgd_gift);
            // writeTypedList calls each element's own writeToParcel, so every SpecTextBean, with
            // its ValuesBean list, is carried along.
            dest.writeTypedList(spec_text);
            dest.writeTypedList(sku);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android looks up this static CREATOR when unparceling, for example when
         * Buy9580GiftDialog calls getParcelableExtra("goodsBeen").
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        public String getDbgd_id() {
            return dbgd_id;
        }

        public String getDbgd_name() {
            return dbgd_name;
        }

        public List<String> getDbgd_images() {
            return dbgd_images;
        }

        public String getDbgd_old_price() {
            return dbgd_old_price;
        }

        public String getDbgd_price() {
            return dbgd_price;
        }

        public String getDbgd_profit() {
            return dbgd_profit;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getSold_num() {
            return sold_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getFt_name() {
            return ft_name;
        }

        public String getDbgd_content() {
            return dbgd_content;
        }

        public String getDbgd_tbimage() {
            return dbgd_tbimage;
        }

        public String getDbgd_num() {
            return dbgd_num;
        }

        /**
         * 赠品说明，无赠品时为空
         */
        public String getDbgd_gift() {
            return dbgd_gift;
        }

        /**
         * Returns the ArrayList itself, so a caller's edits change the specs this GoodsBean will
         * later parcel.
         */
        public ArrayList<SpecTextBean> getSpec_text() {
            return spec_text;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        /**
         * 规格（如 颜色）及其可选值
         */
        public static class SpecTextBean implements Parcelable {
            private String spec_id;
            private String spec_name;
            private List<ValuesBean> values;

            /**
             * Uses the same write-then-read order rule as GoodsBean: id, then name, then the
             * values list through ValuesBean.CREATOR.
             */
            protected SpecTextBean(Parcel in) {
                spec_id = in.readString();
                spec_name = in.readString();
                values = in.createTypedArrayList(ValuesBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(spec_id);
                dest.writeString(spec_name);
                dest.writeTypedList(values);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<SpecTextBean> CREATOR = new Creator<SpecTextBean>() {
                @Override
                public SpecTextBean createFromParcel(Parcel in) {
                    return new SpecTextBean(in);
                }

                @Override
                public SpecTextBean[] newArray(int size) {
                    return new SpecTextBean[size];
                }
            };

            public String getSpec_id() {
                return spec_id;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public List<ValuesBean> getValues() {
                return values;
            }

            /**
             * One selectable value of a spec. It parcels spec_val_id and then spec_val_text, and
             * its constructor reads them in that order.
             */
            public static class ValuesBean implements Parcelable {
                private String spec_val_id;
                private String spec_val_text;

                protected ValuesBean(Parcel in) {
                    spec_val_id = in.readString();
                    spec_val_text = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(spec_val_id);
                    dest.writeString(spec_val_text);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ValuesBean> CREATOR = new Creator<ValuesBean>() {
                    @Override
                    public ValuesBean createFromParcel(Parcel in) {
                        return new ValuesBean(in);
                    }

                    @Override
                    public ValuesBean[] newArray(int size) {
                        return new ValuesBean[size];
                    }
                };

                public String getSpec_val_id() {
                    return spec_val_id;
                }

                public String getSpec_val_text() {
                    return spec_val_text;
                }
            }
        }

        /**
         * 规格组合；key_val 形如 ";规格ID:值ID;规格ID:值ID;"，按 spec_text 的顺序
         */
        public static class SkuBean implements Parcelable {
            /**
             * stock and price are kept as strings and are never parsed here.
             */
            private String sku_id;
            private String key_val;
            private String stock;
            private String skupic;
            private String price;

            /**
             * Reads sku_id, key_val, stock, skupic and price, which is the exact order
             * writeToParcel writes them.
             */
            protected SkuBean(Parcel in) {
                sku_id = in.readString();
                key_val = in.readString();
                stock = in.readString();
                skupic = in.readString();
                price = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(sku_id);
                dest.writeString(key_val);
                dest.writeString(stock);
                dest.writeString(skupic);
                dest.writeString(price);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * GoodsBean uses this CREATOR through createTypedArrayList to rebuild its sku list.
             */
            public static final Creator<SkuBean> CREATOR = new Creator<SkuBean>() {
                @Override
                public SkuBean createFromParcel(Parcel in) {
                    return new SkuBean(in);
                }

                @Override
                public SkuBean[] newArray(int size) {
                    return new SkuBean[size];
                }
            };

            public String getSku_id() {
                return sku_id;
            }

            public String getKey_val() {
                return key_val;
            }

            public String getStock() {
                return stock;
            }

            public String getSkupic() {
                return skupic;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /**
     * 店铺客服
     */
    public static class CompanyBean {
        /**
         * CompanyBean is not Parcelable, so parceling a GoodsBean never carries these contact
         * fields.
         */
        private String company_qq;
        private String company_phone;

        public String getCompany_qq() {
            return company_qq;
        }

        public String getCompany_phone() {
            return company_phone;
        }
    }

    /**
     * 详情页附带的最新评论（页面未显示）
     */
    public static class CommentListBean {
    }
}
