/*
 * Represents an outbound requirement order and its lines with a single type. The header fields
 * (id, requirementNo, requirementRemark) sit beside the per-line fields (warehouse, location,
 * material, qty, stock status), and detailDTOList holds the lines as further RequirementBean
 * objects. The class has only getters, so every value comes from deserialization.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出库需求单及其明细(detailDTOList)
 */
public class RequirementBean implements Serializable {
    private String id;
    private String requirementNo;//需求单号
    private String requirementRemark;
    /**
     * Each line in this list is a RequirementBean too. On a line, the header fields and this list
     * are simply not used.
     */
    private List<RequirementBean> detailDTOList;
    private String whId;
    private String whName;
    /**
     * Pairs the location id with the human-readable locCode, just as whId pairs with whName.
     */
    private String locId;
    private String locCode;
    private String detailId;
    private String detailCode;
    private String detailName;
    private String productIdCode;
    private String categoryName;
    /**
     * Uses float, which allows fractional quantities in the given unit.
     */
    private float qty;
    private String unit;
    /**
     * Only the value 15 is documented, and other status values are not named in this class.
     */
    private int stockStatus;//15: 已出库
    private String stockTime;//出库时间

    public String getId() {
        return id;
    }

    public String getRequirementNo() {
        return requirementNo;
    }

    public String getRequirementRemark() {
        return requirementRemark;
    }

    public List<RequirementBean> getDetailDTOList() {
        return detailDTOList;
    }

    public String getWhId() {
        return whId;
    }

    public String getWhName() {
        return whName;
    }

    public String getLocId() {
        return locId;
    }

    public String getLocCode() {
        return locCode;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public String getDetailName() {
        return detailName;
    }

    public String getProductIdCode() {
        return productIdCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public float getQty() {
        return qty;
    }

    public String getUnit() {
        return unit;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public String getStockTime() {
        return stockTime;
    }
}
