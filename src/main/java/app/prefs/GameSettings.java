/*
 * Holds process-wide SDK session values (game, site and server codes, device and login values, and the
 * init and login flags) in one lazily created singleton with plain getters and setters. The callback-style on*
 * methods, setTimestamp and setContext have empty bodies, so calling them, as SettingsResetter
 * does, changes no state. The two boolean flags here live only in memory and are separate from the
 * persisted flags in SdkPreferences.
 */
package app.prefs;

import android.content.Context;

/**
 * 参数设置
 */
public class GameSettings {

    public String packageName;
    public int versionCode;
    public String siteCode;
    /**
     * Each String field stays null until its setter runs, so its getter returns null before then.
     */
    public String gameCode;
    public String serverCode;
    public String loginT;
    public String loginCk;
    public String randomNumber;
    public String passport;
    public String adjustId;
    public String googleId;
    public String deviceId;
    /**
     * Both flags start false, and no code here copies them to or from SdkPreferences, so they
     * return to false on every process start.
     */
    public boolean initialized = false;
    public boolean loggedIn = false;

    /**
     * The field is public, so callers can read or assign it directly without going through
     * getInstance().
     */
    public static GameSettings instance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static GameSettings getInstance() {
        if (instance == null) {
            synchronized (GameSettings.class) {
                if (instance == null) {
                    instance = new GameSettings();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getAdjustId() {
        return adjustId;
    }

    public void setAdjustId(String adjustId) {
        this.adjustId = adjustId;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getLoginCk() {
        return loginCk;
    }

    public void setLoginCk(String loginCk) {
        this.loginCk = loginCk;
    }

    public String getLoginT() {
        return loginT;
    }

    public void setLoginT(String loginT) {
        this.loginT = loginT;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * Returns 0 until setVersionCode is called, because int fields default to zero.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * All of these hooks are empty, so they neither store their argument nor notify anyone.
     */
    public void onLoginSuccess(String mData) {
    }

    public void onLoginFailed(String mData) {}

    public void onLogout(String mData) {}

    public void onPayResult(String mData) {}

    public void onInitResult(String mData) {}

    public void onExit(String mData) {}

    public void onShare(String mData) {}

    public void onRoleUpdate(String mData) {}

    public void onErrorCode(int mData) {}

    public void onProgress(int loadImageProgress) {}

    public void onCount(int mData) {}

    public void onMessage(String message) {}

    public void onRetry(int status) {}

    public void setTimestamp(long timestamp) {}

    public void setContext(Context context) {}
}
