/*
 * Callback that receives the chosen start and end times plus the text to display.
 */
package com.synovo.publicmodel.listener;

/**
 * SelectTimeDialog的回调：开始时间、结束时间（yyyy-MM-dd HH:mm）和显示用文字
 */
public interface SelectTimeListener {
    void refreshTime(String startTime, String endTime, String showText);
}
