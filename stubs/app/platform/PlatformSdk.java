/*
 * Stand-in for the attribution SDK: init makes this install's adid, trackEvent logs each
 * event under the tag "PlatformSdk", and setCallback reports the attribution at once.
 */
package app.platform;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

import app.channel.callback.SdkCallback;

public class PlatformSdk {
    private static final String TAG = "PlatformSdk";
    private static PlatformSdk instance;
    private String adid = "";
    private long startTime;

    public static synchronized PlatformSdk getInstance() {
        if (instance == null) {
            instance = new PlatformSdk();
        }
        return instance;
    }

    public void init(Application app) {
        adid = UUID.randomUUID().toString().replace("-", "");
        startTime = System.currentTimeMillis();
    }

    public void trackEvent(String event, double value, HashMap<String, String> eventMap) {
        Log.i(TAG, event + " " + value + " " + eventMap);
    }

    public void setCallback(Context context, SdkCallback callback) {
        callback.onSuccess("attributed", startTime, System.currentTimeMillis(), 1, adid, false);
    }

    public String getAdid() {
        return adid;
    }
}
