/*
 * Holds one warehouse or location record as a mutable bean with plain get/set pairs and no logic
 * of its own. The same type nests through children and list, so one instance can carry a tree or a
 * flat batch of further ItemBean records. It implements Serializable, so serializing a bean also
 * writes every nested bean reachable through those lists.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts at its Java default until a setter runs: null for strings and lists, false
 * for the booleans and 0 for sendExpressType. No setter checks or changes its argument.
 */
public class ItemBean implements Serializable {

    /**
     * Fields without an access modifier can be read and written directly by other classes in this
     * package, bypassing the accessors.
     */
    String purchaseWhId;
    String purchaseWhName;
    String id;
    String locId;
    String name;
    String locCode;
    String code;
    String flowAlias;
    String flowCode;
    String areaCode;

    /**
     * Read through isSelect() and written through setSelect(); defaults to false on a fresh bean.
     */
    boolean isSelect;
    String commitTime;
    String commitUserName;
    private String whCode;
    String type;
    String scanCode;
    /**
     * Child records of the same type. The getter returns the stored list itself, so changes made
     * through it show up in this bean; it is null until setChildren runs.
     */
    private  List<ItemBean> children;
    String whId;
    String orderShipmentBatchNo;
    /**
     * Stays 0 when never set, which is neither of the two listed values, so a 0 here means the
     * value was never supplied or arrived as 0.
     */
    int sendExpressType;//发货方式：1平台配送，2个人寄存

    /**
     * A second nested collection of ItemBean, kept apart from children; like children it is stored
     * and returned by reference without copying.
     */
    private  List<ItemBean> list;
    String actionType;
    boolean scanToWork;

    String cropWhId;
    String cropWhName;
    public String getCropWhId() {
        return cropWhId;
    }

    public void setCropWhId(String cropWhId) {
        this.cropWhId = cropWhId;
    }

    public String getCropWhName() {
        return cropWhName;
    }

    public void setCropWhName(String cropWhName) {
        this.cropWhName = cropWhName;
    }

    public String getActionType() {
        return actionType;
    }

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getScanCode() {
        return scanCode;
    }

    public boolean isScanToWork() {
        return scanToWork;
    }

    String whName;

    public String getWhName() {
        return whName;
    }

    public void setWhName(String whName) {
        this.whName = whName;
    }

    public String getPurchaseWhId() {
        return purchaseWhId;
    }

    public void setPurchaseWhId(String purchaseWhId) {
        this.purchaseWhId = purchaseWhId;
    }

    public String getPurchaseWhName() {
        return purchaseWhName;
    }

    public void setPurchaseWhName(String purchaseWhName) {
        this.purchaseWhName = purchaseWhName;
    }

    public void setScanToWork(boolean scanToWork) {
        this.scanToWork = scanToWork;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWhId() {
        return whId;
    }

    public void setWhId(String whId) {
        this.whId = whId;
    }


    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getOrderShipmentBatchNo() {
        return orderShipmentBatchNo;
    }

    public void setOrderShipmentBatchNo(String orderShipmentBatchNo) {
        this.orderShipmentBatchNo = orderShipmentBatchNo;
    }

    public int getSendExpressType() {
        return sendExpressType;
    }

    public void setSendExpressType(int sendExpressType) {
        this.sendExpressType = sendExpressType;
    }

    /**
     * Returns null, not an empty list, when no children were set, so callers iterating it need a
     * null check.
     */
    public List<ItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<ItemBean> children) {
        this.children = children;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCommitUserName() {
        return commitUserName;
    }

    public void setCommitUserName(String commitUserName) {
        this.commitUserName = commitUserName;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Stores the argument unchanged; the selection flag lives only in this bean and is not passed
     * on to entries in children or list.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlowAlias() {
        return flowAlias;
    }

    public void setFlowAlias(String flowAlias) {
        this.flowAlias = flowAlias;
    }



}
