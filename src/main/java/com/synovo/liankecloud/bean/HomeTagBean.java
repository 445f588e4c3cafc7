/*
 * Plain holder for one home-screen tile, with an int icon and a text label that are both set from
 * code.
 */
package com.synovo.liankecloud.bean;

/**
 * 首页功能块: 图标和名称
 */
public class HomeTagBean {
    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
