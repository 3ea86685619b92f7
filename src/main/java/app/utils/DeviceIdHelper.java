/*
 * The system's device id: Settings.Secure.ANDROID_ID.
 */
package app.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdHelper {

    /**
     * Looked up from the content resolver on each call; nothing is kept here.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
