/*
 * Forwards initialisation, event tracking, callback registration and adid lookup to the
 * PlatformSdk singleton. Unlike the other routers it takes event data as a string map rather than
 * a Bundle.
 */
package app.pay.sdk;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import app.channel.callback.SdkCallback;

import app.platform.PlatformSdk;

/**
 * @Description 获取SDK方法
 */
public class SdkGateway {
    public static SdkGateway instance;
    public final static byte[] lock = new byte[]{};

    public static SdkGateway getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkGateway();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        // Takes the Application rather than an Activity, so it can run before any screen exists.
        PlatformSdk.getInstance().init(app);
    }

    /**
     * 事件上报
     */
    public void trackEvent(Context context, String event, double value, HashMap<String, String> eventMap) {
        // The context parameter is not passed on; PlatformSdk receives only the event name, value
        // and map.
        PlatformSdk.getInstance().trackEvent(event, value, eventMap);
    }

    /**
     * 设置回调
     */
    public void setCallback(Context context, SdkCallback callback) {
        PlatformSdk.getInstance().setCallback(context, callback);
    }

    public String getAdid(Context context) {
        // The context is ignored here as well; the id comes straight from PlatformSdk.
        return PlatformSdk.getInstance().getAdid();
    }
}
