/*
 * Holds one warehouse as an id and a display name, with a select flag that list screens set
 * directly on the bean.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;

/**
 * 仓库
 */
public class WarehouseBean implements Serializable {
    private String id;
    private String name;
    /**
     * The only mutable field, which lets a choice list mark the warehouse that was picked.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
