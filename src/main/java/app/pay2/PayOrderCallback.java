/*
 * Takes the session id delivered to this pay callback, asks the server to create an order, then
 * starts payment for it. onSuccess builds the request from the constructor values and
 * GameSettings, logs a copy without SessionID_LP and tokenParams, and calls initPayUrl. The
 * response supplies itemCode and OrderId: payMode 0 passes them to PayManager, and any other mode
 * launches packageNameA's MainTwoActivity with the order as intent extras. If that launch throws,
 * a dialog offers to open url or, unless retryFlag is 1, fall back to PayManager. A failure at any
 * stage ends in a toast.
 */
package app.pay2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.async.MainThreadCallback;
import app.config.UrlConfig;
import app.dialog.PopUpAlertDialog;
import app.http.HttpClient;
import app.pay.PayManager;
import app.pay.callback.PayCallback;
import app.prefs.GameSettings;
import app.util.SignUtil;
import app.utils.DeviceInfo;
import app.utils.LogHelper;
import app.utils.ToastHelper;

import com.lgame.hwsdk.LySdkApplication;
import com.zaltaro.core.ResourceLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderCallback extends PayCallback {
    private final GameSdk gameSdk;
    private final String itemCode;
    private final String money;
    private final String currency;
    private final String packageNameA;
    private final String roleId;
    private final String tokenParams;
    /**
     * 0 routes the created order to PayManager; every other value tries the companion activity
     * first.
     */
    private final int payMode;
    /**
     * Body text of the dialog shown only when the companion activity cannot be started.
     */
    private final String message;
    /**
     * Opened with ACTION_VIEW from that dialog's positive button.
     */
    private final String url;
    /**
     * When 1, the dialog's negative button only dismisses; any other value also falls back to
     * PayManager.
     */
    private final int retryFlag;

    public PayOrderCallback(GameSdk gameSdk, String itemCode, String money, String currency, String packageNameA, String roleId, String tokenParams, int payMode, String message, String url, int retryFlag) {
        this.gameSdk = gameSdk;
        this.itemCode = itemCode;
        this.money = money;
        this.currency = currency;
        this.packageNameA = packageNameA;
        this.roleId = roleId;
        this.tokenParams = tokenParams;
        this.payMode = payMode;
        this.message = message;
        this.url = url;
        this.retryFlag = retryFlag;
    }

    @Override
    public void onSuccess(String sessionId) {
        try {
            // Values are Object because payGameLpoint is the Integer 0 while the rest are strings.
            Map<String, Object> payParams = new HashMap<>();
            payParams.put("SessionID_LP", sessionId);
            payParams.put("passport", GameSettings.getInstance().getPassport());
            payParams.put("itemCode", itemCode);
            payParams.put("money", money);
            payParams.put("currency", currency);
            payParams.put("siteCode", GameSettings.getInstance().getSiteCode());
            payParams.put("gameCode", GameSettings.getInstance().getGameCode());
            payParams.put("serverCode", GameSettings.getInstance().getServerCode());
            payParams.put("packageName", GameSettings.getInstance().getPackageName());
            payParams.put("packageNameA", packageNameA);
            payParams.put("payTag", "payGpointAndLpoint");
            payParams.put("payGameLpoint", 0);
            payParams.put("roleid", roleId);
            payParams.put("language", LySdkApplication.language);
            payParams.put("os", "android");
            payParams.put("tokenParams", tokenParams);
            payParams.put("DeviceID", DeviceInfo.getOrCreateDeviceId(gameSdk.context,
                    GameSettings.getInstance().getGameCode()));
            // The log copy is made before removal, so SessionID_LP and tokenParams stay in the
            // request map and are only kept out of the log line.
            Map<String, Object> logParams = new HashMap<>(payParams);
            logParams.remove("SessionID_LP");
            logParams.remove("tokenParams");
            LogHelper.logVerbose("LGameSdk", "goToPay;+" + logParams.toString());
            // Every parameter travels in the query string built by SignUtil.buildQuery and
            // appended to initPayUrl; the body is the empty string.
            HttpClient.post(UrlConfig.getInstance().initPayUrl + SignUtil.buildQuery(payParams), "", 9, new MainThreadCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException if itemCode or OrderId is absent, which
                        // skips both pay paths and shows the exception message as a toast.
                        String productId = jsonObject.getString("itemCode");
                        String cpOrderID = jsonObject.getString("OrderId");
                        // Declared before the branch because both the PayManager path and the
                        // dialog's fallback listener send this same map.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("cpOrderID", cpOrderID);
                        params.put("productId", productId);
                        // The price is the money value this callback was built with, not a value
                        // read from the server response.
                        params.put("price", money);
                        params.put("roleid", roleId);
                        params.put("serverCode", GameSettings.getInstance().getServerCode());
                        params.put("passport", GameSettings.getInstance().getPassport());
                        if (payMode == 0) {
                            PayManager.getInstance().pay(gameSdk.activity, params);
                        } else {
                            // Other modes hand the order to the companion app's pay activity
                            try {
                                // Any exception from building or starting this intent, such as
                                // ActivityNotFoundException when no activity matches, leads to the
                                // fallback dialog.
                                Intent intent = gameSdk.createIntent(packageNameA, packageNameA + ".MainTwoActivity");
                                intent.putExtra("cpOrderID", cpOrderID);
                                intent.putExtra("productId", productId);
                                intent.putExtra("packageName", GameSettings.getInstance().getPackageName());
                                intent.putExtra("serverCode", GameSettings.getInstance().getServerCode());
                                intent.putExtra("passport", GameSettings.getInstance().getPassport());
                                intent.putExtra("siteCode", GameSettings.getInstance().getSiteCode());
                                intent.putExtra("gameCode", GameSettings.getInstance().getGameCode());
                                intent.putExtra("price", money);
                                intent.putExtra("roleId", roleId);
                                gameSdk.context.startActivity(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                PopUpAlertDialog.PopUpBuilder popUpBuilder =
                                        new PopUpAlertDialog.PopUpBuilder(gameSdk.context);
                                popUpBuilder.setMessage(message, 18);
                                popUpBuilder.setTitle(null, 0);
                                // The button label is a string resource looked up by name at
                                // runtime through ResourceLookup.
                                popUpBuilder.setPositiveButton(gameSdk.context.getResources().getString(ResourceLookup.getResIdFromFileName(gameSdk.context, "string", "yejdsjw_ewewj_yzuavpnzuz_gjdiwpxnp")), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        gameSdk.context.startActivity(intent);
                                    }
                                });
                                popUpBuilder.setNegativeButton(gameSdk.context.getResources().getString(ResourceLookup.getResIdFromFileName(gameSdk.context, "string", "yejdsjw_ewewj_uotjbiynah_tmbryulrl")), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With retryFlag 1 the order created above is left unpaid
                                        // and the dialog simply closes.
                                        if (retryFlag != 1) {
                                            PayManager.getInstance().pay(gameSdk.activity, params);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                popUpBuilder.create();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelper.show(gameSdk.context, e.getMessage());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The order request itself failed, so no order id exists; the raw code and
                    // message are shown.
                    ToastHelper.show(gameSdk.context, "code:" + code + ",msg:" + msg);
                }
            });
        } catch (Exception e) {
            // Reached for exceptions while building the parameters or issuing the request, for
            // example from GameSettings or DeviceInfo; only the message is shown.
            ToastHelper.show(gameSdk.context, e.getMessage());
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Failure before a session id was obtained, so no order request is sent.
        ToastHelper.show(gameSdk.context, "code:" + code + ",msg:" + msg);
    }
}
