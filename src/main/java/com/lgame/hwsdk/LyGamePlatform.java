/*
 * The SDK's facade for the game: each call is forwarded to the GameSdk singleton.
 * goLoginSuccessCallBack records the confirmed login in GameSettings, where the pay and
 * account-switch flows read it, and reports it as a first login or as an account switch.
 */
package com.lgame.hwsdk;

import android.app.Activity;
import android.content.Intent;

import com.lgame.hwsdk.model.callback.InitCallBack;

import java.util.HashMap;
import java.util.Map;

import app.pay2.GameSdk;
import app.prefs.GameSettings;

public class LyGamePlatform {
    /**
     * Public and static, so the object can also be read or replaced directly; getInstance creates
     * one only while it is null.
     */
    public static LyGamePlatform instance;

    /**
     * The lock is taken only while no object exists, and the second check inside it keeps two
     * threads from each creating one.
     */
    public static LyGamePlatform getInstance() {
        if (instance == null) {
            synchronized (LyGamePlatform.class) {
                if (instance == null) {
                    instance = new LyGamePlatform();
                }
            }
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        GameSdk.getInstance().onCreate(activity);
    }

    /**
     * GameSdk holds the game's InitCallBack from here on and reports login, pay and exit results
     * to it.
     */
    public void init(Activity activity, String gameCode, String siteCode, InitCallBack initCallBack) {
        GameSdk.getInstance().init(activity, gameCode, siteCode, initCallBack);
    }

    public void goToLogin(Activity activity) {
        GameSdk.getInstance().login(activity);
    }

    /**
     * 登录成功后确认登录信息
     */
    public void goLoginSuccessCallBack(String sitecode, String alias, String t, String ck) {
        GameSettings settings = GameSettings.getInstance();
        // The alias becomes the passport before the report goes out, so the pay and switch flows
        // already read the new account.
        settings.setPassport(alias);
        settings.setLoginT(t);
        settings.setLoginCk(ck);
        if (settings.isLoggedIn()) {
            GameSdk.getInstance().reportAccountSwitch(sitecode, alias, t, ck);
        } else {
            GameSdk.getInstance().reportLogin("2", sitecode, alias, t, ck);
        }
        settings.setLoggedIn(true);
    }

    public void goToPay(Activity activity, Map<String, String> payInfo) {
        // The map is copied, so later changes on either side do not reach the other; a null map
        // throws NullPointerException here.
        GameSdk.getInstance().goToPay(activity, new HashMap<>(payInfo));
    }

    public void goSwitchAccount(Activity activity) {
        GameSdk.getInstance().switchAccount(activity);
    }

    public void goAccountBind(Activity activity) {
        GameSdk.getInstance().openAccountManage();
    }

    public void goOpenCs(Activity activity, Map<String, String> csInfo) {
        GameSdk.getInstance().openCustomerService(activity, new HashMap<>(csInfo));
    }

    public void goOpenCommunity(Activity activity) {
        GameSdk.getInstance().openCommunity(activity);
    }

    public void reportedData(Map<String, String> eventInfo) {
        GameSdk.getInstance().reportRole(new HashMap<>(eventInfo));
    }

    public void exitGame(Activity activity) {
        GameSdk.getInstance().showExitDialog(activity);
    }

    public void onResume(Activity activity) {
        GameSdk.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        GameSdk.getInstance().onPause();
    }

    public void onStart(Activity activity) {
        GameSdk.getInstance().onStart();
    }

    public void onStop(Activity activity) {
        GameSdk.getInstance().onStop();
    }

    public void onRestart(Activity activity) {
        GameSdk.getInstance().onRestart();
    }

    public void onDestroy(Activity activity) {
        GameSdk.getInstance().onDestroy();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        GameSdk.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GameSdk.getInstance().onRequestPermissionsResult();
    }
}
