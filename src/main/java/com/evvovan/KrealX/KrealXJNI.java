package com.evvovan.KrealX;

import org.cocos2dx.cpp.AppActivity;

/**
 * KrealXJNI - holds the running activity for the Java helpers that the native code calls
 */
public class KrealXJNI {
    /**
     * Static, so it keeps the activity until init is called again, even with null.
     */
    private static AppActivity context = null;

    public static void init(AppActivity activity) {
        context = activity;
    }

    /**
     * @return The activity, or null before it is created
     */
    public static AppActivity getContext() {
        return context;
    }
}
