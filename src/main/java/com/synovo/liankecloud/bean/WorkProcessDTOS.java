/*
 * Mutable record for one work process entry: a selection flag, ids and names, and two stock-out
 * flags, all read and written through getters and setters with no logic.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;

    /**
     * Fields have package access, so same-package classes can read and write them without the
     * setters. No serialVersionUID is declared, so changing the fields changes the computed
     * serialization ID.
     */
    public class WorkProcessDTOS implements Serializable {
        /**
         * The accessors are isSelect and setSelect, so the bean property is named select. It reads
         * false until set.
         */
        boolean isSelect ;
        /**
         * workProcessId, processId and processNo are three separate Strings in one declaration,
         * each with its own getter and setter. None of them is derived from another.
         */
        String workProcessId ,processId,processNo;
        String processName;
        /**
         * Both flags read false until set and are independent of each other and of isSelect.
         */
        boolean stockOutTailor ,stockOutPackage;
        String workProcessName ;
        String userName;

    public String getUserName() {
        return userName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProcessNo() {
        return processNo;
    }

    public String getWorkProcessId() {
        return workProcessId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setWorkProcessId(String workProcessId) {
        this.workProcessId = workProcessId;
    }

    public boolean isStockOutTailor() {
        return stockOutTailor;
    }

    public boolean isStockOutPackage() {
        return stockOutPackage;
    }

    public void setStockOutPackage(boolean stockOutPackage) {
        this.stockOutPackage = stockOutPackage;
    }

    public void setStockOutTailor(boolean stockOutTailor) {
        this.stockOutTailor = stockOutTailor;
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
}
