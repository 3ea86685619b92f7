/*
 * Connects a Unity game to the LyGamePlatform SDK. The activity initializes the SDK when it is
 * created, using fixed game and site codes, and passes every lifecycle, intent, activity-result
 * and permission event on to the SDK singleton. Its public methods open the SDK's login, payment,
 * account switching, binding, customer service and community flows. Results come back through the
 * InitCallBack built in init: a successful login is first confirmed to the SDK and then sent to
 * Unity as a message. The payment and event methods turn a JSON string into the flat string maps
 * the SDK expects.
 */
package com.garneno.lypt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lgame.hwsdk.LyGamePlatform;
import com.lgame.hwsdk.model.callback.InitCallBack;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Log tag for every log line in this activity, including the ones written by the SDK callbacks
     * in init.
     */
    String Tag = "UnityTestLog";
    /**
     * gameCode and siteCode are passed unchanged to the SDK's init call, and nothing else reads
     * them.
     */
    String gameCode = "LXSBR";
    String siteCode = "LXSBRANDROID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在初始化时，调用平台的onCreate()方法
        LyGamePlatform.getInstance().onCreate(this);
        // The platform's onCreate runs before init, so the SDK already holds this activity when
        // initialization starts.
        init();
    }
    public void Login(){
        Log.d(Tag,"Unity发出登录请求");
        // Nothing is returned here; the login outcome reaches the onLoginSuccess, onLoginFailed
        // and onLoginCancel methods of the callback registered in init.
        LyGamePlatform.getInstance().goToLogin(this);
    }
    public void Pay(String str,String name){
        // str must be a JSON object that holds every key read below. getString throws
        // JSONException when any key is missing, so a single absent field means goToPay is never
        // called and only a log line records the failure. Values arrive as text, so a numeric
        // price of 6 becomes "6", and name is stored untouched under param.
        try {
            JSONObject payJson = new JSONObject(str);
            Map<String, String> sdkInfo = new HashMap<>();
            sdkInfo.put("orderID", payJson.getString("orderID"));//订单号
            sdkInfo.put("itemCode", payJson.getString("itemCode"));
            // The JSON key read here is roleID with a capital ID, while the SDK map key is roleId.
            sdkInfo.put("roleId", payJson.getString("roleID"));//角色id
            sdkInfo.put("param", name);
            sdkInfo.put("roleLevel", payJson.getString("roleLevel"));//角色等级
            sdkInfo.put("goodsId", payJson.getString("goodsId"));//商品ID
            sdkInfo.put("goodsDesc", payJson.getString("goodsDesc"));//商品描述
            sdkInfo.put("goodsName", payJson.getString("goodsName"));//商品名字
            sdkInfo.put("vipLevel", payJson.getString("vipLevel"));//VIP等级
            sdkInfo.put("roleName", payJson.getString("roleName"));//角色名
            sdkInfo.put("serverId", payJson.getString("serverId"));//区服ID
            sdkInfo.put("serverName", payJson.getString("serverName"));//区服名
            sdkInfo.put("price", payJson.getString("price"));//商品价格
            // The quantity is always one, and partyName and sign are always empty. gameName is a
            // fixed string, whatever the JSON contains.
            sdkInfo.put("buyNum", "1");//购买数量
            sdkInfo.put("partyName", "");//公会名字
            sdkInfo.put("gameName", "冒险起源");//游戏名字
            sdkInfo.put("sign", "");
            Log.d(Tag, "支付的信息 = " + sdkInfo);
            LyGamePlatform.getInstance().goToPay(this, sdkInfo);//调用支付
        } catch (JSONException e) {
            Log.d(Tag, "json 解析失败 = " + e);
        }
    }
    public void GoSwitchAccount(){
        LyGamePlatform.getInstance().goSwitchAccount(this);
    }
    public void GoAccountBind(){
        LyGamePlatform.getInstance().goAccountBind(this);
    }
    public void GoOpenCs(String serverCode, String roleId){
        // Both arguments go into the map as given; HashMap accepts null, so a null argument
        // becomes a null value.
        Map<String, String> sdkInfo = new HashMap<>();
        sdkInfo.put("serverCode", serverCode);
        sdkInfo.put("roleId", roleId);
        LyGamePlatform.getInstance().goOpenCs(this, sdkInfo);
    }
    public void GoOpenCommunity(){
        LyGamePlatform.getInstance().goOpenCommunity(this);
    }
    @Override
    protected void onResume() {
        // Each of these hooks runs the activity's own handling through super first and then tells
        // the SDK; onStop below uses the opposite order.
        super.onResume();
        LyGamePlatform.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LyGamePlatform.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LyGamePlatform.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LyGamePlatform.getInstance().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LyGamePlatform.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        // The SDK is told about the stop before super.onStop runs, which is the reverse of the
        // other lifecycle hooks.
        LyGamePlatform.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not finish the activity; the SDK's exitGame
        // handles it instead.
        LyGamePlatform.getInstance().exitGame(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LyGamePlatform.getInstance().onNewIntent(this,intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LyGamePlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed to the SDK without the activity reference.
        LyGamePlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 上报游戏事件
     *
     * @param str 事件信息的JSON字符串
     */
    private void TrackEvent(String str) {
        // Every key read below must be in the JSON, or JSONException ends the method before
        // reportedData, so a partial map is never reported. Two keys are renamed on the way:
        // createRoleTime becomes create_role_time and eventName becomes event.
        JSONObject json = null;
        try {
            // Convert string to JsonObject
            json = new JSONObject(str);
            Log.d(Tag, "事件的信息 = " + json.toString());
            //构建事件参数
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("serverCode", json.getString("serverCode"));//渠道服ID
            eventInfo.put("serverName", json.getString("serverName"));//游戏服名
            eventInfo.put("create_role_time", json.getString("createRoleTime"));//角色创建时间
            eventInfo.put("roleLevel", json.getString("roleLevel"));//玩家角色等级
            eventInfo.put("roleId", json.getString("roleId"));//角色ID
            eventInfo.put("roleName", json.getString("roleName"));//角色名
            eventInfo.put("levelUpRoleTime", json.getString("levelUpRoleTime"));//角色升级时间
            eventInfo.put("isReg", json.getString("isReg"));//注册状态
            eventInfo.put("event", json.getString("eventName"));//事件名称
            eventInfo.put("price", json.getString("price"));
            LyGamePlatform.getInstance().reportedData(eventInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void init() {
        //初始化游戏 进行sdk的初始化操作
        LyGamePlatform.getInstance().init(this, gameCode, siteCode,
                new InitCallBack() {
                    /**
                     * 初始化成功
                     */
                    public void onInitSuccess() {
                        Log.d(Tag,"初始化成功，游戏进行下一步");
                    }
                    /**
                     * 初始化失败
                     */
                    public void onInitFailed() {
                        Log.d(Tag,"初始化失败，游戏重新进行一下初始化");
                    }

                    /**
                     * 登录成功，返回sitecode,passport,t,ck等参数，可用于游戏登录
                     * @param sitecode 站点code
                     * @param alias 登陆玩家帐号
                     * @param t 登陆玩家t
                     * @param ck 登陆玩家ck
                     */
                    public void onLoginSuccess(final String sitecode, final String alias, final String t, final String ck) {
                        // Only sitecode and alias are logged; t and ck stay out of the log.
                        Log.d(Tag, "登录成功，返回" + sitecode + "," + alias + ",");
                        // The SDK is notified before the Unity message is built, so this call has
                        // already happened even if building the JSON below fails.
                        LyGamePlatform.getInstance().goLoginSuccessCallBack(sitecode, alias, t, ck);
                        JSONObject o=new JSONObject();
                        try {
                            o.put("sitecode" ,sitecode);
                            o.put("t" ,t);
                            o.put("ck" ,ck);
                            o.put("passport" ,alias);
                            // Unity receives the JSON text, then an ampersand, then the alias
                            // again, for example {...,"passport":"p"}&p where p is the alias. The
                            // BaseSDKInterface object and its LoginCallback method must exist on
                            // the Unity side.
                            UnityPlayer.UnitySendMessage("BaseSDKInterface", "LoginCallback", o+"&"+alias);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    /**
                     * 登录失败，返回失败原因
                     * @param msg 失败原因描述
                     */
                    public void onLoginFailed(String msg) {
                        Log.d(Tag,"登录失败，返回失败原因：" + msg);
                    }
                    /**
                     * 登录取消
                     */
                    public void onLoginCancel() {
                        Log.d(Tag,"登录取消");
                    }

                    /**
                     * 支付成功
                     */
                    @Override
                    public void onPaySuccess() {
                    }

                    /**
                     * 支付失败
                     */
                    @Override
                    public void onPayFailed() {
                    }

                    /**
                     * 支付取消
                     */
                    @Override
                    public void onPayCancel() {
                    }
                    /**
                     * 游戏退出
                     */
                    public void doExitGame() {
                        // Ends the whole process at once with status 0, without finishing the
                        // activity or running the remaining lifecycle callbacks.
                        System.exit(0);
                    }
                });
    }
}
