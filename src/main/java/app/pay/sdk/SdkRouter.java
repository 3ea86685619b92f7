/*
 * Routes pay-callback registration, user center, payment, login and logout to the SdkCore
 * singleton, adding no logic and returning nothing. PayManager reaches SdkCore only through this
 * class, so any change to argument handling belongs here or in SdkCore.
 */
package app.pay.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import app.channel.callback.PayResultCallback;
import app.channel.login.LoginCallback;

import app.pay.core.SdkCore;

/**
 * @Description sdk路由
 */
public class SdkRouter {
    public static SdkRouter instance;
    public final static byte[] lock = new byte[]{};

    /**
     * Same double-checked lazy creation as the other routers, each guarded by its own lock.
     */
    public static SdkRouter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkRouter();
                }
            }
        }
        return instance;
    }

    public void setPayCallback(Context context, PayResultCallback callback) {
        SdkCore.getInstance().setPayCallback(context, callback);
    }

    public void showUserCenter(Activity activity) {
        SdkCore.getInstance().showUserCenter(activity);
    }

    /**
     * Receives the very map object PayManager stored, so any change made to it further down also
     * shows in PayManager's order map.
     */
    public void pay(Activity act, HashMap<String, String> args) {
        SdkCore.getInstance().pay(act, args);
    }

    public void login(Context activity, LoginCallback callback) {
        SdkCore.getInstance().login(activity,callback);
    }

    public void logout(Activity activity) {
        SdkCore.getInstance().logout(activity);
    }
}
