/*
 * Stand-in for the payment channel SDK. No billing service is here, so every payment answers
 * unpaid: pay reports onFailed, with the order's cpOrderID and productId, through the registered
 * callback. The user center, login and logout only log.
 */
package app.pay.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import app.channel.callback.PayResultCallback;
import app.channel.login.LoginCallback;

public class SdkCore {
    private static final String TAG = "SdkCore";
    private static SdkCore instance;
    private PayResultCallback payCallback;

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public void setPayCallback(Context context, PayResultCallback callback) {
        payCallback = callback;
    }

    public void showUserCenter(Activity activity) {
        Log.i(TAG, "showUserCenter");
    }

    public void pay(Activity activity, HashMap<String, String> args) {
        Log.i(TAG, "pay " + args + ": unpaid");
        if (payCallback != null) {
            Bundle msg = new Bundle();
            msg.putString("cpOrderID", String.valueOf(args.get("cpOrderID")));
            msg.putString("productId", String.valueOf(args.get("productId")));
            payCallback.onFailed(msg);
        }
    }

    public void login(Context context, LoginCallback callback) {
        Log.i(TAG, "login");
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
    }
}
