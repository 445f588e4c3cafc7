/*
 * Holder for the serializable goods entry carried by an order.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;

/**
 * 订单商品（OrderModel.OrderBean的goodsList、lvMiGoods、productQrCodeList）
 */
public class OrderGoodsModel {

    public static class OrderGoodsBean implements Serializable {
    }
}
