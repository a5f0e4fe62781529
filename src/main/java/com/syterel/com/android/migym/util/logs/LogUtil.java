package com.syterel.com.android.migym.util.logs;

import android.content.Context;
import android.util.Log;

/**
 * Logging with a tag taken from a String, a Class or any other object (its class name).
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(Object tag, String msg) {
        Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void e(Object tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        } else if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        } else if (tag instanceof Context || tag != null) {
            return tag.getClass().getSimpleName();
        }
        return "MiGym";
    }
}
