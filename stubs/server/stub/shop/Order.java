// Test stand-in for the app's shop server, which can't be had: a shop order.
package stub.shop;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's shop order (ShopState.orders, newest first). status is the app's order_status:
 * 1 待付款 (built, unpaid), 2 待发货 (paid), 3 待收货 (shipped), 5 待评价 (received), 6 已完成
 * (commented), 7 已取消, 41 退款中, 4 已退款. order/index with schedule 0 lists every order of the
 * user, any other schedule the orders whose status equals it (so 41 and 4 need nothing more).
 * Money: amount() = sum of price x quantity; total() = amount() + fare (order_total_price);
 * pay() = total() - couponValue (pay_amount). Times are "yyyy-MM-dd HH:mm:ss", null until reached.
 */
public class Order {
    /** 0 and null while the order is only being confirmed; set by order/build. */
    public int id;
    public String sn;
    public final User user;
    public int status = 1;
    public final List<Line> lines = new ArrayList<>();
    /** Ids of the cart rows (CartItem) it is made of; empty when bought from the goods page. */
    public final List<Integer> cartIds = new ArrayList<>();
    /** Every goods ships free (包邮). */
    public double fare;
    /** The coupon used (ShopState.coupons id) and its amount; null / 0 for none. */
    public String couponId;
    public double couponValue;
    public Address address;
    public String remark = "";
    /** Pay way id once paid ("1" 微信, "2" 支付宝, "3" 银联, "4" 跨境); "" while unpaid. */
    public String payWay = "";
    public String addTime, payTime, sendTime, receiveTime;
    /** Set when shipped. */
    public String expressName, expressNo;
    /** The buyer's reason when asking for a refund (order/refund). */
    public String refundReason;
    /** How often the buyer asked to ship (order/remind). */
    public int reminds;

    public Order(User user) {
        this.user = user;
    }

    public void add(Goods g, Goods.Sku k, int quantity) {
        lines.add(new Line(g, k, quantity));
    }

    public double amount() {
        double sum = 0;
        for (Line l : lines) sum += l.price * l.quantity;
        return Math.round(sum * 100) / 100.0;
    }

    public double total() {
        return amount() + fare;
    }

    public double pay() {
        return Math.round((total() - couponValue) * 100) / 100.0;
    }

    public int quantity() {
        int n = 0;
        for (Line l : lines) n += l.quantity;
        return n;
    }

    /** One goods and SKU of an order, with the price and texts it was bought at. */
    public static class Line {
        public final int goodsId, skuId, quantity;
        public final String name, image, skuText;
        public final double price;

        public Line(Goods g, Goods.Sku k, int quantity) {
            goodsId = g.id;
            skuId = k.id;
            this.quantity = quantity;
            name = g.name;
            image = g.image;
            skuText = k.text;
            price = k.price;
        }
    }
}
