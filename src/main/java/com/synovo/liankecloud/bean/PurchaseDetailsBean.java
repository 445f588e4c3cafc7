/*
 * Mutable data holder for one purchase detail line, with plain getters and setters and no logic or
 * validation. It nests in two ways: purchaseDetails holds PurchaseInputBean entries, and list
 * holds further PurchaseDetailsBean instances, so a tree of details can be built from this one
 * type. Unset numbers read as 0.0f and unset flags as false, so a caller cannot tell "not set"
 * apart from zero or false.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also walks both nested lists, so every element and each List
 * implementation must be serializable. No serialVersionUID is declared, so the ID is computed from
 * the class shape, and adding or renaming fields makes earlier serialized instances unreadable.
 */
public class PurchaseDetailsBean implements Serializable {
    /**
     * Fields have package access, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String detailCode;
    String detailName;
    String id;
    String productCode;
    String processNos;
    String unit;

    List<PurchaseInputBean> purchaseDetails;
    boolean stockByPid;
    String locName;
    /**
     * A float keeps about seven significant digits, so a quantity of 16777217 is stored as
     * 16777216. Take care when comparing qty with receiveQty.
     */
    float qty;
    float receiveQty;
    String receiveIdCode;
    /**
     * The accessors are isShowTop and setShowTop, so bean tools see a property named showTop, not
     * isShowTop.
     */
    boolean isShowTop;
    boolean hasPrint;
    boolean hasAllReceive;
    /**
     * Holds child details of the same type. getList returns this stored list itself, so adding to
     * or removing from what it returns changes this bean.
     */
    List<PurchaseDetailsBean> list;

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<PurchaseInputBean> getPurchaseDetails() {
        return purchaseDetails;
    }

    public void setPurchaseDetails(List<PurchaseInputBean> purchaseDetails) {
        this.purchaseDetails = purchaseDetails;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public boolean isHasAllReceive() {
        return hasAllReceive;
    }

    public void setHasAllReceive(boolean hasAllReceive) {
        this.hasAllReceive = hasAllReceive;
    }

    public String getReceiveIdCode() {
        return receiveIdCode;
    }

    public List<PurchaseDetailsBean> getList() {
        return list;
    }

    public void setList(List<PurchaseDetailsBean> list) {
        this.list = list;
    }

    public void setReceiveIdCode(String receiveIdCode) {
        this.receiveIdCode = receiveIdCode;
    }


    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isStockByPid() {
        return stockByPid;
    }

    public void setStockByPid(boolean stockByPid) {
        this.stockByPid = stockByPid;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public String getProcessNos() {
        return processNos;
    }

    public void setProcessNos(String processNos) {
        this.processNos = processNos;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public float getReceiveQty() {
        return receiveQty;
    }

    public void setReceiveQty(float receiveQty) {
        this.receiveQty = receiveQty;
    }

    public boolean isHasPrint() {
        return hasPrint;
    }

    public void setHasPrint(boolean hasPrint) {
        this.hasPrint = hasPrint;
    }
}
