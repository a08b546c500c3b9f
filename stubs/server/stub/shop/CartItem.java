// Test stand-in for the app's shop server, which can't be had: a cart row.
package stub.shop;

/** One row of a user's cart (ShopState.carts): a goods, one of its SKUs and the quantity. */
public class CartItem {
    public final int id, goodsId, skuId;
    public int quantity;

    public CartItem(int id, int goodsId, int skuId, int quantity) {
        this.id = id;
        this.goodsId = goodsId;
        this.skuId = skuId;
        this.quantity = quantity;
    }
}
