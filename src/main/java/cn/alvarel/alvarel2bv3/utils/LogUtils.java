/*
 * Writes messages to logcat under one fixed tag, at either info or debug level.
 */
package cn.alvarel.alvarel2bv3.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "alvarel2bv3";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
