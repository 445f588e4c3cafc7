/*
 * Holder for the serializable review record carried by an order.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;

/**
 * 订单审核（OrderModel.OrderBean的orderReviewVO）
 */
public class OrderReviewModel {

    public static class OrderReviewBean implements Serializable {
    }
}
