/*
 * Carries material issue, stock-out and process-flow data for one record as a mutable Serializable
 * bean with get/set pairs and no logic. Three fields nest the same type (orderProcessFlowDTOS,
 * pdaMaterialDetailsVOList and list), so one instance can hold child rows of several kinds, each
 * itself a JiHuoBean. Quantities are split between int fields, which read 0 when unset, and String
 * fields, which read null, so callers must check each kind in its own way. Serializing an instance
 * also writes every bean reachable through the nested lists.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every value is
 * filled in through setters.
 */
public class JiHuoBean implements Serializable {
    String orderId;
    String processId;
    String pleat;
    /**
     * Defaults to false, so a bean never given this value reports false from isArrived().
     */
    boolean arrived;

    String workProcessNames;
    String processParameters;
    String userName;
    String remark;
    /**
     * Nested flow rows of the same type; the getter hands back the stored list itself, so edits to
     * it change this bean.
     */
    List<JiHuoBean> orderProcessFlowDTOS;
    /**
     * An int, so an absent value and a real zero both read as 0.
     */
    int number;//领料数量
    String storageTime;//出库时间
    String receiverPerson;
    /**
     * Held as text, unlike number, so it reads null when unset and any arithmetic needs parsing
     * first.
     */
    String storageNumber;//原材料出库数量
    String printContent;
    /**
     * Stored separately from zSpace; nothing in this class joins the two into one value.
     */
    int zs;//整数部分
    /**
     * Accessors are getzSpace and setzSpace, keeping the field's lowercase z.
     */
    float zSpace;//小数部分
    float cpWidth;
    String componentSiteName;
    String workModeName;//加工方式
    String processRemark;//加工方式备注
    String size;
    String materialDirection;//布料纹理方向
    /**
     * Text here, while OrderCustomizeProcess keeps its materials field as a float, so moving the
     * value between the two needs a conversion.
     */
    String materials;//基布用料数

    /**
     * Per-material detail rows, again typed as JiHuoBean; null until set.
     */
    List<JiHuoBean>pdaMaterialDetailsVOList;



    String materialName;
    String processNo;
    String factoryName;//厂商名称
    String targetName;
    String gmtCreated;
    String workProcessName;//工序名称
    String message;
    String id;

    /**
     * Reads storageLocCode, which is declared below these accessors; in Java the order of field
     * and method declarations does not matter.
     */
    public String getStorageLocCode() {
        return storageLocCode;
    }

    public void setStorageLocCode(String storageLocCode) {
        this.storageLocCode = storageLocCode;
    }

    public String getStorageProcessNo() {
        return storageProcessNo;
    }

    public void setStorageProcessNo(String storageProcessNo) {
        this.storageProcessNo = storageProcessNo;
    }

    String storageLocCode;
    String storageProcessNo;

    public String getOrderId() {
        return orderId;
    }

    public String getPleat() {
        return pleat;
    }

    public String getProcessId() {
        return processId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setPleat(String pleat) {
        this.pleat = pleat;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWorkProcessNames() {
        return workProcessNames;
    }

    public void setWorkProcessNames(String workProcessNames) {
        this.workProcessNames = workProcessNames;
    }

    public String getProcessParameters() {
        return processParameters;
    }

    public void setProcessParameters(String processParameters) {
        this.processParameters = processParameters;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getWorkProcessName() {
        return workProcessName;
    }

    public void setWorkProcessName(String workProcessName) {
        this.workProcessName = workProcessName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<JiHuoBean> getOrderProcessFlowDTOS() {
        return orderProcessFlowDTOS;
    }

    public void setOrderProcessFlowDTOS(List<JiHuoBean> orderProcessFlowDTOS) {
        this.orderProcessFlowDTOS = orderProcessFlowDTOS;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The general nested list, separate from orderProcessFlowDTOS and pdaMaterialDetailsVOList;
     * returned by reference and null until setList runs.
     */
    public List<JiHuoBean> getList() {
        return list;
    }

    public void setList(List<JiHuoBean> list) {
        this.list = list;
    }



    /**
     * Package-private like most fields here, so code in the same package can assign it without
     * going through setList.
     */
    List<JiHuoBean> list;
    String locCode;



    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }
    /**
     * The boolean accessor uses the is prefix, so bean tools see the property as arrived.
     */
    public boolean isArrived() {
        return arrived;
    }

    public int getZs() {
        return zs;
    }

    public void setZs(int zs) {
        this.zs = zs;
    }

    public float getzSpace() {
        return zSpace;
    }

    public void setzSpace(float zSpace) {
        this.zSpace = zSpace;
    }

    public float getCpWidth() {
        return cpWidth;
    }

    public void setCpWidth(float cpWidth) {
        this.cpWidth = cpWidth;
    }

    public String getPrintContent() {
        return printContent;
    }

    public void setPrintContent(String printContent) {
        this.printContent = printContent;
    }


    public String getComponentSiteName() {
        return componentSiteName;
    }

    public void setComponentSiteName(String componentSiteName) {
        this.componentSiteName = componentSiteName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReceiverPerson() {
        return receiverPerson;
    }

    public void setReceiverPerson(String receiverPerson) {
        this.receiverPerson = receiverPerson;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    String orderNo;//备货单号
    String storeName;//仓库名称



    public String getProcessNo() {
        return processNo;
    }

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getWorkModeName() {
        return workModeName;
    }

    public void setWorkModeName(String workModeName) {
        this.workModeName = workModeName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public String getMaterialDirection() {
        return materialDirection;
    }

    public void setMaterialDirection(String materialDirection) {
        this.materialDirection = materialDirection;
    }

    public List<JiHuoBean> getPdaMaterialDetailsVOList() {
        return pdaMaterialDetailsVOList;
    }

    public void setPdaMaterialDetailsVOList(List<JiHuoBean> pdaMaterialDetailsVOList) {
        this.pdaMaterialDetailsVOList = pdaMaterialDetailsVOList;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    /**
     * Returns the int as stored; no conversion to or from storageNumber happens in this class.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public String getStorageNumber() {
        return storageNumber;
    }

    public void setStorageNumber(String storageNumber) {
        this.storageNumber = storageNumber;
    }

    /**
     * Returns 0 when never set, the same as a real zero total.
     */
    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public String getIssueLocCode() {
        return issueLocCode;
    }

    public void setIssueLocCode(String issueLocCode) {
        this.issueLocCode = issueLocCode;
    }

    public String getIssueProcessNo() {
        return issueProcessNo;
    }

    public void setIssueProcessNo(String issueProcessNo) {
        this.issueProcessNo = issueProcessNo;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    /**
     * issueNumber is an int while storageNumber is a String, so comparing the two quantities needs
     * a parse; issueNumber reads 0 when unset.
     */
    int totalNumber;
    int issueNumber;//发料数量
    String issueLocCode;//发料储位码
    String issueProcessNo;
    String issueTime;//发料时间

}
