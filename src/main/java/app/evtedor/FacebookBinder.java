/*
 * Requests a session for Facebook binding by posting settings values from GameSettings and
 * LySdkApplication.language as a sorted, URL-encoded query to UrlConfig's passportLoginUrl. The
 * JSON reply's sessionID, or any error, goes back through a PayCallback. All work goes through the
 * single object from getInstance, which holds no per-call state.
 */
package app.evtedor;

import com.lgame.hwsdk.LySdkApplication;

import java.util.HashMap;
import java.util.Map;

import app.async.MainThreadCallback;
import app.config.UrlConfig;
import app.http.HttpClient;
import app.pay.callback.PayCallback;
import app.prefs.GameSettings;
import app.util.SignUtil;
import app.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook account binding and login.
 */
public class FacebookBinder {

    public static String LOG_TAG = "LGameSdk";

    public static FacebookBinder instance;

    public static FacebookBinder getInstance() {
        if (instance == null) {
            synchronized (FacebookBinder.class) {
                if (instance == null) {
                    instance = new FacebookBinder();
                }
            }
        }
        return instance;
    }

    /**
     * Every failure reaches callback.onError: a JSON parse failure or a missing sessionID gives
     * code 0 with the exception message, an HTTP error keeps its own code, and an exception while
     * building or sending the request gives code 0.
     */
    public void bindFacebook(final PayCallback callback) {


        try {

            Map<String, Object> map = new HashMap<>();

            map.put("passport", GameSettings.getInstance().getPassport());
            map.put("sitecode",GameSettings.getInstance().getSiteCode());

            map.put("t",GameSettings.getInstance().getLoginT());
            map.put("ck",GameSettings.getInstance().getLoginCk());



        map.put("language",LySdkApplication.language);
        map.put("os","android");
        map.put("gameCode",GameSettings.getInstance().getGameCode());
        map.put("packageName",GameSettings.getInstance().getPackageName());


        LogHelper.logVerbose(LOG_TAG, "FacebookBinder;+" + map.toString());

        // The parameters travel only in the query string from SignUtil.buildQuery, so the body is
        // empty; passportLoginUrl is set by UrlConfig.configure.
        HttpClient.post(UrlConfig.getInstance().passportLoginUrl + SignUtil.buildQuery(map), "", 1000, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    String session = object.getString("sessionID");
                    callback.onSuccess(session);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(0,e.getMessage());
                }
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }
        });

        } catch (Exception e) {
            callback.onError(0,e.getMessage());
        }
    }
}
