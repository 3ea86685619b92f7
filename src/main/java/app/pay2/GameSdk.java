/*
 * Acts as the single entry point a host game calls for SDK setup, login, account switching, role
 * event reporting, payment, support pages and activity lifecycle forwarding. init keeps the
 * Activity as context and registers a broadcast receiver. On a worker thread it fills GameSettings
 * with device data, then posts a signed request whose response goes to handleIsBData, which either
 * finishes init at once or waits on a dialog. Later calls mostly check GameSettings.isInitialized
 * or isLoggedIn, build a parameter map, sign it with SignUtil.buildQuery, and then open a web
 * activity or send an HTTP request. Payment runs either as goToPay into a web page or as the chain
 * queryProduct, checkPayChange, bindFacebookAccount into PayOrderCallback, while third-party
 * orders cached through OrderStorage are pruned and re-queried from onResume.
 */
package app.pay2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.game.sdk.web.ui.LoginWebActivity;
import com.game.sdk.web.ui.WebActivity;
import com.game.sdk.web.ui.PayWebActivity;
import com.lgame.hwsdk.LySdkApplication;
import com.lgame.hwsdk.SdkReceiver;
import com.lgame.hwsdk.model.callback.InitCallBack;
import com.zaltaro.core.ResourceLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.async.MainThreadCallback;
import app.channel.callback.SdkCallback;
import app.config.UrlConfig;
import app.dialog.PopUpAlertDialog;
import app.evtedor.FacebookBinder;
import app.http.HttpClient;
import app.order.OrderInfo;
import app.order.OrderStorage;
import app.pay.PayManager;
import app.pay.dialog.ExitDialog;
import app.pay.sdk.SdkEventRouter;
import app.pay.sdk.SdkGateway;
import app.pay.sdk.SdkRouter;
import app.prefs.GameSettings;
import app.prefs.SdkPreferences;
import app.util.SignUtil;
import app.utils.DeviceInfo;
import app.utils.LogHelper;
import app.utils.ToastHelper;

public class GameSdk {
    /**
     * Tag passed to every LogHelper call in this class; it is public and not final, so any code
     * can change it for all later logs.
     */
    public static String LOG_TAG = "LGameSdk";
    /**
     * Set only in init, to the Activity passed there; receiver registration, storage reads, event
     * tracking and openLogin all use it, so those calls depend on init having run first.
     */
    public Context context;
    /**
     * Set by login and switchAccount; reportRole reads it for the user center and the delayed
     * logout, so those act on whichever Activity last called one of the two.
     */
    public Activity activity;
    /**
     * Shared instance, created lazily by getInstance and reached through it from the callbacks
     * inside this class.
     */
    public static GameSdk instance;
    /**
     * Registered once in init and cleared in onDestroy; the null check in init keeps a repeated
     * init from registering a second receiver.
     */
    public SdkReceiver receiver;

    /**
     * Host callback given to init; it receives the init result, is passed to the exit dialog, and
     * gets the payment results parsed in onCreate and onNewIntent.
     */
    public InitCallBack initCallBack;
    public boolean video;

    // 单例模式
    public static GameSdk getInstance(){
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each building an instance.
        if(instance == null){
            synchronized (GameSdk.class){
                if(instance == null){
                    instance = new GameSdk();
                }
            }
        }
        return instance;
    }

    public InitCallBack getInitCallBack() {
        // Null until init runs, which is why onCreate and onNewIntent check it before calling.
        return initCallBack;
    }

    /**
     * 初始化SDK
     * @param activity
     * @param gameCode 游戏Code
     * @param siteCode 渠道Code
     * @param initCallBack 初始化回调
     */
    public void init(Activity activity, String gameCode, String siteCode, InitCallBack initCallBack){
        LogHelper.d(LOG_TAG,"进入初始化");
        // In test mode a toast warns on every init, before any other setup.
        if (UrlConfig.testMode){
            ToastHelper.show(activity,"当前是测试环境 ，只对测试人员使用");
        }

        // The Activity itself is stored, not its application context; openLogin and the
        // handleIsBData dialogs start activities and build windows from it.
        this.context = activity;
        this.initCallBack = initCallBack;
        if (receiver == null) {
            receiver = new SdkReceiver();
            // The filter action is the app's own package name, so the receiver only gets
            // broadcasts whose action equals that string.
            IntentFilter filter = new IntentFilter(context.getPackageName());
            // At API level UPSIDE_DOWN_CAKE and above, registration is given an explicit
            // RECEIVER_EXPORTED flag; older levels use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        // Device lookups and the network request run off the calling thread; the request result
        // comes back through a MainThreadCallback, and init itself returns without waiting for it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // GameSettings is filled before the request is built, because the request
                // parameters below are read back from it.
                GameSettings gameSettings = GameSettings.getInstance();

                WindowManager windowManager = DeviceInfo.getWindowManager(context);
                Display defaultDisplay = windowManager.getDefaultDisplay();
                gameSettings.setContext(context.getApplicationContext());
                gameSettings.onProgress(defaultDisplay.getWidth());
                gameSettings.onRetry(defaultDisplay.getHeight());
                gameSettings.onShare(DeviceInfo.getDeviceId(context));
                gameSettings.onMessage(DeviceInfo.getAndroidId(context));
                // Brand and model are joined with one space, e.g. brand "X" and model "Y" are
                // stored as "X Y".
                gameSettings.onInitResult(DeviceInfo.getBrand() + " " + DeviceInfo.getModel());
                gameSettings.onLoginFailed(DeviceInfo.getOsVersion());
                gameSettings.setVersionCode(DeviceInfo.getAppVersionCode(context));
                gameSettings.setPackageName(context.getPackageName());
                gameSettings.setGameCode(gameCode);
                gameSettings.setSiteCode(siteCode);

                // Any exception while building or posting the request lands in the catch below and
                // ends in onInitFailed, called on this worker thread.
                try {
                    Map<String,Object> params = new HashMap<>();
                    params.put("gameCode",GameSettings.getInstance().getGameCode());
                    params.put("siteCode",GameSettings.getInstance().getSiteCode());
                    params.put("packageName",GameSettings.getInstance().getPackageName());
                    params.put("packageVersion",GameSettings.getInstance().getVersionCode());
                    params.put("os","android");
                    params.put("language",LySdkApplication.language);

                    // The signed query goes to the switch URL with 1000 as the third argument;
                    // success stores three response fields and then hands the same body to
                    // handleIsBData.
                    HttpClient.post(UrlConfig.getInstance().switchSdkUrl, SignUtil.buildQuery(params), 1000, new MainThreadCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // If this parse fails, the error is only printed; handleIsBData
                                // still runs on the same body, hits its own JSON error, and then
                                // no init callback fires.
                                JSONObject json = new JSONObject(result);
                                // optInt and optString return 0 and an empty string for missing
                                // keys, so absent fields are stored as defaults rather than
                                // throwing.
                                GameSettings.getInstance().onCount(json.optInt("openFBButton"));
                                GameSettings.getInstance().setTimestamp(json.optInt("excTime"));
                                GameSettings.getInstance().onPayResult(json.optString("protoUrl"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handleIsBData(result);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // On a network error, init reports success only if GameSettings
                            // already says it is initialized; otherwise onInitFailed runs.
                            System.out.println(msg);
                            if (GameSettings.getInstance().isInitialized()){
                                initCallBack.onInitSuccess();
                                LogHelper.d(LOG_TAG, "初始化完成");
                            }else{
                                initCallBack.onInitFailed();
                                LogHelper.d(LOG_TAG, "初始化失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    initCallBack.onInitFailed();
                    LogHelper.d(LOG_TAG, "初始化失败");
                }
            }
        });
        thread.start();

        // The attribution callback is set only until one success has been saved in SdkPreferences;
        // after that, later init calls skip it.
        boolean adjustAttribution = SdkPreferences.isAdjustAttribution(context);
        if (!adjustAttribution) {
            SdkGateway.getInstance().setCallback(context, new SdkCallback() {
                @Override
                public void onSuccess(String state, long firstSessionTime, long lastSessionTime, long sessionCount, String googleAdid, boolean adjustReset) {
                    SdkPreferences.setAdjustAttribution(context, true);
                }
                @Override
                public void onError(int code, String message) {

                }
            });
        }

        // This tracking event has zero value and empty params, and it is sent right away, before
        // the background request has finished.
        HashMap<String, String> params = new HashMap<>();
        SdkGateway.getInstance().trackEvent(context,"puplkn", 0.0, params);
    }

    /**
     * 登录账号
     * @param activity
     */
    public void login(Activity activity){
        LogHelper.d(LOG_TAG,"游戏调用登录");
        // 上报c0xdwe
        reportLoginPoint("1");
        this.activity = activity;
        // A worker thread is used because the first-login path may sleep for several seconds.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // isFirstLogin is true once setFirstLogin(true) has run, so the wait below only
                // happens on the first login on this install.
                if (SdkPreferences.isFirstLogin(activity)) {
                    LogHelper.d(LOG_TAG,"不是首次进入");
                }else{
                    LogHelper.d(LOG_TAG,"首次进入");
                    // 判断当前adid是否获取到了
                    String adid = SdkGateway.getInstance().getAdid(context);
                    // If no advertising ID is known yet, the thread waits 4500 ms once, so the ID
                    // lookups below have a chance to find it; an interrupt only cuts the wait
                    // short.
                    if (TextUtils.isEmpty(adid)){
                        try {
                            LogHelper.d(LOG_TAG,"adid未获取到，进入延迟4.5秒");
                            Thread.sleep(4500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else{
                        LogHelper.d(LOG_TAG,"adid已获取到，延迟0秒");
                    }
                    LogHelper.d(LOG_TAG,"将首次进入改为非首次进入");
                    // The flag is written after the wait, so if the process dies during the sleep,
                    // the next login waits again.
                    SdkPreferences.setFirstLogin(activity,true);
                }
                // Device ID, the two ad-related IDs and a random number are cached in
                // GameSettings, because openLogin reads them back into the login URL.
                GameSettings.getInstance().setDeviceId(DeviceInfo.getOrCreateDeviceId(activity,GameSettings.getInstance().getGameCode()));

                String googleId = DeviceInfo.getGoogleId(activity);
                GameSettings.getInstance().setGoogleId(googleId);

                String adjustId = DeviceInfo.getAdjustId(activity);
                GameSettings.getInstance().setAdjustId(adjustId);

                GameSettings.getInstance().setRandomNumber(DeviceInfo.getRandomNumber(activity));

                // openLogin starts an activity, so it is posted to the main looper; if init has
                // not completed, login ends after a log line and the host gets no callback.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (GameSettings.getInstance().isInitialized()){
                            // "no" marks a normal login rather than a switch, and false leaves out
                            // the bind flag.
                            openLogin("no",false);
                        }else{
                            LogHelper.d(LOG_TAG, "初始化未完成，不允许登录");
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * 切换账号
     * @param activity
     */
    public void switchAccount(Activity activity){
        LogHelper.d(LOG_TAG,"游戏调用切换账号");
        this.activity = activity;
        // 上报74gq0x
        reportSwitchAccountPoint("5");
        // Needs both a finished init and an existing login; unlike login, this runs on the
        // caller's thread and does not refresh the cached IDs, so it reuses what login stored.
        if (GameSettings.getInstance().isInitialized()&&GameSettings.getInstance().isLoggedIn()){
            openLogin("yes",false);
        }else{
            LogHelper.d(LOG_TAG, "初始化或登录未完成，不允许切换账号");
        }
    }

    /**
     * 显示退出弹窗
     * @param activity
     */
    public void showExitDialog(Activity activity){
        // Passes the stored init callback, which is null if init has not run.
        ExitDialog.show(activity,initCallBack);
    }

    /**
     * 上报游戏角色event
     */
    public void reportRole(HashMap<String,String> eventMap){
        // isReg picks the report type; if eventMap has no isReg, it is null and the first equals
        // call below throws NullPointerException.
        String isReg = eventMap.get("isReg");
        String passport = GameSettings.getInstance().getPassport();
        // A missing serverCode stays empty and, after the prefix step, is sent as just "lxsbr".
        String serverCode = "";
        HashMap<String, String> params = new HashMap<>();
        if (eventMap.containsKey("roleId")){
            params.put("roleId",eventMap.get("roleId"));
        }
        if (eventMap.containsKey("serverCode")){
            serverCode = eventMap.get("serverCode");
        }
        // The prefix is added unless the code already contains it anywhere, e.g. "12" becomes
        // "lxsbr12" while "lxsbr12" stays as it is.
        if (!serverCode.contains("lxsbr")){
            LogHelper.d(LOG_TAG,"游戏方传过来的serverCode："+serverCode );
            serverCode = "lxsbr"+serverCode;
            LogHelper.d(LOG_TAG,"处理后的serverCode："+serverCode);
        }
        // params holds serverCode, passport, and only those of roleId, roleLevel and price that
        // eventMap has; every tracking call below sends this map.
        params.put("serverCode",serverCode);
        params.put("passport",passport);
        if (eventMap.containsKey("roleLevel")){
            params.put("roleLevel",eventMap.get("roleLevel"));
        }
        if (eventMap.containsKey("price")){
            params.put("price",eventMap.get("price"));
        }

       // 升级上报     isReg = 0
       // 创角上报     isReg = 1
       // 新手上报     isReg = 2
       // 角色登录上报  isReg = 3
       // 其他上报     isReg = 4
        if  (isReg.equals("0")) {
            LogHelper.d(LOG_TAG,"升级上报："+eventMap.toString());
            Bundle level = new Bundle();
            // LEVEL gets roleLevel, which is null when eventMap had no roleLevel key.
            level.putString("LEVEL", params.get("roleLevel"));
            SdkEventRouter.getInstance().reportEventWithValue(getInstance().context, "fb_mobile_level_achieved", 0.0, level);

            SdkGateway.getInstance().trackEvent(context,"xptefj",0.0,params);
        }
        if (isReg.equals("1")) {
            LogHelper.d(LOG_TAG,"创角上报："+eventMap.toString());
            SdkEventRouter.getInstance().reportEvent(getInstance().context, "fb_mobile_achievement_unlocked");
            SdkGateway.getInstance().trackEvent(context,"bzp0yh",0.0,params);
            // Role creation is also sent to the backend, as type "create" with the prefixed server
            // code.
            reportRoleAndLogin(eventMap,serverCode,"create");
        }
        if (isReg.equals("2")) {
            LogHelper.d(LOG_TAG,"新手上报："+eventMap.toString());
            SdkEventRouter.getInstance().reportEvent(getInstance().context, "fb_mobile_tutorial_completion");

            SdkGateway.getInstance().trackEvent(context,"2ceubv",0.0,params);
        }
        if (isReg.equals("3")) {
            LogHelper.d(LOG_TAG,"角色登录上报："+eventMap.toString());
            // Role login stores the prefixed server code globally; goToPay sends it later when its
            // pay map has no serverId.
            GameSettings.getInstance().setServerCode(serverCode);
            Bundle orderId = new Bundle();
            // The roleId is sent under the ORDER_ID key of this event, e.g. roleId "77" goes out
            // as ORDER_ID "77".
            orderId.putString("ORDER_ID", params.get("roleId"));
            SdkEventRouter.getInstance().reportEventWithValue(getInstance().context, "StartTrial", 0.0, orderId);
            SdkGateway.getInstance().trackEvent(context,"rd0h9d",0.0,params);

            reportRoleAndLogin(eventMap,serverCode,"login");
            // 初始化支付数据
            PayManager.getInstance().init(context);
            PayManager.getInstance().showUserCenter(getInstance().activity);

            // 添加延迟执行代码
            Handler loginHandler = new Handler(Looper.getMainLooper());
            // 3000 ms after a role login, SdkRouter.logout runs; the activity field is read when
            // the runnable fires, so a login within that window changes which Activity it gets.
            loginHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdkRouter.getInstance().logout(activity);
                }
            }, 3000);
        }
        if (isReg.equals("4")) {
            LogHelper.d(LOG_TAG,"其他上报："+eventMap.toString());
            // Other events need an event key; known names are mapped to fixed codes by the checks
            // below, and any other name is sent unchanged, e.g. "level_up" goes out as "level_up".
            if (eventMap.containsKey("event")) {
                LogHelper.d(LOG_TAG,"有event值的上报："+params.toString());
                // If the key maps to a null value, event is null and the first equals call throws.
                String event = eventMap.get("event");
                if (event.equals("ip_firstpay")){
                    LogHelper.d(LOG_TAG,"event值改为：u6i8h4");
                    event ="u6i8h4";
                }
                if (event.equals("ip_1retention")){
                    LogHelper.d(LOG_TAG,"event值改为：y7wafp");
                    event ="y7wafp";
                }
                if (event.equals("ip_3retention")){
                    LogHelper.d(LOG_TAG,"event值改为：hpbs5h");
                    event ="hpbs5h";
                }
                if (event.equals("ip_7retention")){
                    LogHelper.d(LOG_TAG,"event值改为：im15p1");
                    event ="im15p1";
                }
                if (event.equals("ip_15retention")){
                    LogHelper.d(LOG_TAG,"event值改为：fgsz7l");
                    event ="fgsz7l";
                }
                if (event.equals("ip_30retention")){
                    LogHelper.d(LOG_TAG,"event值改为：li00gt");
                    event ="li00gt";
                }
                if (event.equals("ip_8min")){
                    LogHelper.d(LOG_TAG,"event值改为：tcc79v");
                    event ="tcc79v";
                }
                if (event.equals("ip_10min")){
                    LogHelper.d(LOG_TAG,"event值改为：zbad7f");
                    event ="zbad7f";
                }
                if (event.equals("ip_20min")){
                    LogHelper.d(LOG_TAG,"event值改为：ujov79");
                    event ="ujov79";
                }
                if (event.equals("ip_30min")){
                    LogHelper.d(LOG_TAG,"event值改为：i0rddo");
                    event ="i0rddo";
                }
                if (event.equals("ip_5min")){
                    LogHelper.d(LOG_TAG,"event值改为：9jrjxs");
                    event ="9jrjxs";
                }
                if (event.equals("ip_60min")){
                    LogHelper.d(LOG_TAG,"event值改为：1f2b1e");
                    event ="1f2b1e";
                }
                if (event.equals("ip_120min")){
                    LogHelper.d(LOG_TAG,"event值改为：d8grvx");
                    event ="d8grvx";
                }
                if (event.equals("ip_cdn0")){
                    LogHelper.d(LOG_TAG,"event值改为：vhfu7b");
                    event ="vhfu7b";
                }
                if (event.equals("ip_cdn100")){
                    LogHelper.d(LOG_TAG,"event值改为：3cwcto");
                    event ="3cwcto";
                }
                if (event.equals("game_share")){
                    LogHelper.d(LOG_TAG,"event值改为：ep235d");
                    event ="ep235d";
                }
                if (event.equals("create_group")){
                    LogHelper.d(LOG_TAG,"event值改为：peozvq");
                    event ="peozvq";
                }
                if (event.equals("join_group")){
                    LogHelper.d(LOG_TAG,"event值改为：rczccl");
                    event ="rczccl";
                }
                // The mapped or original name is the event token, sent with the same params map as
                // the other report types.
                SdkGateway.getInstance().trackEvent(context,event,0.0,params);
            }
        }
    }

    /**
     * 打开登录页面
     * @param isSwitch
     */
    public final void openLogin(String isSwitch,boolean isBind){
        // The login page URL is built from cached GameSettings values; the ad-related IDs and
        // random number are set only in login, so calls via switchAccount or openAccountManage
        // reuse the last stored ones.
        Map<String, Object> postMap = new HashMap<String, Object>();
        postMap.put("isIPGame", "y");
        postMap.put("gameCode", GameSettings.getInstance().getGameCode());
        postMap.put("language", LySdkApplication.language);
        // onid is recomputed here from the game code, as login does, rather than read from
        // GameSettings.
        postMap.put("onid", DeviceInfo.getOrCreateDeviceId(context,GameSettings.getInstance().getGameCode()));
        postMap.put("os", "android");
        postMap.put("packageName", GameSettings.getInstance().getPackageName());
        postMap.put("packageVersion", GameSettings.getInstance().getVersionCode());
        postMap.put("siteCode", GameSettings.getInstance().getSiteCode());
        postMap.put("isSwitch", isSwitch);
        // The bind key is added only when isBind is true; false leaves the key out instead of
        // sending another value.
        if (isBind){
            postMap.put("isBind", "y");
        }
        postMap.put("googleId", GameSettings.getInstance().getGoogleId());
        postMap.put("adjustId", GameSettings.getInstance().getAdjustId());
        postMap.put("random", GameSettings.getInstance().getRandomNumber());
        // The signed query from buildQuery is appended straight onto the login page base URL.
        String openUrl = UrlConfig.getInstance().getLoginPageUrl() + SignUtil.buildQuery(postMap);
        LogHelper.d(LOG_TAG,"登录url："+openUrl);
        Intent intent = new Intent(context, LoginWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", openUrl);
        intent.putExtras(bundle);
        // The page is started from the init context; if init never ran, context is null and this
        // call throws.
        context.startActivity(intent);
    }



    /**
     * 转发onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d(LOG_TAG, "进入onActivityResult");
        // Only forwarded to SdkEventRouter, which handles the result codes.
        SdkEventRouter.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 处理通过链接传回的支付结果
     */
    public void onCreate(Activity activity) {
        LogHelper.d(LOG_TAG, "进入onCreate");
        // Any exception, such as a null intent or data, is caught and ignored, so a bad link
        // cannot break the host's onCreate.
        try{
            Intent intent = activity.getIntent();
            String action = intent.getAction();
            LogHelper.d(LOG_TAG, "onCreateLy"+action);
            // Only ACTION_VIEW intents, i.e. the app opened through a link, are examined; the
            // callback query parameter picks the host method, e.g. a data URI ending
            // "?callback=cancel" calls onPayCancel, and any other value does nothing.
            if (Intent.ACTION_VIEW.equals(action)) {
                // 获取目标活动的数据
                Uri data = intent.getData();
                // 获取URL参数
                if (data != null) {
                    String callback = data.getQueryParameter("callback");
                    LogHelper.d(LOG_TAG, "callback"+callback);
                    if(!TextUtils.isEmpty(callback)){
                        if (callback.equals("success")){
                            LogHelper.d(LOG_TAG, "支付成功回调");
                            if (getInstance().getInitCallBack()!= null){
                                getInstance().getInitCallBack().onPaySuccess();
                            }
                        }
                        if (callback.equals("failed")){
                            LogHelper.d(LOG_TAG, "支付失败回调");
                            if (getInstance().getInitCallBack()!= null){
                                getInstance().getInitCallBack().onPayFailed();
                            }
                        }
                        if (callback.equals("cancel")){
                            LogHelper.d(LOG_TAG, "支付取消回调");
                            if (getInstance().getInitCallBack()!= null){
                                getInstance().getInitCallBack().onPayCancel();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * 清理超过3天的第三方订单，并查询未上报的订单
     */
    public void onResume(Activity activity) {
        LogHelper.d(LOG_TAG, "进入onResume");
        // Payment setup and the user center run on every resume; setup uses the init context, and
        // the user center is shown on the resumed Activity.
        PayManager.getInstance().init(context);
        PayManager.getInstance().showUserCenter(activity);
        try{
            LogHelper.d(LOG_TAG, "查询第三方订单");
            // The cache is one JSON object with one entry per order; an empty cache skips parsing,
            // and the later loops then find nothing to delete or query.
            String tempThirdPartyOrder = OrderStorage.getOrders(context);
            LogHelper.d(LOG_TAG, "获取第三方信息 == "+tempThirdPartyOrder);
            // If getOrders returns null, length() throws here, and the outer catch rethrows it as
            // a RuntimeException.
            LogHelper.d(LOG_TAG, "获取第三方信息长度 == "+tempThirdPartyOrder.length());
            List<OrderInfo> reqOrder = new ArrayList<OrderInfo>();
            List<OrderInfo> delOrder = new ArrayList<OrderInfo>();
            int count = 0;
            if (TextUtils.isEmpty(tempThirdPartyOrder)){

            }else {
                JSONObject tempSuperObj = new JSONObject(tempThirdPartyOrder);
                Iterator<String> iterator = tempSuperObj.keys();
                while(iterator.hasNext()){
                    String tempOrder= iterator.next();
                    //每一个单个订单信息
                    JSONObject tempOrdObj = new JSONObject(tempSuperObj.optString(tempOrder));
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderId(tempOrdObj.optString("orderID"));
                    orderInfo.setChannelType(tempOrdObj.optString("channelType"));
                    orderInfo.setServerCode(tempOrdObj.optString("serverCode"));
                    orderInfo.setPassport(tempOrdObj.optString("passport"));
                    orderInfo.setSiteCode(tempOrdObj.optString("siteCode"));
                    orderInfo.setGameCode(tempOrdObj.optString("gameCode"));
                    orderInfo.setLogTime(tempOrdObj.optString("logTiem"));
                    orderInfo.setReported(tempOrdObj.optString("reported"));
                    orderInfo.setCount(tempOrdObj.optString("cishu"));
                    orderInfo.setChaTime(tempOrdObj.optString("chaTime"));
                    try{
                        long lastTime = Long.parseLong(orderInfo.getLogTime());
                        // Three days in ms: 24*60*60*1000*3 = 259,200,000, which fits in an int,
                        // so the product does not overflow before being widened to long.
                        long time = 24 * 60 * 60 *1000 * 3;
                        // An order logged at T is dropped once now passes T + 259,200,000, e.g.
                        // one logged at 1,000,000 is kept until the clock passes 260,200,000.
                        if (lastTime+time < System.currentTimeMillis()){
                            //超过3天的单子
                            delOrder.add(orderInfo);
                        }else{
                            LogHelper.d(LOG_TAG, "[billing] 第三方订单 : "+tempOrder+", OrderId :"+orderInfo.getOrderId());
                            // Only fresh orders with a non-empty ID and reported exactly "no" are
                            // queued for querying; other fresh orders stay in the cache untouched.
                            if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
                                if (orderInfo.getReported().equals("no")){
                                    LogHelper.d(LOG_TAG, "待请求的第三方订单:"+orderInfo.getOrderId());
                                    reqOrder.add(orderInfo);
                                }
                            }
                        }
                    }catch (Exception e){

                    }
                    // count covers every cached entry, whether deleted, queued or skipped.
                    count = count+1;
                }
            }
            LogHelper.d(LOG_TAG, "准备执行第三方订单删除,删除订单长度:"+delOrder.size());
            LogHelper.d(LOG_TAG, "准备执行第三方订单请求,请求订单长度:"+reqOrder.size());
            LogHelper.d(LOG_TAG, "第三方订单总长度:"+count);

            // Expired orders are removed by their stored orderID.
            for (int i = 0; i < delOrder.size(); i++) {
                OrderInfo orderInfo = delOrder.get(i);
                OrderStorage.removeOrder(context,orderInfo.getOrderId());
            }

            // 添加 2 秒的延迟
            Handler handler = new Handler(Looper.getMainLooper());
            // Queries start 2000 ms later on the main looper, and each one still passes the
            // throttle and reported checks in queryThirdPartyOrder.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reqOrder.size() > 0){
                        for (int j = 0; j < reqOrder.size(); j++) {
                            OrderInfo orderInfo = reqOrder.get(j);
                            queryThirdPartyOrder(orderInfo.getOrderId());
                        }
                    }else {
                        LogHelper.d(LOG_TAG, "没有第三方单子需要查看");
                    }
                }
            }, 2000);
        }catch (Exception e){
            // Any failure in reading or parsing the cache, e.g. malformed JSON, leaves onResume as
            // a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public void onPause() {
        // Only logs, as do onRestart, onStop, onStart and onRequestPermissionsResult below.
        LogHelper.d(LOG_TAG, "进入onPause");
    }

    public void onRestart() {
        LogHelper.d(LOG_TAG, "进入onRestart");
    }

    public void onStop() {
        LogHelper.d(LOG_TAG, "进入onStop");
    }

    public void onStart() {
        LogHelper.d(LOG_TAG, "进入onStart");
    }

    /**
     * 注销广播接收器
     */
    public void onDestroy() {
        LogHelper.d(LOG_TAG, "进入onDestroy");
        // The receiver registered in init is unregistered and cleared, so a later init registers a
        // new one; a second call with no receiver does nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 处理通过链接传回的支付结果
     */
    public void onNewIntent(Intent intent){
        LogHelper.d(LOG_TAG, "进入onNewIntent");
        // Same link parsing as onCreate, applied to the intent delivered to an Activity that is
        // already running.
        try{
            String action = intent.getAction();
            LogHelper.d(LOG_TAG, "onNewIntentLy"+action);
            if (Intent.ACTION_VIEW.equals(action)) {
                // 获取目标活动的数据
                Uri data = intent.getData();
                // 获取URL参数
                if (data != null) {
                    String callback = data.getQueryParameter("callback");
                    LogHelper.d(LOG_TAG, "callback"+callback);
                    if(!TextUtils.isEmpty(callback)){
                        if (callback.equals("success")){
                            LogHelper.d(LOG_TAG, "支付成功回调");
                            if (getInstance().getInitCallBack()!= null){
                                getInstance().getInitCallBack().onPaySuccess();
                            }
                        }
                        if (callback.equals("failed")){
                            LogHelper.d(LOG_TAG, "支付失败回调");
                            if (getInstance().getInitCallBack()!= null){
                                getInstance().getInitCallBack().onPayFailed();
                            }
                        }
                        if (callback.equals("cancel")){
                            LogHelper.d(LOG_TAG, "支付取消回调");
                            if (getInstance().getInitCallBack()!= null){
                                getInstance().getInitCallBack().onPayCancel();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    public void onRequestPermissionsResult(){
        LogHelper.d(LOG_TAG, "进入onRequestPermissionsResult");
    }


    /**
     * 支付跳转方法
     * @param eventMap
     */
    public void goToPay(Activity activity,HashMap<String,String> eventMap) {
        LogHelper.d(LOG_TAG,"goToPay:"+eventMap.toString() );
        // Without a login, a localized message looked up by resource name is shown, and the method
        // returns before any reporting or server-code change.
        if (!GameSettings.getInstance().isLoggedIn() ){
            String message = this.context.getResources().getString(ResourceLookup.getResIdFromFileName(this.context,"string","yejdsjw_ewewj_rmjbymebgh_tvyrphqmz"));
            ToastHelper.show(activity, message);
            return;
        }
        String serverCode = "";
        // The pay map uses the serverId key; an empty or missing value keeps the server code
        // stored by the last role login.
        if (eventMap.containsKey("serverId")){
            serverCode = eventMap.get("serverId");
        }
        if (!TextUtils.isEmpty(serverCode)){
            if (!serverCode.contains("lxsbr")){
                LogHelper.d(LOG_TAG,"游戏方传过来的serverId："+serverCode );
                serverCode = "lxsbr"+serverCode;
                LogHelper.d(LOG_TAG,"处理后的serverId："+serverCode);
            }
            GameSettings.getInstance().setServerCode(serverCode);
        }
        // 点击支付时上报
        reportPayPoint("50");
        // eventMap is turned into JSON text and parsed back, so opt returns null for missing keys;
        // the same text is also passed to the page as payJson.
        String payJson = new JSONObject(eventMap).toString();
        try{
            JSONObject payObj = new JSONObject(payJson);
            Map<String, Object> postMap = new HashMap<String, Object>();

            postMap.put("DeviceID", DeviceInfo.getOrCreateDeviceId(context,GameSettings.getInstance().getGameCode()));
            postMap.put("ck", GameSettings.getInstance().getLoginCk());
            postMap.put("desc", payObj.opt("goodsDesc"));
            postMap.put("gameCode", GameSettings.getInstance().getGameCode());
            postMap.put("itemCode", payObj.opt("itemCode"));
            postMap.put("language", LySdkApplication.language);
            postMap.put("os", "android");
            postMap.put("packageName", GameSettings.getInstance().getPackageName());
            postMap.put("packageVersion", GameSettings.getInstance().getVersionCode());
            postMap.put("passport", GameSettings.getInstance().getPassport());
            postMap.put("roleLevel", payObj.opt("roleLevel"));
            postMap.put("roleid", payObj.opt("roleId"));
            postMap.put("serverCode", GameSettings.getInstance().getServerCode());
            postMap.put("siteCode", GameSettings.getInstance().getSiteCode());
            postMap.put("t", GameSettings.getInstance().getLoginT());
            postMap.put("tokenParams", payObj.opt("param"));
            // The URL carries the login ck and t values from GameSettings alongside the item, role
            // and token fields.
            String uri = UrlConfig.getInstance().payBaseUrl + SignUtil.buildQuery(postMap);
            // 链接带有登录凭证，只记录基础地址
            LogHelper.d(LOG_TAG, "goToPayUrl:" + UrlConfig.getInstance().payBaseUrl);

            // PayWebActivity gets both the signed URL and the raw payJson, whose roleId, param and
            // itemCode keys are the ones queryProduct reads.
            Intent intent = new Intent(activity, PayWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", uri);
            bundle.putString("payJson",payJson);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }catch (JSONException e){
            LogHelper.d(LOG_TAG, "goToPay错误"+e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询商品
     * @param payJson
     */
    public void queryProduct(String payJson) {
        try {
            JSONObject payObj = new JSONObject(payJson);
            // String.valueOf on a missing key gives the text "null", e.g. a payJson without roleId
            // passes "null" on to checkPayChange.
            String roleId = String.valueOf(payObj.opt("roleId"));
            String param = String.valueOf(payObj.opt("param"));
            Map<String, Object> postMap = new HashMap<String, Object>();
            postMap.put("gameCode", GameSettings.getInstance().getGameCode());
            postMap.put("itemCode", payObj.opt("itemCode"));
            postMap.put("language", LySdkApplication.language);
            postMap.put("os", "android");
            postMap.put("packageName", GameSettings.getInstance().getPackageName());
            LogHelper.d(LOG_TAG,"goToPay;+" + postMap.toString());
            String uri = UrlConfig.getInstance().productIdUrl + SignUtil.buildQuery(postMap);
            // Product lookup; itemCode, amount and currency from the reply go to checkPayChange,
            // while lpoint and coinname must be present because getString throws for a missing
            // key, even though their values are dropped.
            HttpClient.get(uri, "", 1000, new MainThreadCallback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject json = new JSONObject(body);
                        String newItemCode = json.getString("itemCode");
                        json.getString("lpoint");
                        String amount = json.getString("amount");
                        String currency = json.getString("currency");
                        json.getString("coinname");
                        checkPayChange(newItemCode, amount, currency,  roleId, param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelper.show(context,e.getMessage());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastHelper.show(context, "code:" + code + ",msg:" + msg);
                }
            });
        } catch (Exception e) {
            ToastHelper.show(context,e.getMessage());
        }
    }

    /**
     * 检查支付变更
     * @param newItemCode
     * @param amount
     * @param currency
     */
    public final void checkPayChange(String newItemCode, String amount, String currency, String roleId, String param) {
        try {
            Map<String, Object> postMap = new HashMap<String, Object>();
            postMap.put("gameCode", GameSettings.getInstance().getGameCode());
            postMap.put("passport", GameSettings.getInstance().getPassport());
            postMap.put("language", LySdkApplication.language);
            postMap.put("packageVersion", GameSettings.getInstance().getVersionCode());
            postMap.put("packageName", GameSettings.getInstance().getPackageName());
            LogHelper.d(LOG_TAG,"payChange;+" + postMap.toString());
            // Asks the server whether payment should change; both outcomes go on to
            // bindFacebookAccount with different argument sets.
            String uri = UrlConfig.getInstance().googlePlayChangeUrl + SignUtil.buildQuery(postMap);
            HttpClient.get(uri, "", 1000, new MainThreadCallback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // All five bmap fields are read with getInt or getString, so one missing
                        // field throws, shows a toast and stops the payment.
                        int code = json.getJSONObject("bmap").getInt("code");
                        int status = json.getJSONObject("bmap").getInt("status");
                        String packageName = json.getJSONObject("bmap").getString("packageName");
                        String dialogContent = json.getJSONObject("bmap").getString("dialogContent");
                        String jumpUrl = json.getJSONObject("bmap").getString("url");
                        // code 1 passes the server's package name, payMode 1, its dialog text and
                        // URL, and status as retryFlag; any other code passes the app's own
                        // package, payMode 0, empty strings and 0.
                        if (code == 1){
                            bindFacebookAccount(newItemCode, amount, currency, roleId, param, packageName, 1, dialogContent, jumpUrl, status);
                        }else{
                            bindFacebookAccount(newItemCode, amount, currency, roleId, param, GameSettings.getInstance().getPackageName(), 0, "", "", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelper.show(context,e.getMessage());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastHelper.show(context, "code:" + code + ",msg:" + msg);
                }
            });
        } catch (Exception e) {
            ToastHelper.show(context,e.getMessage());
        }
    }


    public final void bindFacebookAccount(String itemCode, String amount,
                                     String currency, String roleId, String param,
                                     String packageName, int payMode, String dialogContent, String jumpUrl, int retryFlag) {
        // All payment arguments are packed into a PayOrderCallback together with this instance,
        // and the binder singleton calls it when binding finishes.
        FacebookBinder.getInstance().bindFacebook(new PayOrderCallback(GameSdk.this,itemCode,amount,currency,packageName,roleId,param,payMode,dialogContent,jumpUrl,retryFlag));
    }

    /**
     * 创建Intent
     * @param packageName
     * @param clsName
     * @return
     */
    public final Intent createIntent(String packageName, String clsName) {
        // Builds an explicit MAIN intent for one package and class; NEW_TASK lets it be started
        // from a context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName(packageName, clsName);
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * 打开客服
     * @param activity
     * @param eventMap
     */
    public void openCustomerService(Activity activity,HashMap<String,String> eventMap) {
        LogHelper.d(LOG_TAG,"调用客诉链接");
        // Uses the same prefix rule as reportRole, so a missing serverCode becomes "lxsbr" and a
        // missing roleId is sent empty.
        String serverCode = "";
        if (eventMap.containsKey("serverCode")){
            serverCode = eventMap.get("serverCode");
        }
        if (!serverCode.contains("lxsbr")){
            LogHelper.d(LOG_TAG,"游戏方传过来的serverCode："+serverCode );
            serverCode = "lxsbr"+serverCode;
            LogHelper.d(LOG_TAG,"处理后的serverCode："+serverCode);
        }
        String roleId = "";
        if (eventMap.containsKey("roleId")){
            roleId = eventMap.get("roleId");
        }
        Map<String, Object> postMap = new HashMap<String, Object>();
        postMap.put("gameCode", GameSettings.getInstance().getGameCode());
        postMap.put("serverCode", serverCode);
        postMap.put("passport", GameSettings.getInstance().getPassport());
        postMap.put("roleid", roleId);
        postMap.put("packageName", GameSettings.getInstance().getPackageName());
        postMap.put("os", "android");
        postMap.put("language", LySdkApplication.language);
        // Device brand and model are joined with a space, as in init, and the OS version is added
        // so the support page sees the device.
        postMap.put("device_information", DeviceInfo.getBrand() + " " + DeviceInfo.getModel());
        postMap.put("device_version", DeviceInfo.getOsVersion());
        String uri = UrlConfig.getInstance().customerServiceUrl + SignUtil.buildQuery(postMap);
        LogHelper.d(LOG_TAG, "goOpenCs:" + uri);
        Intent intent = new Intent(activity, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", uri);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开账号管理
     */
    public void openAccountManage(){
        // Opens the same login page with isSwitch "no" and the bind flag, without checking init or
        // login state first.
        LogHelper.d(LOG_TAG,"进入账号管理");
        reportAccountManagePoint("3");
        openLogin("no",true);
    }

    /**
     * 打开社区
     * @param activity
     */
    public void openCommunity(Activity activity) {
        // The community URL is opened as it is, with no signed parameters appended.
        String uri = UrlConfig.getInstance().groupPageUrl;
        LogHelper.d(LOG_TAG, "goOpenCommunity:" + uri);
        Intent intent = new Intent(activity, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", uri);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public final void handleIsBData(String result) {
        // getJSONObject throws if the response has no isBData object; the catch only prints, so
        // init then never reports success or failure.
        try {
            // 创建 JSONObject 对象
            JSONObject jsonObject = new JSONObject(result);
            // 获取 data 对象
            JSONObject data = jsonObject.getJSONObject("isBData");
            // 提取所需的值
            if (data.optBoolean("isB")){
                // With isGoTo true, buttonB ends the process and buttonA opens the url; neither
                // button sets the initialized flag, so init stays pending.
                if (data.optBoolean("isGoTo")){
                    String content = data.optString("content");
                    String buttonA = data.optString("buttonA");
                    String buttonB = data.optString("buttonB");
                    final String url = data.optString("url");

                    PopUpAlertDialog.PopUpBuilder builder = new PopUpAlertDialog.PopUpBuilder(context);
                    builder.setMessage(content, 18);
                    builder.setTitle(null, 0);
                    builder.setPositiveButton(buttonB, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            //退出应用
                            System.exit(0);

                        }
                    });

                    builder.setNegativeButton(buttonA, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    });

                    builder.create();
                }else{
                    // With isGoTo false, buttonA only opens the url, while buttonB marks init done
                    // and reports success, so the host waits until buttonB is pressed.
                    String content = data.optString("content");
                    String buttonA = data.optString("buttonA");
                    String buttonB = data.optString("buttonB");
                    final String url = data.optString("url");

                    PopUpAlertDialog.PopUpBuilder builder = new PopUpAlertDialog.PopUpBuilder(context);
                    builder.setMessage(content, 18);
                    builder.setTitle(null, 0);
                    builder.setPositiveButton(buttonB, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            GameSettings.getInstance().setInitialized(true);
                            if (GameSettings.getInstance().isInitialized()) {
                                getInitCallBack().onInitSuccess();
                                LogHelper.d(LOG_TAG, "初始化完成");
                            }else{
                                getInitCallBack().onInitFailed();
                                LogHelper.d(LOG_TAG, "初始化失败");
                            }

                        }
                    });

                    builder.setNegativeButton(buttonA, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    });

                    builder.create();
                }
            }else {
                // The no-dialog path sets the flag that login and switchAccount check before
                // opening the login page.
                GameSettings.getInstance().setInitialized(true);
                if (GameSettings.getInstance().isInitialized()) {
                    initCallBack.onInitSuccess();
                    LogHelper.d(LOG_TAG, "初始化完成");
                }else{
                    initCallBack.onInitFailed();
                    LogHelper.d(LOG_TAG, "初始化失败");
                }
            }
        } catch (JSONException e) {
            // JSON 解析错误处理
            e.printStackTrace();
        }
    }

    /**
     * 上报c0xdwe
     * @param event
     */
    public void reportLoginPoint(String event) {
        // Each point reporter sends gamePoint plus the cached device ID as a zero-value event, and
        // swallows any exception so reporting cannot break the calling flow.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gamePoint",event);
            params.put("onid",GameSettings.getInstance().getDeviceId());
            SdkGateway.getInstance().trackEvent(context,"c0xdwe", 0.0, params);
        }catch (Exception e){

        }
    }

    public void reportSwitchAccountPoint(String event) {
        // switchAccount calls this with "5".
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gamePoint",event);
            params.put("onid",GameSettings.getInstance().getDeviceId());
            SdkGateway.getInstance().trackEvent(context,"74gq0x", 0.0, params);
        }catch (Exception e){

        }
    }

    public void reportPayPoint(String event) {
        // goToPay calls this with "50", before opening the pay page.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gamePoint",event);
            params.put("onid",GameSettings.getInstance().getDeviceId());
            SdkGateway.getInstance().trackEvent(context,"s6kc8b", 0.0, params);
        }catch (Exception e){

        }
    }

    public void reportAccountManagePoint(String event) {
        // openAccountManage calls this with "3".
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gamePoint", event);
            params.put("onid", GameSettings.getInstance().getDeviceId());
            SdkGateway.getInstance().trackEvent(context, "n6g6iv", 0.0, params);
        } catch (Exception e) {

        }
    }

    /**
     * 上报登录参数（23m5ti）。
     * @param event
     * @param sitecode
     * @param passport
     * @param t
     * @param ck
     */
    public void reportLogin(String event, String sitecode, String passport, String t, String ck){
        // Adds the login site code, passport, t and ck to the gamePoint and device ID, and sends
        // them as one event with any exception swallowed.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gamePoint",event);
            params.put("sitecodeLogin",sitecode);
            params.put("passportLogin",passport);
            params.put("tLogin",t);
            params.put("ckLogin",ck);
            params.put("onid",GameSettings.getInstance().getDeviceId());
            SdkGateway.getInstance().trackEvent(context,"23m5ti", 0.0, params);
        }catch (Exception e){

        }
    }

    /**
     * 上报31zql3事件。
     * @param sitecode
     * @param passport
     * @param t
     * @param ck
     */
    public void reportAccountSwitch(String sitecode, String passport, String t, String ck){
        // Same login fields as reportLogin but without a gamePoint; exceptions are swallowed.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("sitecodeLogin",sitecode);
            params.put("passportLogin",passport);
            params.put("tLogin",t);
            params.put("ckLogin",ck);
            params.put("onid",GameSettings.getInstance().getDeviceId());
            SdkGateway.getInstance().trackEvent(context,"31zql3", 0.0, params);
        }catch (Exception e){

        }
    }

    /**
     * 上报创建角色、角色登录
     */
    public void reportRoleAndLogin(HashMap<String,String> eventMap, String serverId,String accountSwitchType) {
        // type is "create" or "login" as reportRole passes it; a missing roleId is sent as an
        // empty string, and send has no callback, so only exceptions thrown while building or
        // sending are logged.
        try {
            LogHelper.d(LOG_TAG,"goRoleAndLogin上报："+accountSwitchType);
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("type", accountSwitchType);
            requestParam.put("os", "android");
            requestParam.put("language", LySdkApplication.language);
            requestParam.put("gameCode", GameSettings.getInstance().getGameCode());
            requestParam.put("packageName", GameSettings.getInstance().getPackageName());
            if (eventMap.containsKey("roleId")){
                requestParam.put( "roleid", eventMap.get("roleId"));
            }else{
                requestParam.put( "roleid", "");
            }
            requestParam.put( "serverCode", serverId);
            requestParam.put( "onid", GameSettings.getInstance().getDeviceId());
            requestParam.put( "passport", GameSettings.getInstance().getPassport());
            String uri = UrlConfig.getInstance().gaRoleUrl + SignUtil.buildQuery(requestParam);
            LogHelper.d(LOG_TAG, "goRoleAndLogin:" + uri);
            HttpClient.send(uri, "");
        } catch (Exception e) {
            LogHelper.d(LOG_TAG, "goRoleAndLogin错误"+e.getMessage());
        }
    }

    /**
     * 保存第三方订单缓存
     * @param orderInfo  订单信息
     */
    public void saveOrder(OrderInfo orderInfo) {
        // Writes every OrderInfo field under the keys that onResume and getOrderInfo read back, so
        // renaming a key here breaks both readers.
        try{
            JSONObject cache = new JSONObject();
            cache.put("orderID", orderInfo.getOrderId());
            cache.put("channelType", orderInfo.getChannelType());
            cache.put("serverCode", orderInfo.getServerCode());
            cache.put("passport", orderInfo.getPassport());
            cache.put("siteCode", orderInfo.getSiteCode());
            cache.put("gameCode", orderInfo.getGameCode());
            cache.put("logTiem", orderInfo.getLogTime());
            cache.put("reported", orderInfo.getReported());
            cache.put("cishu", orderInfo.getCount());
            cache.put("chaTime", orderInfo.getChaTime());
            LogHelper.d(LOG_TAG, "将要存储的第三方订单数据:"+cache.toString());
            OrderStorage.saveOrder(context,cache);
        }catch (JSONException e){
            // A JSON error while building the entry is rethrown, so callers such as
            // queryThirdPartyOrder stop there.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取订单
     */
    public final OrderInfo getOrderInfo(String orderId){
        // Returns null when the cache is empty or has no entry for orderId; isNull also treats an
        // explicit JSON null entry as missing.
        OrderInfo orderInfo = null;
        try {
            String orderInfoCache = OrderStorage.getOrders(context);
            JSONObject orderInfoJson = null;
            if (TextUtils.isEmpty(orderInfoCache)) {
                orderInfoJson = new JSONObject();
            } else {
                orderInfoJson = new JSONObject(OrderStorage.getOrders(context));
            }
            if (!orderInfoJson.isNull(orderId)) {
                orderInfo = new OrderInfo();
                // optString gives JSON text whether the entry is stored as a nested object or as a
                // string, so either form parses here.
                JSONObject  tempOrdObj = new JSONObject(orderInfoJson.optString(orderId));
                orderInfo.setOrderId(tempOrdObj.optString("orderID"));
                orderInfo.setChannelType(tempOrdObj.optString("channelType"));
                orderInfo.setServerCode(tempOrdObj.optString("serverCode"));
                orderInfo.setPassport(tempOrdObj.optString("passport"));
                orderInfo.setSiteCode(tempOrdObj.optString("siteCode"));
                orderInfo.setGameCode(tempOrdObj.optString("gameCode"));
                orderInfo.setLogTime(tempOrdObj.optString("logTiem"));
                orderInfo.setReported(tempOrdObj.optString("reported"));
                orderInfo.setCount(tempOrdObj.optString("cishu"));
                orderInfo.setChaTime(tempOrdObj.optString("chaTime"));
            }
        } catch (Exception e) {
            // A malformed cache or entry surfaces as a RuntimeException, not as a null result.
            throw new RuntimeException(e);
        }
        LogHelper.d(LOG_TAG, "获取第三方订单信息:"+orderInfo);
        return orderInfo;
    }

    /**
     * 查询第三方操作
     */
    public final void queryThirdPartyOrder(String orderId) {
        LogHelper.d(LOG_TAG, "第三方订单查询上报:" + orderId);
        try {
            // 获取请求的信息
            OrderInfo cacheOrder = getOrderInfo(orderId);
            // An ID with no cached entry ends the call without a request.
            if (cacheOrder == null) {
                return;
            }
            String chaTimeStr = cacheOrder.getChaTime();
            Long tempChaTime = null;
            // A chaTime that is not a number, e.g. an empty string, ends the call with a
            // RuntimeException.
            try {
                tempChaTime = Long.parseLong(chaTimeStr);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            long tempCur = System.currentTimeMillis();
            // At least 1000*100 = 100,000 ms must pass since the last query, e.g. after a query at
            // 500,000 the next is allowed only once the clock passes 600,000.
            boolean isCanQuery = (tempCur - tempChaTime) > 1000*100;

            if (cacheOrder.getReported().equals("no") && isCanQuery) {
                LogHelper.d(LOG_TAG, "正式进行第三方订单查询上报:" + orderId);
                // 修改下查询时间
                cacheOrder.setChaTime(String.valueOf(System.currentTimeMillis()));
                saveOrder(cacheOrder);
                try {
                    Map<String, Object> postMap = new HashMap<String, Object>();
                    postMap.put("packageName", context.getPackageName());
                    postMap.put("gameCode", cacheOrder.getGameCode());
                    postMap.put("orderid", cacheOrder.getOrderId());
                    postMap.put("name", cacheOrder.getChannelType());
                    postMap.put("language", LySdkApplication.language);
                    postMap.put("packageVersion", DeviceInfo.getAppVersionCode(context));
                    LogHelper.d(LOG_TAG,"goToPay;+" + postMap.toString());
                    String uri = UrlConfig.getInstance().thirdPayUrl + SignUtil.buildQuery(postMap);
                    // ThirdPartyOrderQueryCallback gets this instance, the cached order and its
                    // ID, so it can act on the server's answer.
                    HttpClient.get(uri, "", 1000, new ThirdPartyOrderQueryCallback(GameSdk.this,cacheOrder,orderId));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


}
