/*
 * Single entry point for login, user-center and payment calls, each forwarded unchanged to the
 * SdkRouter singleton. init registers one PayResultCallback that turns success, failure and cancel
 * results into calls on GameSdk's InitCallBack, dropping the failure Bundle and ignoring onEvent
 * and onError. pay first records the order's argument map under its cpOrderID and then hands the
 * same map on, so results reach the game only once init has registered the callback.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.channel.callback.PayResultCallback;
import app.channel.login.LoginCallback;

import app.pay.sdk.SdkRouter;

import app.pay2.GameSdk;

public class PayManager {
    public static PayManager instance = null;
    public static byte[] lock = new byte[0];

    /**
     * Creates the manager on first use; the second null check inside the lock keeps two racing
     * threads from each building one.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        SdkRouter.getInstance().setPayCallback(context, new PayResultCallback() {
            @Override
            public void onEvent(LoginCallback openIdCallback) {

            }

            @Override
            public void onSuccess() {
                GameSdk.getInstance().getInitCallBack().onPaySuccess();
            }

            @Override
            public void onFailed(Bundle msg) {
                GameSdk.getInstance().getInitCallBack().onPayFailed();
            }

            @Override
            public void onCancel() {
                GameSdk.getInstance().getInitCallBack().onPayCancel();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 存放订单信息map 键值对 key: cpOrderID; value: args(HashMap)
     */
    public Map<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();

    public void pay(Activity act, HashMap args) {
        // Entries are never removed here; a later order with the same cpOrderID replaces the
        // earlier one, and args without a cpOrderID are stored under a null key.
        map.put((String) args.get("cpOrderID"), args);
        SdkRouter.getInstance().pay(act, args);
    }

    public void showUserCenter(Activity activity) {
        SdkRouter.getInstance().showUserCenter(activity);
    }

    public void login(Context activity, LoginCallback callback) {
        SdkRouter.getInstance().login(activity,callback);
    }
}
