/*
 * Flat, mutable record of quantities and identifiers for one purchase input entry, read and
 * written through plain getters and setters with no derived values or checks. PurchaseDetailsBean
 * holds lists of it, so a PurchaseDetailsBean that has these entries can serialize only because
 * this class implements Serializable.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;

/**
 * Fields have package access and no serialVersionUID is declared, so changing the field set
 * changes the computed serialization ID.
 */
public class PurchaseInputBean implements Serializable {
    String id;
    String targetId;
    /**
     * The four quantities are independent floats that each read 0.0f until set. Nothing here ties
     * them together, so receiveQty can exceed purQty unless callers prevent it.
     */
    float purQty;
    float receiveQty;
    float purNeedQty;
    /**
     * purType is a bare int code with no named constants here, and an unset value reads as 0.
     */
    int purType;
    float stockInQty;
    String targetNo;
    String receiveIdCode;
    String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPurType() {
        return purType;
    }

    public void setPurType(int purType) {
        this.purType = purType;
    }

    public float getPurNeedQty() {
        return purNeedQty;
    }

    public void setPurNeedQty(float purNeedQty) {
        this.purNeedQty = purNeedQty;
    }

    public float getReceiveQty() {
        return receiveQty;
    }

    public void setReceiveQty(float receiveQty) {
        this.receiveQty = receiveQty;
    }

    public float getPurQty() {
        return purQty;
    }

    public void setPurQty(float purQty) {
        this.purQty = purQty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiveIdCode() {
        return receiveIdCode;
    }

    public void setReceiveIdCode(String receiveIdCode) {
        this.receiveIdCode = receiveIdCode;
    }

    public float getStockInQty() {
        return stockInQty;
    }

    public void setStockInQty(float stockInQty) {
        this.stockInQty = stockInQty;
    }

    public String getTargetNo() {
        return targetNo;
    }

    public void setTargetNo(String targetNo) {
        this.targetNo = targetNo;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
