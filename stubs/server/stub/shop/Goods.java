// Test stand-in for the app's shop server, which can't be had: a goods of the seeded catalogue.
package stub.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One goods of the catalogue. Areas read it; the goods area adds specs, SKUs and comments. */
public class Goods {
    public final int id;
    public String name;
    public double price, marketPrice;
    /** What sharing the goods earns (dbgd_profit); 0 = nothing, sent as "0.00". */
    public double profit;
    public String image;
    /** Category 1..3; type 1 = normal goods, 2 = custom (定制) goods. */
    public int cate, type = 1;
    public int sales, stock = 100;
    /** The index activity the goods belongs to (goods/more filters on activity_id); 0 = none. */
    public int activity;
    /** The gift shown on the goods page; null = none. */
    public String gift;
    /** Specs in order; a SKU's keyVal is ";specId:valId;specId:valId;" in this order. */
    public final List<Spec> specs = new ArrayList<>();
    public final List<Sku> skus = new ArrayList<>();
    /** Newest first. */
    public final List<Comment> comments = new ArrayList<>();

    public Goods(int id, String name, double price, String image, int cate) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.marketPrice = Math.round(price * 1.2 * 100) / 100.0;
        this.image = image;
        this.cate = cate;
        this.sales = id * 7;
    }

    /** The SKU of this goods with that id, or null. */
    public Sku sku(int id) {
        for (Sku k : skus) if (k.id == id) return k;
        return null;
    }

    /** A spec (e.g. 规格) with its values by value id, in order. */
    public static class Spec {
        public final int id;
        public final String name;
        public final Map<Integer, String> values = new LinkedHashMap<>();

        public Spec(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One value per spec: keyVal ";specId:valId;specId:valId;", text e.g. "标准装 礼盒装". */
    public static class Sku {
        public final int id;
        public final String keyVal, text;
        public double price;
        public int stock;

        public Sku(int id, String keyVal, String text, double price, int stock) {
            this.id = id;
            this.keyVal = keyVal;
            this.text = text;
            this.price = price;
            this.stock = stock;
        }
    }

    /** A buyer's comment; star 1..5 (4-5 good, 3 medium, 1-2 bad). */
    public static class Comment {
        public final String nickname, headimgurl, skuText, content, time;
        public final int star;

        public Comment(String nickname, String headimgurl, int star, String skuText, String content, String time) {
            this.nickname = nickname;
            this.headimgurl = headimgurl;
            this.star = star;
            this.skuText = skuText;
            this.content = content;
            this.time = time;
        }
    }
}
