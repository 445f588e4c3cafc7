/*
 * One fee line of an order, made up of its type name and an integer amount in fen, so 1250 means
 * 12.50 yuan.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;

/**
 * 订单费用
 */
public class OrderServiceCostModel {

    public static class OrderServiceCost implements Serializable {
        private String typeName; //费用类型名
        private int cost; //金额（分）

        public String getTypeName() {
            return typeName;
        }

        public int getCost() {
            return cost;
        }
    }
}
