/*
 * Debounces clicks with one timestamp shared by all callers, allowing at most one accepted click
 * per second.
 */
package com.synovo.publicmodel.utils;

public class checkClick  {
	private static long mOldClickTime;
    private static final long CLICK_DELAY = 1000;

    public static boolean isClickEvent() {
        long nowTime = System.currentTimeMillis();
        // A rejected click leaves the timestamp alone, so the window counts from the last accepted
        // click.
        if (nowTime - mOldClickTime < CLICK_DELAY) {
            return false;
        }
        mOldClickTime = nowTime;
        return true;
    }


}
