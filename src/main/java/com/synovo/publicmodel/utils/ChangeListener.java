/*
 * Single-method callback that hands a string result back to its caller.
 */
package com.synovo.publicmodel.utils;

/**
 * 弹窗/页面把输入或选择的结果回传给调用方
 */
public interface ChangeListener {
    void refreshString(String string);
}
