/*
 * Collects device and app attributes and builds a persistent device id. Every saved value lives in
 * the private SharedPreferences file PreferencesLGamePlatform under the keys adId, googleId,
 * adjustAdId and suiji. Each getter reads its key first and computes and saves a value only when
 * that key is empty. getOrCreateDeviceId joins the lowercased gameCode with the cached advertising id
 * and the id from SdkGateway. When the advertising id is missing or zero-filled, it uses the
 * stored random value instead.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import app.pay.sdk.SdkGateway;
import app.util.SignUtil;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Device information utility class
 * 设备信息工具类
 */
public class DeviceInfo {

    static public WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        // Returns empty when the system id contains sixteen zeros in a row or when the lookup
        // fails. A null result makes contains throw, and the catch turns that into empty as well.
        try {
            String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!androidId.contains("0000000000000000")) {
                return androidId;
            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int appVersionCode = 0;
        try {
            String packName = context.getPackageName();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packName, 0);
            appVersionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getGoogleAdId(Context context) {
        String result = "";
        // getAdvertisingIdInfo blocks while it talks to Google Play services, so it must not run
        // on the main thread; getGoogleId and getOrCreateDeviceId share this rule the first time
        // they fetch. Each of the three caught failures is printed and leaves the result empty.
        try {
            result = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取或创建设备ID
     */
    public static String getOrCreateDeviceId(Context context, String gameCode) {
        String deviceIdKey = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE).getString("adId", null);
        // Once adId is saved it is returned unchanged on every later call, so new google or adjust
        // ids only take effect through regenerateDeviceId.
        if (TextUtils.isEmpty(deviceIdKey)) {
            LogHelper.logVerbose("LGameSdk", "没有设备id，生成设备id");
            String googleId = getGoogleId(context);
            String adjustId = getAdjustId(context);
            String randomNumber = getRandomNumber(context);
            // Example: gameCode ABC, google id g1 and adjust id a9 give abc_g1_a9, and an empty
            // adjust id gives abc_g1_. This string is saved only in the else branch.
            String str = toLower(gameCode) + "_" + googleId + "_" + adjustId;
            LogHelper.logVerbose("LGameSdk", "生成的设备id：" + str);
            // A missing or zero-filled advertising id switches to the random value used twice, so
            // ABC with stored value r gives abc_r_r.
            if (TextUtils.isEmpty(googleId) || googleId.contains("00000000") || googleId.contains("0000-00")) {
                String str1 = toLower(gameCode) + "_" + randomNumber + "_" + randomNumber;
                LogHelper.logVerbose("LGameSdk", "上一步生成的设备id不能用，新的设备id：" + str1);
                saveDeviceId(context,str1);
                return str1;
            } else {
                LogHelper.logVerbose("LGameSdk", "成功使用设备id");
                saveDeviceId(context,str);
                return str;
            }
        } else {
            LogHelper.logVerbose("LGameSdk", "已有设备id:" + deviceIdKey);
            return deviceIdKey;
        }
    }
    /**
     * 获取或生成谷歌id
     */
    public static String getGoogleId(Context context) {
        String googleIdKey = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE).getString("googleId", null);
        if (TextUtils.isEmpty(googleIdKey)) {
            LogHelper.logVerbose("LGameSdk", "没有谷歌id，生成谷歌id");
            String googleId = getGoogleAdId(context);
            LogHelper.logVerbose("LGameSdk", "生成后的谷歌id：" + googleId);
            saveGoogleId(context,googleId);
            return googleId;
        } else {
            LogHelper.logVerbose("LGameSdk", "已有谷歌id:" + googleIdKey);
            // The text null, written by saveGoogleId after an empty fetch, means the fetch has
            // already happened. It returns empty without asking Play services again.
            if (googleIdKey.equals("null")){
                LogHelper.logVerbose("LGameSdk", "谷歌id存的是null，返回：");
                return "";
            }
            return googleIdKey;
        }
    }

    /**
     * 获取adjust_ADID
     */
    public static String getAdjustId(Context context) {
        String adjustAdIdKey = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE).getString("adjustAdId", null);
        if (TextUtils.isEmpty(adjustAdIdKey)) {
            LogHelper.logVerbose("LGameSdk", "没有adjustId，生成adjustId");
            // Fetched only when nothing is cached; after that the value stays fixed until
            // refreshAdjustId replaces it.
            String adjustAdId = SdkGateway.getInstance().getAdid(context);
            LogHelper.logVerbose("LGameSdk", "生成后的adjustId：" + adjustAdId);
            saveAdjustId(context,adjustAdId);
            return adjustAdId;
        } else {
            LogHelper.logVerbose("LGameSdk", "已有adjustId:" + adjustAdIdKey);
            if (adjustAdIdKey.equals("null")){
                LogHelper.logVerbose("LGameSdk", "adjustId存的是null，返回：");
                return "";
            }
            return adjustAdIdKey;
        }
    }

    /**
     * 获取或创建随机数
     */
    public static String getRandomNumber(Context context) {
        String query = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE).getString("suiji", null);
        if (TextUtils.isEmpty(query)) {
            LogHelper.logVerbose("LGameSdk", "没有随机数，生成随机数");
            // The stored value is SignUtil.randomString(2) followed by the current time in
            // milliseconds. Because it is saved once and reused, fallback device ids stay the same
            // from call to call.
            String randomString = SignUtil.randomString(2);
            String str = randomString + System.currentTimeMillis();
            LogHelper.logVerbose("LGameSdk", "生成后的随机数：" + str);
            saveRandomNumber(context,str);
            return str;
        } else {
            LogHelper.logVerbose("LGameSdk", "已有随机数:" + query);
            return query;
        }
    }
    /**
     * 保存设备ID
     */
    public static void saveDeviceId(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("adId", str);
        // commit writes synchronously, so the value is persisted before the method returns and a
        // read straight after it sees the value.
        editor.commit();
    }
    /**
     * 保存谷歌id,如果谷歌id是空，存进去"null"
     */
    public static void saveGoogleId(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // An empty or null id is saved as the text null, because an empty stored value would look
        // like an unfetched key and cause a new fetch on every call.
        if (TextUtils.isEmpty(str)){
            editor.putString("googleId","null");
        }else{
            editor.putString("googleId", str);
        }
        editor.commit();
    }

    /**
     * 保存adjustId,如果adjustId是空，存进去"null"
     */
    public static void saveAdjustId(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (TextUtils.isEmpty(str)){
            editor.putString("adjustAdId","null");
        }else{
            editor.putString("adjustAdId", str);
        }
        editor.commit();
    }

    /**
     * 保存随机数
     */
    public static void saveRandomNumber(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("suiji", str);
        editor.commit();
    }

    /**
     * 生成设备id
     */
    public static void regenerateDeviceId(Context context, String gameCode) {
            // Builds the id the same way as getOrCreateDeviceId, but always overwrites adId and
            // returns nothing. Because it reuses the cached google, adjust and random values, the
            // result only changes when one of them has changed, for example after refreshAdjustId.
            LogHelper.logVerbose("LGameSdk", "没有设备id，生成设备id");
            String googleId = getGoogleId(context);
            String adjustId = getAdjustId(context);
            String randomNumber = getRandomNumber(context);
            String str = toLower(gameCode) + "_" + googleId + "_" + adjustId;
            LogHelper.logVerbose("LGameSdk", "生成的设备id：" + str);
            if (TextUtils.isEmpty(googleId) || googleId.contains("00000000") || googleId.contains("0000-00")) {
                String str1 = toLower(gameCode) + "_" + randomNumber + "_" + randomNumber;
                LogHelper.logVerbose("LGameSdk", "上一步生成的设备id不能用，新的设备id：" + str1);
                saveDeviceId(context,str1);
            } else {
                LogHelper.logVerbose("LGameSdk", "成功使用设备id");
                saveDeviceId(context,str);
            }
    }

    public static String toLower(String gameCode){
        // gameCode must be non-null, or toLowerCase throws NullPointerException.
        return gameCode.toLowerCase();
    }
    public static void refreshAdjustId(Context context){
            // Always fetches a fresh value and overwrites adjustAdId, saving the text null for an
            // empty result. adId is not rebuilt here, so regenerateDeviceId is needed for the new
            // value to reach the device id.
            String adjustAdId = SdkGateway.getInstance().getAdid(context);
            LogHelper.logVerbose("LGameSdk", "重新获取后的adjustId：" + adjustAdId);
            saveAdjustId(context,adjustAdId);
    }
}
