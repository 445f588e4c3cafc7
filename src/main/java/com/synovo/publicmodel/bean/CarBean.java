package com.synovo.publicmodel.bean;

import java.io.Serializable;

/**
 * 订单的车辆/行车路线（OrderModel.OrderBean的userCar、userMovementRoute）
 */
public class CarBean implements Serializable {
}
