/*
 * Carries one purchase request as plain mutable text fields: order and product identity, display
 * text, price, coin amount, quantity, currency, exchange rate and two pass-through values. Callers
 * fill it through setters and read it back through getters. Nothing is validated, parsed or
 * derived here, so number-like values such as price and rate stay as whatever strings were set,
 * and unset fields stay null. toString joins every field into one line for logging.
 */
package com.pelnoria.union.android.entity;

/**
 * 商品信息
 *
 */
public class ProductInfo {
    /*订单信息*/
    private String orderId;          //订单号
    private String productId;        //道具id
    private String productName;      //道具名称
    private String productDesc;      //道具描述
    /**
     * Kept as a String, so any formatting choice (for example "6" versus "6.00") passes through
     * unchanged. No arithmetic is done with it in this class.
     */
    private String price;            //道具价格
    /**
     * Not computed from price and rate here, so the caller must set it to agree with them.
     */
    private String coinNum;          //兑换后游戏币数量
    private String buyNum;           //购买的数量
    private String currency;         //货币单位，如RMB,RMB元,USD
    private String rate;             //兑换比例
    private String extension;        //客户端透传参数
    private String webExtension;     //服务器透传参数


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setWebExtension(String webExtension) {
        this.webExtension = webExtension;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRate() {
        return rate;
    }

    public String getWebExtension() {
        return webExtension;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints the same as the literal
        // text null: an unset orderId gives orderId='null'.
        return "ProductInfo{" +
                "orderId='" + orderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price='" + price + '\'' +
                ", coinNum='" + coinNum + '\'' +
                ", buyNum='" + buyNum + '\'' +
                ", currency='" + currency + '\'' +
                ", rate='" + rate + '\'' +
                ", extension='" + extension + '\'' +
                ", webExtension='" + webExtension + '\'' +
                '}';
    }
}
