/*
 * Mutable share content for one product: title, link, current price and original price.
 * ShareHelper reads it to build the shared text.
 */
package com.velnemex.share;

import java.util.List;

/**
 * 商品分享内容
 */
public class ShareExtra {

    /**
     * Prices are kept as display strings without a currency symbol; ShareHelper adds the symbol
     * itself.
     */
    private String oldPrice;
    private String price;
    private String shareTitle;
    private String shareUrl;

    /** 分享页不展示商品图，不保存 */
    public void setBannerArray(List<String> bannerArray) {
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
