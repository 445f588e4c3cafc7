/*
 * Mutable record for one send entry. It holds document, warehouse and location codes, a quantity,
 * product and user names, and a list of further SendBean entries, so one instance can carry the
 * lines under it. No field is derived from another, and each setter stores whatever it receives,
 * null included.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields have package access, so same-package classes can bypass the accessors. No
 * serialVersionUID is declared, so adding or renaming fields changes the computed ID and breaks
 * reading of earlier serialized instances.
 */
public class SendBean implements Serializable {

    String docNo;//装箱单号

    /**
     * locCode and stockCode are separate fields, so setting one leaves the other unchanged.
     */
    String locCode;//打印的数据库库id

    String targetName;//计划单号
    String processNo;
    String whName;//打印的实体库名称
    String stockCode;//返回的仓库id,点击选择库;
    String content;
    /**
     * An unset quantity reads as 0.0f, the same as a real zero.
     */
    float qty;
    String productIdCode;
    String name;
    String userName;
    String unit;

    /**
     * gmtCreated is kept as a String, so no date parsing or format check happens here. Sorting by
     * it compares text, which gives time order only if every value uses the same fixed-width
     * format.
     */
    String gmtCreated;
    String createUserName;
    String workProcessName;
    /**
     * getList hands back this same list object, so adding to what it returns changes this bean's
     * contents. Every element must be serializable for the whole record to serialize.
     */
    List<SendBean> list;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getWhName() {
        return whName;
    }

    public void setWhName(String whName) {
        this.whName = whName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public String getProductIdCode() {
        return productIdCode;
    }

    public void setProductIdCode(String productIdCode) {
        this.productIdCode = productIdCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProcessNo() {
        return processNo;
    }

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    public String getWorkProcessName() {
        return workProcessName;
    }

    public void setWorkProcessName(String workProcessName) {
        this.workProcessName = workProcessName;
    }

    public List<SendBean> getList() {
        return list;
    }

    public void setList(List<SendBean> list) {
        this.list = list;
    }
}
