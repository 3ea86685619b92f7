/*
 * Stand-in for the event tracking SDK: logs each event, with its value and parameters, under the
 * tag "TrackingSdk".
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.channel.callback.EventCallback;

/**
 * Beyond its shared instance, every method only writes a log line; nothing passed in is kept.
 */
public class TrackingSdk {
    private static final String TAG = "TrackingSdk";
    private static TrackingSdk instance;

    public static synchronized TrackingSdk getInstance() {
        if (instance == null) {
            instance = new TrackingSdk();
        }
        return instance;
    }

    public void onAppStart(Context context) {
        Log.i(TAG, "onAppStart " + context.getPackageName());
    }

    public void trackEvent(Context context, String event, double value, Bundle bundle) {
        Log.i(TAG, event + " " + value + " " + bundle);
    }

    public void setCallback(Context context, EventCallback callback) {
        Log.i(TAG, "setCallback");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
