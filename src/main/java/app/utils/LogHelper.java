/*
 * Static wrappers that pass the tag and message straight to android.util.Log at debug, verbose and
 * error levels.
 */
package app.utils;

import android.util.Log;

public class LogHelper {
    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
