/*
 * Generic wrapper for server responses. Check isSuccess before reading getContext, whose type T is
 * chosen at each call site.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;

/**
 * 服务端统一返回格式: success 决定成败, code/message 为服务端的码和提示, context 为数据
 */
public class CommentBean<T> implements Serializable {
    private boolean success;
    private String code;
    private String message;
    private T context;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContext() {
        return context;
    }
}
