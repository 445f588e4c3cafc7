/*
 * Pairs skuId with productIdCode and can hold a list of further ProductIdBean objects, so entries
 * nest to any depth; accessors only read or store fields.
 */
package com.synovo.publicmodel.bean;

import java.util.List;

public class ProductIdBean {

    String skuId;
    String productIdCode;
    /**
     * The list is stored and returned by reference, never copied.
     */
    List<ProductIdBean> list;

    public String getProductIdCode() {
        return productIdCode;
    }

    public void setProductIdCode(String productIdCode) {
        this.productIdCode = productIdCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public List<ProductIdBean> getList() {
        return list;
    }

    public void setList(List<ProductIdBean> list) {
        this.list = list;
    }
}
