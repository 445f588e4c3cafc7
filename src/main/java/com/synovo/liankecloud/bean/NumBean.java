/*
 * Holds package and stock numbers, print content and template text for one record as a mutable
 * Serializable bean with get/set pairs only. It nests itself through packDetailDTOS and list, so a
 * top-level bean can carry package detail rows and further entries of the same type, and
 * serializing it writes all of them.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

public class NumBean implements Serializable {
    String id;


    /**
     * An int that reads 0 when unset, while stockNumber and num beside it are strings that read
     * null.
     */
    int packQty;
    String packageNo;
    String stockNumber;
    String gmtCreated;
    String storeName;

    public String getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }

    public String getNum() {
        return num;
    }

    /**
     * Returns the stored template text untouched; nothing here fills it in or renders it.
     */
    public String getTemplateHtml() {
        return templateHtml;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTemplateHtml(String templateHtml) {
        this.templateHtml = templateHtml;
    }

    public void setNum(String num) {
        this.num = num;
    }
    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }



    public String getPrintContent() {
        return printContent;
    }

    public void setPrintContent(String printContent) {
        this.printContent = printContent;
    }

    String  printContent;
    String num;
    String templateHtml;
    String content;
    /**
     * Package detail rows of the same type; the getter and setter pass the list by reference with
     * no copy, and it is null until set.
     */
    List<NumBean>packDetailDTOS;

    public List<NumBean> getPackDetailDTOS() {
        return packDetailDTOS;
    }

    public void setPackDetailDTOS(List<NumBean> packDetailDTOS) {
        this.packDetailDTOS = packDetailDTOS;
    }

    public int getPackQty() {
        return packQty;
    }

    public void setPackQty(int packQty) {
        this.packQty = packQty;
    }

    public String getTopNo() {
        return topNo;
    }

    public void setTopNo(String topNo) {
        this.topNo = topNo;
    }

    public String getTopId() {
        return topId;
    }

    public List<NumBean> getList() {
        return list;
    }

    public void setList(List<NumBean> list) {
        this.list = list;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    /**
     * topId and topNo are plain strings; no link to any bean in list or packDetailDTOS is
     * enforced.
     */
    String topId;
    String topNo;
    List<NumBean>list;

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getPlatformNos() {
        return platformNos;
    }

    public void setPlatformNos(String platformNos) {
        this.platformNos = platformNos;
    }

    String inspectionId;
    String platformNos;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
