/*
 * Forwards app start, event reporting, callback registration and activity results to the
 * TrackingSdk singleton. The three report methods all call TrackingSdk.trackEvent and differ only
 * in what they fill in: reportEvent sends value 0.0 and a null bundle, reportEventWithBundle sends
 * 0.0 with the given bundle, and reportEventWithValue passes value and bundle through.
 */
package app.pay.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.channel.callback.EventCallback;

import app.tracking.TrackingSdk;

/**
 * @Description sdk 事件路由
 */
public class SdkEventRouter {
    public static SdkEventRouter instance;
    public final static byte[] lock = new byte[]{};

    public static SdkEventRouter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkEventRouter();
                }
            }
        }
        return instance;
    }

    public void onAppStart(Context context) {
        TrackingSdk.getInstance().onAppStart(context);
    }

    /**
     * 上报事件 无value；
     */
    public void reportEvent(Context context, String event) {
        // Example: reportEvent(ctx, "x") becomes trackEvent(ctx, "x", 0.0, null), so the tracker
        // cannot tell it from an explicit value of zero.
        TrackingSdk.getInstance().trackEvent(context, event, 0.0, null);
    }

    /**
     * 上报事件
     */
    public void reportEventWithBundle(Context context, String event, Bundle bundle) {
        TrackingSdk.getInstance().trackEvent(context, event, 0.0, bundle);
    }

    /**
     * 上报事件
     */
    public void reportEventWithValue(Context context, String event, double value, Bundle bundle) {
        TrackingSdk.getInstance().trackEvent(context, event, value, bundle);
    }

    /**
     * 设置回调
     */
    public void setCallback(Context context, EventCallback callback) {
        TrackingSdk.getInstance().setCallback(context, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code, result code and intent are handed over unchanged, so the caller must pass
        // the host activity's own arguments.
        TrackingSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
