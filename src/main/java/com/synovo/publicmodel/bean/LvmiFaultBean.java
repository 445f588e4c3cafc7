/*
 * Serializable data holder whose fields are reached through plain getters and setters that do no
 * validation. Several list fields hold the same type, so a single class serves for every level of
 * a nested tree. Because Java serialization follows every reachable reference, serializing one
 * object also writes all elements in its nested lists, and each of those must itself serialize.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;
import java.util.List;

public class LvmiFaultBean implements Serializable {

    //    faultCode 故障代码 string
    //    isSelect 是否选中 boolean
    //    bomCode bom编号 string
    //    bomName bom名称 string
    //    materials 零件列表
    String faultCode;
    /**
     * Both ints default to 0 when never set, and their setters accept any value.
     */
    int useMaterial;
    int snState;
    String bomCode;
    String bomName;
    String methodName;
    String methodCode;
    String faultName;
    boolean isSelect;
    /**
     * All five lists are null until set, and each setter stores the caller's list itself, so later
     * changes to that list show through the getter.
     */
    List<LvmiFaultBean> materials;
    List<LvmiFaultBean> bomList;
    List<LvmiFaultBean> faultList;

    /**
     * These lists have their own accessors; setting one does not change faultList or any of the
     * other lists.
     */
    List<LvmiFaultBean> faultArray;
    List<LvmiFaultBean> handleArray;

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultName() {
        return faultName;
    }

    public int getUseMaterial() {
        return useMaterial;
    }

    public void setUseMaterial(int useMaterial) {
        this.useMaterial = useMaterial;
    }

    public String getBomCode() {
        return bomCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setBomCode(String bomCode) {
        this.bomCode = bomCode;
    }

    public String getBomName() {
        return bomName;
    }

    public void setBomName(String bomName) {
        this.bomName = bomName;
    }

    public int getSnState() {
        return snState;
    }

    public void setSnState(int snState) {
        this.snState = snState;
    }

    public List<LvmiFaultBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<LvmiFaultBean> materials) {
        this.materials = materials;
    }

    public List<LvmiFaultBean> getBomList() {
        return bomList;
    }

    public void setBomList(List<LvmiFaultBean> bomList) {
        this.bomList = bomList;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public List<LvmiFaultBean> getHandleArray() {
        return handleArray;
    }

    public void setHandleArray(List<LvmiFaultBean> handleArray) {
        this.handleArray = handleArray;
    }

    public List<LvmiFaultBean> getFaultArray() {
        return faultArray;
    }

    public void setFaultArray(List<LvmiFaultBean> faultArray) {
        this.faultArray = faultArray;
    }

    public List<LvmiFaultBean> getFaultList() {
        return faultList;
    }

    public void setFaultList(List<LvmiFaultBean> faultList) {
        this.faultList = faultList;
    }
}
