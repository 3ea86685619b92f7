/*
 * Reads and writes long values in a named private SharedPreferences file.
 */
package app.utils;

import android.content.Context;

public class PreferencesHelper {

    public static void putLong(String file, Context context, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getLong(String file, Context context, String key, long defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
