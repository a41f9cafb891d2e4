/*
 * Static logging helpers that fall back to a default tag when none is given and forward to
 * android.util.Log.
 */
package com.pribeza.mobile.app.utils;

import android.util.Log;

public class LogUtils {

    private static final String DEFAULT_TAG = "iCAN_MOBILE_ANDROID_APP";

    public static void debug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    /**
     * Error, warn and info all write through Log.d, so their output appears at debug priority
     * under the given tag.
     */
    public static void error(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String message) {
        warn(DEFAULT_TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    public static void info(String tag, String message) {
        Log.d(tag, message);
    }

    // Debug output is disabled.
    public static void debug(String tag, String message) {
    }
}
