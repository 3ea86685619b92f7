/*
 * Reads and writes three boolean flags in the "PreferencesLGamePlatform" shared-preferences file.
 * Each getter defaults to false and each setter commits synchronously. A null Context makes the
 * getters return false and the setters do nothing.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferences {

    public static boolean isAdjustAttribution(Context context) {
        // Every accessor opens the same file by name, so all three flags share one store.
        return context != null ? context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE)
                .getBoolean("AdjustAttribution", false) : false;
    }

    public static void setAdjustAttribution(Context context, boolean status) {
        if (context != null) {
            SharedPreferences.Editor mEditor = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE).edit();
            mEditor.putBoolean("AdjustAttribution", status);
            // commit() writes to disk before it returns and blocks the calling thread while
            // writing, so a read right after the setter sees the new value.
            mEditor.commit();
        }
    }

    public static boolean isAdjustReset(Context context) {
        return context != null ? context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE)
                .getBoolean("AdjustReset", false) : false;
    }

    public static void setAdjustReset(Context context, boolean status) {
        if (context != null) {
            SharedPreferences.Editor mEditor = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE).edit();
            mEditor.putBoolean("AdjustReset", status);
            mEditor.commit();
        }
    }

    public static boolean isFirstLogin(Context context) {
        return context != null ? context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE)
                .getBoolean("firstLogin", false) : false;
    }

    public static void setFirstLogin(Context context, boolean status) {
        if (context != null) {
            SharedPreferences.Editor mEditor = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE).edit();
            mEditor.putBoolean("firstLogin", status);
            mEditor.commit();
        }
    }
}
