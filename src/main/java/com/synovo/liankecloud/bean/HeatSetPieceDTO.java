/*
 * Holds one piece record, through plain getters and setters with no logic between fields. It
 * carries company, window and customer text, float dimensions, int mode and quality-check values,
 * and three boolean flags. A self-typed list lets a record carry child pieces of the same shape.
 * It implements Serializable, so a list put in it needs serializable contents for the object to
 * serialize.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

public class HeatSetPieceDTO implements Serializable {

    String id;
    String heatSetId;
    String gmtCreated;
    String gmtModified;
    String companyName;
    String companyNameShort;
    /**
     * pieceNum and externalNum are text, so String ordering would put "10" before "9".
     */
    String pieceNum;
    String externalNum;
    /**
     * width, height and heatWidth are set independently. No method here derives heatWidth from
     * width or checks that sizes are positive.
     */
    float width;
    float height;
    /**
     * openModeIndex and openModeNum are separate ints that default to 0, and nothing here keeps
     * the index below the count.
     */
    int openModeIndex;
    String consumerPerson;
    int openModeNum;
    /**
     * Boolean getters follow JavaBeans naming. isUrgent() with setUrgent exposes a property named
     * urgent, and isSelect() with setSelect one named select, while allIncomming keeps its
     * spelling as the property allIncomming.
     */
    boolean isSelect;
    boolean isUrgent;
    boolean allIncomming;
    int incomingQcStatus;
    String windowName;
    float heatWidth;

    /**
     * list is null until setList runs, and it then holds the caller's reference, not a copy.
     */
    List<HeatSetPieceDTO> list;

    public int getOpenModeIndex() {
        return openModeIndex;
    }

    public String getHeatSetId() {
        return heatSetId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHeatSetId(String heatSetId) {
        this.heatSetId = heatSetId;
    }

    public List<HeatSetPieceDTO> getList() {
        return list;
    }

    public String getExternalNum() {
        return externalNum;
    }

    public void setExternalNum(String externalNum) {
        this.externalNum = externalNum;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }

    public void setList(List<HeatSetPieceDTO> list) {
        this.list = list;
    }

    public void setOpenModeIndex(int openModeIndex) {
        this.openModeIndex = openModeIndex;
    }

    public int getIncomingQcStatus() {
        return incomingQcStatus;
    }

    public void setIncomingQcStatus(int incomingQcStatus) {
        this.incomingQcStatus = incomingQcStatus;
    }

    public boolean isAllIncomming() {
        return allIncomming;
    }

    public float getHeatWidth() {
        return heatWidth;
    }

    public void setHeatWidth(float heatWidth) {
        this.heatWidth = heatWidth;
    }

    public void setAllIncomming(boolean allIncomming) {
        this.allIncomming = allIncomming;
    }

    public String getPieceNum() {
        return pieceNum;
    }

    public void setPieceNum(String pieceNum) {
        this.pieceNum = pieceNum;
    }

    public String getCompanyNameShort() {
        return companyNameShort;
    }

    public void setCompanyNameShort(String companyNameShort) {
        this.companyNameShort = companyNameShort;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getOpenModeNum() {
        return openModeNum;
    }

    public void setOpenModeNum(int openModeNum) {
        this.openModeNum = openModeNum;
    }

    public String getConsumerPerson() {
        return consumerPerson;
    }

    public void setConsumerPerson(String consumerPerson) {
        this.consumerPerson = consumerPerson;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }
}
