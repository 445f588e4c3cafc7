/*
 * Response for a tag list. It uses the same success, code and message envelope as CommentBean, but
 * its data is a list of tags.
 */
package com.synovo.publicmodel.bean;

import java.util.List;

/**
 * 标签列表返回, 与 CommentBean 同一外层格式
 */
public class TagsModel {
    private boolean success;
    private String code;
    private String message;
    private List<TagsBean> context;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * One tag, which carries only its name.
     */
    public static class TagsBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
