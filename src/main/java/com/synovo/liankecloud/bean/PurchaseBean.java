/*
 * Carries purchase orders, purchase details and delivery notes in one type. The same class also
 * serves as a paged result, whose rows are in list and whose grouped details are in
 * purchaseDetailGroups. Most fields have only getters and are filled when a response is
 * deserialized. Only deliveredQty and select can be changed after the object is read.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 采购单/采购明细/送货单: 分页结果的 list 也是 PurchaseBean
 */
public class PurchaseBean implements Serializable {
    private String id;
    private String orderNo;//采购单号
    /**
     * Only the value 40 is named here, and no other status values are given in this class.
     */
    private int orderStatus;//单据状态 40: 已完成
    /**
     * Holds the order mode as an int, and only the values 0 and 1 are documented.
     */
    private int purType;//0 按订单 1 按面料
    private int purSkuKinds;//采购种类
    private String supplierName;
    private String createUserName;
    private String gmtCreated;
    private String verifyTime;
    private String deliveredTime;
    private String purchaseDetailId;
    private String detailCode;
    private String detailName;
    private String productCode;//供方编码
    private String targetNo;
    private String unit;
    /**
     * The quantity fields use float, so fractional quantities of a unit can be carried.
     */
    private float purQty;//采购数量
    /**
     * Has a setter, unlike purQty, so a screen can overwrite the delivered quantity on the object
     * it received.
     */
    private float deliveredQty;//送货数量
    private String storeName;
    private String receiverPerson;
    private String receiverPhone;
    /**
     * This flag has a setter and no server meaning is shown, so list screens can mark a row as
     * chosen directly on the bean.
     */
    private boolean select;
    /**
     * The list holds nested rows of this same type, which a page of results uses for its entries.
     */
    private List<PurchaseBean> list;
    private List<PurchaseDetailsBean> purchaseDetailGroups;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPurType() {
        return purType;
    }

    public int getPurSkuKinds() {
        return purSkuKinds;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public String getDeliveredTime() {
        return deliveredTime;
    }

    public String getPurchaseDetailId() {
        return purchaseDetailId;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public String getDetailName() {
        return detailName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTargetNo() {
        return targetNo;
    }

    public String getUnit() {
        return unit;
    }

    public float getPurQty() {
        return purQty;
    }

    public float getDeliveredQty() {
        return deliveredQty;
    }

    public void setDeliveredQty(float deliveredQty) {
        this.deliveredQty = deliveredQty;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getReceiverPerson() {
        return receiverPerson;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<PurchaseBean> getList() {
        return list;
    }

    public List<PurchaseDetailsBean> getPurchaseDetailGroups() {
        return purchaseDetailGroups;
    }
}
