package com.quickgame.android.sdk.bean;

/** Stand-in for the QuickGame SDK's order (see QuickGameManager). */
public class QGOrderInfo {
    private String orderSubject;
    private String productOrderId;
    private String extrasParams;
    private double amount;
    private String goodsId;
    private String callbackURL;

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public String getProductOrderId() {
        return productOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    @Override
    public String toString() {
        return "order=" + productOrderId + " goods=" + goodsId + " subject=" + orderSubject + " amount=" + amount
                + " extras=" + extrasParams + " callback=" + callbackURL;
    }
}
