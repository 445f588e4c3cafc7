/*
 * Pair of image strings, baseImg and img, held with plain getters and setters.
 */
package com.synovo.publicmodel.bean;

public class YunMiImageBean {
    public String getBaseImg() {
        return baseImg;
    }

    public void setBaseImg(String baseImg) {
        this.baseImg = baseImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    String baseImg;
    String img;
}
