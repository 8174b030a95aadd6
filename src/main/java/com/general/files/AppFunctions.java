/*
 * Sends a debug-level message to the Android log under the caller's tag.
 */
package com.general.files;

import android.util.Log;

public class AppFunctions {

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }
}
