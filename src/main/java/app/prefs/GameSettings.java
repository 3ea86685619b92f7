/*
 * Holds process-wide SDK session values (identifiers, token, URLs, channel data and two Adjust
 * flags) in one lazily created singleton with plain getters and setters. The callback-style on*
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

    public String sdkVersion;
    public int versionCode;
    public String deviceId;
    /**
     * Each String field stays null until its setter runs, so its getter returns null before then.
     */
    public String token;
    public String roleId;
    public String packageName;
    public String channelCode;
    public String apiKey;
    public String platform;
    public String nickname;
    public String serverUrl;
    public String gameId;
    /**
     * Both flags start false, and no code here copies them to or from SdkPreferences, so they
     * return to false on every process start.
     */
    public boolean adjustAttribution = false;
    public boolean adjustReset = false;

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

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public boolean isAdjustAttribution() {
        return adjustAttribution;
    }

    public void setAdjustAttribution(boolean adjustAttribution) {
        this.adjustAttribution = adjustAttribution;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isAdjustReset() {
        return adjustReset;
    }

    public void setAdjustReset(boolean adjustReset) {
        this.adjustReset = adjustReset;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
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
