/*
 * Holds the same kind of stock line as GoodsBean in this package, with plain getters and setters
 * and no derived values, but with a different set of fields. Here inventoryQty is an int, there is
 * no occupyQty field, and gmtCreated is added beside gmtModified. Because occupyQty is absent, the
 * qtyAvailable relation named in the field comments cannot be checked from one of these objects,
 * and qtyAvailable is whatever a caller last set. It does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.synovo.liankecloud.bean;

import java.util.List;

public class GoodsBean2 {

    String stockDetailId;
    String productIdCode;
    String categoryName;
    String name;
    String unit;
    String id;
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
    /**
     * Holds GoodsBean2 children. It is null until setList runs and then shares the caller's
     * reference rather than a copy.
     */
    List<GoodsBean2> list;

    /**
     * stockPrecision and stockType are ints that default to 0, so an unset value reads the same as
     * an explicit 0.
     */
    int stockPrecision;
    int stockType;
    /**
     * inventoryQty is an int here, while GoodsBean uses a float. A fractional value such as 2.5
     * has to be narrowed to fit, and a plain (int) cast gives 2.
     */
    int inventoryQty;
    float qtyAvailable;//可用库存 = qty-occupyQty qc未通过时为0
    /**
     * qty 当前的实际库存数量
     * qtyAvailable 可用库存 = qty-occupyQty qc未通过时为0
     */
    float qty;
    /**
     * qcQty, originQty, stockNumber and qtyTemp are independent floats; no method here links them
     * to qty.
     */
    float qcQty;
    float originQty;
    float stockNumber;
    float qtyTemp;
    float fabricWidth;
    /**
     * isSelect starts as false. Under JavaBeans naming, isSelect() and setSelect form a property
     * called select.
     */
    boolean isSelect;
    /**
     * gmtCreated and gmtModified are plain strings; nothing here parses them or checks their
     * format.
     */
    String gmtCreated;
    String gmtModified;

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

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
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

    public int getInventoryQty() {
        return inventoryQty;
    }

    /**
     * Takes an int, so callers holding a float count must convert it before calling.
     */
    public void setInventoryQty(int inventoryQty) {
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

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public List<GoodsBean2> getList() {
        return list;
    }

    public void setList(List<GoodsBean2> list) {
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
     * Stores the value as given, and it is not recomputed when setQty changes qty. So qty 8 with
     * qtyAvailable 5 stays that way until each is set again.
     */
    public void setQtyAvailable(float qtyAvailable) {
        this.qtyAvailable = qtyAvailable;
    }
    /**
     * Only qty changes here; stockNumber, originQty and qtyAvailable keep their previous values.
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
