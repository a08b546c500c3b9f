// Test stand-in for the app's shop server, which can't be had: a goods of the seeded catalogue.
package stub.shop;

/** One goods of the catalogue. Areas read it; the goods area adds specs, SKUs and comments. */
public class Goods {
    public final int id;
    public String name;
    public double price, marketPrice;
    public String image;
    /** Category 1..3; type 1 = normal goods, 2 = custom (定制) goods. */
    public int cate, type = 1;
    public int sales, stock = 100;

    public Goods(int id, String name, double price, String image, int cate) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.marketPrice = Math.round(price * 1.2 * 100) / 100.0;
        this.image = image;
        this.cate = cate;
        this.sales = id * 7;
    }
}
