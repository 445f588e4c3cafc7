/*
 * Mutable record of one work report: an int action value, start and end time strings, four
 * free-text fields, and two image lists. All fields are package-private and only read or written
 * through the matching getters and setters, so the entity does no checking of its own. The lists
 * start as null and stay null until a setter supplies them.
 */
package com.synovo.publicmodel.bean;

import java.util.ArrayList;

public class WorkReportEntity {
    int actionData;
    /**
     * Both time values are kept as plain strings, so their format is whatever the caller stores.
     */
    String mTimeString,mTimeEndString;
    String remark;
    String dailyRecord;
    String exception;
    String potential;

    /**
     * Null until setmImgList is called.
     */
    ArrayList<String> mImgList;//文件路径集合
    ArrayList<String> mImgUpLoadList;//上传返回结果集合

    public int getActionData() {
        return actionData;
    }

    public void setActionData(int actionData) {
        this.actionData = actionData;
    }

    public String getmTimeString() {
        return mTimeString;
    }

    public void setmTimeString(String mTimeString) {
        this.mTimeString = mTimeString;
    }

    public String getmTimeEndString() {
        return mTimeEndString;
    }

    public void setmTimeEndString(String mTimeEndString) {
        this.mTimeEndString = mTimeEndString;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDailyRecord() {
        return dailyRecord;
    }

    public void setDailyRecord(String dailyRecord) {
        this.dailyRecord = dailyRecord;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getPotential() {
        return potential;
    }

    public void setPotential(String potential) {
        this.potential = potential;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it also
     * change this entity.
     */
    public ArrayList<String> getmImgList() {
        return mImgList;
    }

    public void setmImgList(ArrayList<String> mImgList) {
        this.mImgList = mImgList;
    }

    /**
     * Like getmImgList, this hands out the stored list, which stays null until setmImgUpLoadList
     * is called.
     */
    public ArrayList<String> getmImgUpLoadList() {
        return mImgUpLoadList;
    }

    public void setmImgUpLoadList(ArrayList<String> mImgUpLoadList) {
        this.mImgUpLoadList = mImgUpLoadList;
    }
}
