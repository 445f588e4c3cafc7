/*
 * Holds one order-and-package record as plain mutable fields with matching getters and setters,
 * and no method reads one field to compute another. Package counts, stock status, label data and
 * receiver and customer details sit side by side, and three self-typed lists let one record carry
 * child records of the same shape. The class enforces no rule tying fields together, so any
 * agreement between counts and flags depends on whoever fills the object. It implements
 * Serializable, so any list placed in it, and the elements of that list, must also be serializable
 * for Java serialization of the whole record to succeed.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

public class DaMaiBean implements  Serializable{

    /**
     * Fields carry no access modifier, so code in the same package can read and write them
     * directly and skip the accessors.
     */
    String companyName;
    /**
     * Primitive int fields default to 0 and cannot be null, so a record never given a value for
     * remainCot, mainStatus, packageCnt, sortNo, storagePackageCnt or stockStatus looks the same
     * as one explicitly set to 0.
     */
    int remainCot;
    String customerMobile;
    String customerName;
    /**
     * Time values such as gmtCreated and stockTime are kept as text, and nothing here parses them
     * or checks their format.
     */
    String gmtCreated;
    String id;
    int mainStatus;
    int packageCnt;//全部包裹数
    String tfwhName;
    String orderNo;
    String outOrderNo;
    /**
     * printLabelStatus is a boolean that defaults to false and is separate from the int
     * stockStatus, whose comment ties 0 to label printing; no method keeps the two in step.
     */
    boolean printLabelStatus;
    String orderPin;
    int sortNo;
    int storagePackageCnt;//已入库包裹数 是否全部入库=已入库的包裹数=全部包裹数
    String packageLabeId;
    /**
     * This flag is stored, not derived, because nothing here compares storagePackageCnt with
     * packageCnt. With packageCnt 3 and storagePackageCnt 3, this flag still reads false until
     * setPackageAllArrived(true) is called.
     */
    boolean isPackageAllArrived;
    String packageNumber;
    int stockStatus;//是否入库0为打印标签
    String receiverAddress;
    String skuCategoryCodeName;
    String skuCategoryName;
    String orderId;
    String supplierName;
    String receiverName;
    String labelCode;
    String receiverMobile;
    String remark;
    String topId;
    String stockTime;
    String stockUserName;
    String thirdOrderNo;
    String ownerAccountName;
    String printLabelUrl;
    /**
     * The three lists hold further DaMaiBean objects, so records can nest to any depth. They start
     * as null, not empty, until a setter runs.
     */
    List<DaMaiBean> packageLabelList;
    List<DaMaiBean> packageLabelDTOS;
    List<DaMaiBean> list;

    public String getPackageNumber() {
        return packageNumber;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public String getPrintLabelUrl() {
        return printLabelUrl;
    }

    public void setPrintLabelUrl(String printLabelUrl) {
        this.printLabelUrl = printLabelUrl;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getOrderPin() {
        return orderPin;
    }

    public int getRemainCot() {
        return remainCot;
    }

    public void setRemainCot(int remainCot) {
        this.remainCot = remainCot;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getId() {
        return id;
    }

    public String getStockTime() {
        return stockTime;
    }

    /**
     * Returns the stored list reference itself, so changes made through the returned list show up
     * in this record.
     */
    public List<DaMaiBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying it, so the caller's later changes to that list
     * are seen here; null is accepted.
     */
    public void setList(List<DaMaiBean> list) {
        this.list = list;
    }

    public String getOwnerAccountName() {
        return ownerAccountName;
    }

    public void setOwnerAccountName(String ownerAccountName) {
        this.ownerAccountName = ownerAccountName;
    }

    public List<DaMaiBean> getPackageLabelList() {
        return packageLabelList;
    }

    public void setPackageLabelList(List<DaMaiBean> packageLabelList) {
        this.packageLabelList = packageLabelList;
    }

    public List<DaMaiBean> getPackageLabelDTOS() {
        return packageLabelDTOS;
    }

    public void setPackageLabelDTOS(List<DaMaiBean> packageLabelDTOS) {
        this.packageLabelDTOS = packageLabelDTOS;
    }

    public void setStockTime(String stockTime) {
        this.stockTime = stockTime;
    }

    public String getStockUserName() {
        return stockUserName;
    }

    public void setStockUserName(String stockUserName) {
        this.stockUserName = stockUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPrintLabelStatus() {
        return printLabelStatus;
    }

    public void setPrintLabelStatus(boolean printLabelStatus) {
        this.printLabelStatus = printLabelStatus;
    }

    public String getTopId() {
        return topId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderPin(String orderPin) {
        this.orderPin = orderPin;
    }
    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getPackageLabeId() {
        return packageLabeId;
    }

    /**
     * Under JavaBeans boolean naming, this getter and setPackageAllArrived expose the property as
     * packageAllArrived, although the field is named isPackageAllArrived.
     */
    public boolean isPackageAllArrived() {
        return isPackageAllArrived;
    }

    /**
     * The assignment needs no "this." because the parameter name packageAllArrived differs from
     * the field name.
     */
    public void setPackageAllArrived(boolean packageAllArrived) {
        isPackageAllArrived = packageAllArrived;
    }

    public int getStoragePackageCnt() {
        return storagePackageCnt;
    }

    public void setStoragePackageCnt(int storagePackageCnt) {
        this.storagePackageCnt = storagePackageCnt;
    }

    public void setPackageLabeId(String packageLabeId) {
        this.packageLabeId = packageLabeId;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public int getPackageCnt() {
        return packageCnt;
    }

    public void setPackageCnt(int packageCnt) {
        this.packageCnt = packageCnt;
    }

    public String getSkuCategoryName() {
        return skuCategoryName;
    }

    public void setSkuCategoryName(String skuCategoryName) {
        this.skuCategoryName = skuCategoryName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getTfwhName() {
        return tfwhName;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setTfwhName(String tfwhName) {
        this.tfwhName = tfwhName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSkuCategoryCodeName() {
        return skuCategoryCodeName;
    }

    public void setSkuCategoryCodeName(String skuCategoryCodeName) {
        this.skuCategoryCodeName = skuCategoryCodeName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
