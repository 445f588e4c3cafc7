/*
 * Holds one stock line for a material: identity and location codes, batch, unit and price text,
 * and several float quantities, all read and written through plain getters and setters. No method
 * computes one quantity from another, so the relation the field comments describe between qty,
 * occupyQty and qtyAvailable holds only if callers set all three together. The list field lets a
 * record carry child records of the same type, and isSelect is a flag kept beside the data. It
 * implements Serializable, so a list placed in it needs serializable contents for the whole object
 * to serialize.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    String stockDetailId;
    String productIdCode;
    String categoryName;
    String name;
    String unit;
    String gmtModified;
    String id;
    /**
     * price is text, so any arithmetic on it needs parsing first, and nothing here checks that it
     * holds a number.
     */
    String price;
    String batchNo;
    String whId;
    String fullSpecifications;
    String specifications;
    String materialCode;
    String orderCustomizeMaterialId;
    String locCode;
    String locationId;
    String temp;
    String stockCode;
    List<GoodsBean> list;

    /**
     * stockPrecision is stored next to the float quantities, but no method here rounds them by it.
     */
    int stockPrecision;
    int stockType;
    /**
     * Quantities are floats, so values such as 0.9 are not exact. For example, qty 1.0 minus
     * occupyQty 0.9 gives about 0.100000024 rather than 0.1.
     */
    float inventoryQty;
    float qtyAvailable;//可用库存 = qty-occupyQty qc未通过时为0
    /**
     * qty 当前的实际库存数量
     * occupyQty 占用的库存数量
     * qtyAvailable 可用库存 = qty-occupyQty qc未通过时为0
     */
    float qty;
    float qcQty;
    float originQty;
    float stockNumber;
    /**
     * occupyQty is not subtracted from qty anywhere in this class. With qty 10 and occupyQty 3,
     * qtyAvailable reads 7 only if a caller set it to 7, and a later setQty(12) leaves it at 7.
     */
    float occupyQty;
    float qtyTemp;
    float fabricWidth;
    /**
     * isSelect defaults to false. Under JavaBeans naming, isSelect() and setSelect expose the
     * property as select, not isSelect.
     */
    boolean isSelect;

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStockDetailId() {
        return stockDetailId;
    }

    public String getOrderCustomizeMaterialId() {
        return orderCustomizeMaterialId;
    }

    public void setOrderCustomizeMaterialId(String orderCustomizeMaterialId) {
        this.orderCustomizeMaterialId = orderCustomizeMaterialId;
    }

    public float getQcQty() {
        return qcQty;
    }

    public void setQcQty(float qcQty) {
        this.qcQty = qcQty;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public float getOriginQty() {
        return originQty;
    }

    public void setOriginQty(float originQty) {
        this.originQty = originQty;
    }

    public String getWhId() {
        return whId;
    }

    public void setWhId(String whId) {
        this.whId = whId;
    }

    public float getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(float stockNumber) {
        this.stockNumber = stockNumber;
    }

    public float getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(float inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public String getTemp() {
        return temp;
    }

    public float getFabricWidth() {
        return fabricWidth;
    }

    public void setFabricWidth(float fabricWidth) {
        this.fabricWidth = fabricWidth;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public float getOccupyQty() {
        return occupyQty;
    }

    public void setOccupyQty(float occupyQty) {
        this.occupyQty = occupyQty;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }


    public float getQtyTemp() {
        return qtyTemp;
    }

    public void setQtyTemp(float qtyTemp) {
        this.qtyTemp = qtyTemp;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than a copy; the field stays null until this is
     * called.
     */
    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

    public void setStockDetailId(String stockDetailId) {
        this.stockDetailId = stockDetailId;
    }

    public String getName() {
        return name;
    }

    public String getProductIdCode() {
        return productIdCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setProductIdCode(String productIdCode) {
        this.productIdCode = productIdCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getFullSpecifications() {
        return fullSpecifications;
    }

    public void setFullSpecifications(String fullSpecifications) {
        this.fullSpecifications = fullSpecifications;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public float getQtyAvailable() {
        return qtyAvailable;
    }

    /**
     * Stores the value as given, even if it is negative or differs from qty minus occupyQty.
     */
    public void setQtyAvailable(float qtyAvailable) {
        this.qtyAvailable = qtyAvailable;
    }
    /**
     * Updates only qty; qtyAvailable and occupyQty keep their old values.
     */
    public void setQty(float qty) {
        this.qty = qty;
    }


    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockPrecision() {
        return stockPrecision;
    }

    public void setStockPrecision(int stockPrecision) {
        this.stockPrecision = stockPrecision;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public float getQty() {
        return qty;
    }
}
