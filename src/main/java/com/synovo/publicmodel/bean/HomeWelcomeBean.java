/*
 * Mutable data holder with package-private fields and plain accessors; messageList nests instances
 * of the same type, so messages can form a tree.
 */
package com.synovo.publicmodel.bean;

import java.util.List;

public class HomeWelcomeBean {

    String content;
    long time;
    /**
     * Null until set; the setter keeps the caller's list rather than a copy.
     */
    List<HomeWelcomeBean>messageList;
    int viewFlipperIndex;

    public List<HomeWelcomeBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<HomeWelcomeBean> messageList) {
        this.messageList = messageList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getViewFlipperIndex() {
        return viewFlipperIndex;
    }

    public void setViewFlipperIndex(int viewFlipperIndex) {
        this.viewFlipperIndex = viewFlipperIndex;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
