package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the Tencent ad SDK's settings: it keeps the personalized state, 1 for off.
 */
public class GlobalSetting {
    public static volatile int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
